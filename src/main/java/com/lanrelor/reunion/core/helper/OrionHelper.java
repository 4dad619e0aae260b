/*
 * Turns each event into one JSON request holding the name, the current time in milliseconds and
 * any params, and queues its text in RequestCacheStore. TestHost.drainReports reads these requests
 * back in order. The login-success path also saves the login info that UserExtraHelper reads
 * later.
 */
package com.lanrelor.reunion.core.helper;

import com.lanrelor.reunion.cache.RequestCacheStore;
import com.lanrelor.reunion.utils.ReunionLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报：每条上报存入上报请求缓存，等待轮询发送
 */
public class OrionHelper {

    public static void reportEvent(String eventName, JSONObject eventParams) {
        try {
            JSONObject request = new JSONObject();
            request.put("EventName", eventName);
            request.put("EventTime", System.currentTimeMillis());
            // put drops a null value, so a report without params has no EventParams.
            request.put("EventParams", eventParams);
            RequestCacheStore.addRequest(request.toString());
        } catch (JSONException e) {
            // On a JSON error the exception is logged and nothing is queued; the caller is not
            // told.
            ReunionLog.printStackTrace(e);
        }
    }

    public static void reportChannelLoginCallSdk(JSONObject extra) {
        reportEvent("ChannelSdkLoginCallSdk", extra);
    }

    /**
     * 同时保存登录信息，供获取渠道账号信息使用
     */
    public static void reportChannelLoginSuccess(JSONObject loginInfo) {
        reportEvent("ChannelSdkLoginSuccess", loginInfo);
        // This overwrites the previous login's info; a null loginInfo would throw on toString
        // after the event is queued.
        RequestCacheStore.putString(UserExtraHelper.USER_EXTRA_KEY, loginInfo.toString());
    }

    public static void reportChannelLoginFail(int failType, String failReason, JSONObject extra) {
        // When extra is given, the two failure fields are written into the caller's own object.
        // With a null extra and failType 0, the params hold just FailReasonType 0 and FailReason.
        JSONObject params = null == extra ? new JSONObject() : extra;
        try {
            params.put("FailReasonType", failType);
            params.put("FailReason", failReason);
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        reportEvent("ChannelSdkLoginFail", params);
    }
}
