/*
 * Keeps the app info in one static JSON object that setAppInfo replaces; each getter reads a
 * single key.
 */
package com.lanrelor.reunion.core.helper;

import org.json.JSONObject;

/**
 * 宿主下发的应用信息，如 {"ChannelId": 7, "ScreenOrientation": 2, "ChannelParams": {"GameId": 123456}}
 */
public class AppInfoHelper {
    private static JSONObject appInfo = new JSONObject();

    public static void setAppInfo(JSONObject appInfo) {
        AppInfoHelper.appInfo = appInfo;
    }

    public static int getChannelId() {
        // optInt gives 0 when ChannelId is absent or not a number; the empty default also gives 0
        // before any setAppInfo.
        return appInfo.optInt("ChannelId");
    }

    /**
     * 无渠道参数时返回null
     */
    public static JSONObject getChannelParams() {
        return appInfo.optJSONObject("ChannelParams");
    }

    /**
     * 2 表示竖屏
     */
    public static int getScreenOrientation() {
        return appInfo.optInt("ScreenOrientation");
    }
}
