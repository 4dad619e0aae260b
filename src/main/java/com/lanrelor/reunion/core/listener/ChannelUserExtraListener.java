/*
 * Receives the saved login info text, or a failure message.
 */
package com.lanrelor.reunion.core.listener;

public interface ChannelUserExtraListener {
    void onSuccess(String userExtraInfo);

    void onFailed(String msg);
}
