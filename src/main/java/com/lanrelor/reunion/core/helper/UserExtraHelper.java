/*
 * Answers account-info requests from the login info that OrionHelper last saved in
 * RequestCacheStore, and fails through the listener when none is stored.
 */
package com.lanrelor.reunion.core.helper;

import com.lanrelor.reunion.cache.RequestCacheStore;
import com.lanrelor.reunion.core.listener.ChannelUserExtraListener;
import com.lanrelor.reunion.utils.CommonUtil;

public class UserExtraHelper {
    /**
     * 最近一次渠道登录的账号信息
     */
    static final String USER_EXTRA_KEY = "channel_user_extra";

    public static void getUserExtraInfo(ChannelUserExtraListener listener) {
        String userExtraInfo = RequestCacheStore.getString(USER_EXTRA_KEY);
        // A stored blank string counts as no login, the same as a missing entry.
        if (CommonUtil.isBlank(userExtraInfo)) {
            listener.onFailed("获取渠道账号信息失败，请先登录！");
        } else {
            listener.onSuccess(userExtraInfo);
        }
    }
}
