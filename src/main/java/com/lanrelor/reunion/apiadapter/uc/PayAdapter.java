/*
 * Runs a channel payment from server-issued order data. openPayPage immediately confirms a fixed
 * payment type. pay stores the caller's listener statically, validates the order's infullData JSON
 * and converts it into channel pay params, then starts the channel payment on the UI thread.
 * Validation failures and pay exceptions go to the listener's onError. The outcome of a started
 * payment arrives later through ActivityAdapter's event receiver, which reads the listener via
 * getReunionPayListener, so pay must run before those events.
 */
package com.lanrelor.reunion.apiadapter.uc;

import android.app.Activity;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.lanrelor.reunion.apiadapter.IPayAdapter;
import com.lanrelor.reunion.apiadapter.uc.util.ChannelConstant;
import com.lanrelor.reunion.core.bean.OrderInfo;
import com.lanrelor.reunion.core.listener.ChannelSelectPayListener;
import com.lanrelor.reunion.core.listener.ReunionPayListener;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ReunionLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAdapter implements IPayAdapter {

    /**
     * Holds the most recent pay listener; each pay call replaces it, and ActivityAdapter's pay
     * exit handler reports to whichever one is current.
     */
    private static ReunionPayListener reunionPayListener;

    static ReunionPayListener getReunionPayListener() {
        return PayAdapter.reunionPayListener;
    }


    @Override
    public void openPayPage(Activity activity, OrderInfo info, ChannelSelectPayListener listener) {
        // The result does not depend on the order: the page always confirms with the constant
        // payment type stored under ChannelConstant.INFULL_TYPE_NAME.
        JSONObject data = new JSONObject();
        try {
            data.put(ChannelConstant.INFULL_TYPE_NAME, ChannelConstant.INFULL_TYPE);
        } catch (JSONException e) {
            ReunionLog.printStackTrace(e);
        }
        ReunionLog.debug(String.format("[channelSdk->openPayPage, data-%s]", data.toString()));
        listener.onConfirm(data);
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, ReunionPayListener payListener) {

        // The listener is stored before validation, so both the error path below and later channel
        // events report to it.
        PayAdapter.reunionPayListener = payListener;
        try {
            handlePayParams(orderInfo);
        } catch (IllegalArgumentException e) {
            ReunionLog.error(String.format("[channelSdk->pay param error, msg-%s]", e.getMessage()));
            PayAdapter.reunionPayListener.onError("下单失败，支付参数异常！");
            return;
        }
        // The channel payment starts on the UI thread, and the Runnable reads the static
        // channelSdkPayParam at the moment it runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().pay(activity, channelSdkPayParam);
                } catch (Exception e) {
                    ReunionLog.error(String.format("[channelSdk->pay exception, payParam-(%s), msg-%s]", channelSdkPayParam, e.getMessage()));
                    ReunionLog.printStackTrace(e);
                    reunionPayListener.onError(String.format("支付异常，%s", e.getMessage()));
                }
            }
        });
    }

    /**
     * Built by handlePayParams and read by the UI-thread Runnable in pay; it is left null after a
     * failed validation.
     */
    private static SDKParams channelSdkPayParam;

    private void handlePayParams(OrderInfo orderInfo) throws IllegalArgumentException {
        // Cleared first, so a failed validation never leaves the previous order's params in place.
        channelSdkPayParam = null;
        ReunionLog.debug(String.format("[channelSdk->pay orderInfo, appOrderNo-%s, centerOrderNo-%s, infullData-%s]", orderInfo.getAppOrderNo(), orderInfo.getCenterOrderNo(), orderInfo.getInfullData()));
        // Fields are checked in a fixed order and the first blank one throws. For example,
        // infullData with accountId, signType and sign but no cpOrderId fails with
        // "infullData.cpOrderId isEmpty", even if amount is also missing.
        if (CommonUtil.isBlank(orderInfo.getInfullData())) {
            throw new IllegalArgumentException("orderInfo.infullData isEmpty");
        }
        JSONObject paramsObj = null;
        try {
            // Non-JSON text is turned into IllegalArgumentException, so pay handles every
            // validation failure in one catch.
            paramsObj = new JSONObject(orderInfo.getInfullData());
        } catch (JSONException e) {
            throw new IllegalArgumentException(String.format("orderInfo.infullData is not jsonObject, infullData-%s", orderInfo.getInfullData()));
        }
        String accountId = paramsObj.optString("accountId");
        if (CommonUtil.isBlank(accountId)) {
            throw new IllegalArgumentException("infullData.accountId isEmpty");
        }
        String signType = paramsObj.optString("signType");
        if (CommonUtil.isBlank(signType)) {
            throw new IllegalArgumentException("infullData.signType isEmpty");
        }
        String sign = paramsObj.optString("sign");
        if (CommonUtil.isBlank(sign)) {
            throw new IllegalArgumentException("infullData.sign isEmpty");
        }
        String cpOrderId = paramsObj.optString("cpOrderId");
        if (CommonUtil.isBlank(cpOrderId)) {
            throw new IllegalArgumentException("infullData.cpOrderId isEmpty");
        }
        // The amount is passed on as the string taken from the JSON; it is not parsed or checked
        // as a number.
        String amount = paramsObj.optString("amount");
        if (CommonUtil.isBlank(amount)) {
            throw new IllegalArgumentException("infullData.amount isEmpty");
        }
        String serverId = paramsObj.optString("serverId");
        if (CommonUtil.isBlank(serverId)) {
            throw new IllegalArgumentException("infullData.serverId isEmpty");
        }
        channelSdkPayParam = new SDKParams();
        channelSdkPayParam.put("accountId", accountId);
        channelSdkPayParam.put("signType", signType);
        channelSdkPayParam.put("sign", sign);
        channelSdkPayParam.put("amount", amount);
        channelSdkPayParam.put("cpOrderId", cpOrderId);
        // notifyUrl is optional and added only when non-blank, while the other six keys are
        // required.
        String notifyUrl = paramsObj.optString("notifyUrl");
        if (CommonUtil.isNoneBlank(notifyUrl)) {
            channelSdkPayParam.put("notifyUrl", notifyUrl);
        }
        channelSdkPayParam.put("serverId", serverId);
        ReunionLog.debug(String.format("[channelSdk->pay params-%s]", channelSdkPayParam.toString()));
    }

}
