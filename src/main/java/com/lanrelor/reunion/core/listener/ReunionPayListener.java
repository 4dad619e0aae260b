/*
 * Pay outcomes: the order is being processed, was cancelled, or failed with a message.
 */
package com.lanrelor.reunion.core.listener;

public interface ReunionPayListener {
    void onDealing();

    void onCancel();

    void onError(String msg);
}
