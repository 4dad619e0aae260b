/*
 * Holds shared string keys, event names and numeric codes for the UC channel adapter. In the shown
 * code, UserAdapter reads the default server values, ROLE_PARAM_MAX_LENGTH and LOGIN_FAIL.
 */
package com.lanrelor.reunion.apiadapter.uc.util;

public class ChannelConstant {
    public static final String LOGIN_SID_KEY = "sid";

    //切换账号监听
    public static final String EVENT_NAME_SWITCH_USER = "ChannelSdkSwitchAccountCallback";
    //防沉迷
    public static final String EVENT_NAME_ANTI_ADDICTION_CALLBACK = "ChannelSdkAntiAddictionCallback";

    //渠道SDK初始化成功
    public static final String EVENT_NAME_SDK_INIT_SUCCESS = "ChannelSdkInitSuccess";
    //渠道SDK初始化失败
    public static final String EVENT_NAME_SDK_INIT_FAIL = "ChannelSdkInitFail";
    //渠道SDK有新版本监听
    public static final String EVENT_NAME_FIND_NEW_VERSION = "ChannelSdkFindNewVersion";
    public static final String EVENT_VALUE_APP_NEW_VERSION = "AppNewVersion";
    public static final String EVENT_VALUE_FAIL_TYPE = "FailReasonType";
    public static final String EVENT_VALUE_FAIL_REASON = "FailReason";

    public static final String GAME_ID_PARAM = "GameId";

    public static final String INFULL_TYPE_NAME = "infullType";

    //区服参数为空时使用的默认值
    public static final int DEFAULT_SERVER_ID = 105;
    /**
     * initRoleParams stores these as zoneId and zoneName when the given server id or name is
     * blank.
     */
    public static final String DEFAULT_SERVER_NAME = "九游服";
    /**
     * checkRoleParams rejects a role id, role name, server id or server name longer than this, so
     * 50 chars pass and 51 fail.
     */
    public static final int ROLE_PARAM_MAX_LENGTH = 50;
    public static final int LOGIN_CANCEL = 0;
    /**
     * This code is passed to ChannelLoginListener.onFailed when the login fails or the SDK login call
     * throws.
     */
    public static final int LOGIN_FAIL = -1;
    public static final int INFULL_TYPE = 80126;
}
