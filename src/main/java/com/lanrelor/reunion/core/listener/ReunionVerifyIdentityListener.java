/*
 * Its one callback reports that the channel cannot do the real-name check.
 */
package com.lanrelor.reunion.core.listener;

public interface ReunionVerifyIdentityListener {
    void onUnsupported();
}
