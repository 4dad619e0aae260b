/*
 * Login result: the channel id and the login JSON, or a code and a message.
 */
package com.lanrelor.reunion.core.listener;

public interface ChannelLoginListener {
    void onSuccess(int channelId, String loginInfo);

    void onFailed(int code, String msg);
}
