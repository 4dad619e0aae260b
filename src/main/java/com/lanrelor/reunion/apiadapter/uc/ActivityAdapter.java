/*
 * Bridges the host SDK's activity lifecycle to the channel SDK. On activity init it reads the
 * channel params, builds the init parameters, registers one static event receiver and starts
 * channel init. Channel events then become reports and callbacks on the listeners exposed by
 * UserAdapter and PayAdapter. Every init success or failure goes through handleReportInitResult,
 * whether it comes from a config check, a thrown exception or a channel event. The receiver and
 * the order-created flag are static, so all instances share them, and onDestroy unregisters the
 * receiver. Splash and privacy complete at once, and most other lifecycle hooks only log.
 */
package com.lanrelor.reunion.apiadapter.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.lanrelor.reunion.ReunionSDK;
import com.lanrelor.reunion.apiadapter.IActivityAdapter;
import com.lanrelor.reunion.apiadapter.uc.util.ChannelConstant;
import com.lanrelor.reunion.core.constant.PlayerState;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.core.helper.OrionHelper;
import com.lanrelor.reunion.core.listener.ReunionCommonListener;
import com.lanrelor.reunion.core.listener.ReunionPrivacyListener;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ReunionLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAdapter implements IActivityAdapter {

    /**
     * 渠道SDK事件回调
     */
    private static SDKEventReceiver mChannelSdkEventReceiver = new SDKEventReceiver() {

        // The channel SDK reaches these private handlers through the event id in each Subscribe
        // annotation, not by direct calls. A success report passes a null reason, so no payload is
        // attached.
        @Subscribe(event = 1)
        private void onInitSucc() {
            ReunionLog.debug("[channelSdk->init success]");
            handleReportInitResult(ChannelConstant.EVENT_NAME_SDK_INIT_SUCCESS,null);
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            ReunionLog.error(String.format("[channelSdk->init fail, msg-%s]", msg));
            // If msg is blank, the failure is still reported under the fail event name, but
            // without a reason payload.
            handleReportInitResult(ChannelConstant.EVENT_NAME_SDK_INIT_FAIL,msg);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            ReunionLog.debug(String.format("[channelSdk->login success, sid-%s]", sid));
            JSONObject loginInfo = new JSONObject();
            // If put throws, the login report is skipped, but the listener below still gets
            // success with whatever JSON was built, for example "{}" with no sid.
            try {
                loginInfo.put(ChannelConstant.LOGIN_SID_KEY, sid);
                OrionHelper.reportChannelLoginSuccess(loginInfo);
            } catch (JSONException e) {
                ReunionLog.printStackTrace(e);
            }
            // The payload is the login JSON as a string, carrying the sid under
            // ChannelConstant.LOGIN_SID_KEY, and it is sent with the current channel id.
            UserAdapter.getChannelLoginListener().onSuccess(ReunionSDK.getChannelId(), loginInfo.toString());
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            ReunionLog.error(String.format("[channelSdk->login failed, msg-%s]", msg));
            // Reported with fail type 0 and the channel message wrapped into the reason text. The
            // caller gets ChannelConstant.LOGIN_FAIL as its code plus the raw msg.
            OrionHelper.reportChannelLoginFail(0,String.format("user login fail, msg-%s",msg),null);
            UserAdapter.getChannelLoginListener().onFailed(ChannelConstant.LOGIN_FAIL, msg);
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            ReunionLog.debug("[channelSdk->logout success]");
            UserAdapter.getReunionLogoutListener().onSuccess();
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            ReunionLog.error("[channelSdk->logout fail]");
            UserAdapter.getReunionLogoutListener().onFailed("退出登录失败！");
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            ReunionLog.debug("[channelSdk->exitGame confirm]");
            // The msg argument is ignored here and in the cancel handler; both only forward to the
            // exit listener.
            UserAdapter.getReunionExitGameListener().onConfirm();
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            ReunionLog.debug("[channelSdk->exitGame cancel]");
            UserAdapter.getReunionExitGameListener().onCancel();
        }

        /**
         * 记录渠道已创建订单，之后退出支付时按处理中回调，否则按取消回调
         */
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo data) {
            // A null OrderInfo leaves the flag unchanged, so a later pay exit still counts as a
            // cancel unless an earlier order set it.
            if (null != data) {
                hadCreateOrderSuccess = true;
                ReunionLog.debug(String.format("[channelSdk->pay create order success, orderId-%s, orderAmount-%s, payWayName-%s]"
                        , data.getOrderId(), data.getOrderAmount(), data.getPayWayName()));
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo data) {
            String orderInfo = null;
            if (null != data) {
                orderInfo = String.format("cpOrderId-%s, OrderAmount-%s, payWay-%s, payWayName-%s"
                        , data.getOrderId(), data.getOrderAmount(), data.getPayWay(), data.getPayWayName());
            }
            // Dealing needs both a non-null exit order and a prior created order. For example,
            // order created then the user exits gives onDealing; an exit with no creation, or with
            // null data, gives onCancel.
            if (null != data && ActivityAdapter.hadCreateOrderSuccess) {
                ReunionLog.debug(String.format("[channelSdk->pay exit, hadCreateOrderSuccess-%s, orderInfo-%s]",ActivityAdapter.hadCreateOrderSuccess,orderInfo));
                ActivityAdapter.hadCreateOrderSuccess = false;
                // The listener is the one stored by the most recent PayAdapter.pay call.
                PayAdapter.getReunionPayListener().onDealing();
            } else {
                ReunionLog.error(String.format("[channelSdk->pay cancel, channel orderInfo isNull or not create orderInfo-(%s)]",orderInfo));
                ActivityAdapter.hadCreateOrderSuccess = false;
                PayAdapter.getReunionPayListener().onCancel();
            }
        }
    };

    /**
     * Static, so it is shared by every instance and pay attempt. It is set by order creation and
     * cleared by every pay exit.
     */
    private static boolean hadCreateOrderSuccess;


    /**
     * 初始化控制
     */
    @Override
    public void onApplicationInit(Context context) {
        ReunionLog.i("[channelSdk->onApplicationInit]");
    }

    @Override
    public void onSplashInit(Activity activity, ReunionCommonListener splashListener) {
        ReunionLog.i("[channelSdk->onSplashInit]");
        // The splash step finishes immediately, without any channel splash.
        splashListener.onFinish();
    }

    @Override
    public void onPrivacyInit(Activity activity, ReunionPrivacyListener privacyListener) {
        ReunionLog.i("[channelSdk->onPrivacyInit]");
        // Privacy is accepted immediately without showing anything, so the host flow goes straight
        // on.
        privacyListener.onAgree();
    }

    @Override
    public void onActivityInit(Context context) {
        ReunionLog.i("[channelSdk->onActivityInit]");
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException before channel init starts.
        channelSdkInit((Activity) context);
    }

    /**
     * 渠道SDK初始化
     * UC渠道默认是横屏({@link UCOrientation#LANDSCAPE})
     */
    private void channelSdkInit(Activity activity) {
        // Each config check that fails reports the init fail event and returns, so the channel SDK
        // is never started without a usable config.
        JSONObject channelParamsObj = AppInfoHelper.getChannelParams();
        if (null == channelParamsObj) {
            ReunionLog.error("[channelSdk->init fail, channelParams isNull]");
            handleReportInitResult(ChannelConstant.EVENT_NAME_SDK_INIT_FAIL, "channelParams isEmpty");
            return;
        }
        // A missing or non-numeric gameId falls back to 0 and is rejected like any non-positive
        // value. A numeric string such as "123" is read by optInt as 123 and accepted.
        int gameId = channelParamsObj.optInt(ChannelConstant.GAME_ID_PARAM, 0);
        if (gameId <= 0) {
            ReunionLog.error("[channelSdk->init fail, channelParams.gameId isEmpty]");
            handleReportInitResult(ChannelConstant.EVENT_NAME_SDK_INIT_FAIL, "channelParams.gameId isEmpty");
            return;
        }
        SDKParams sdkParams = new SDKParams();
        ParamInfo channelParams = new ParamInfo();
        channelParams.setGameId(gameId);
        // 2 表示竖屏
        channelParams.setOrientation(2 == AppInfoHelper.getScreenOrientation() ? UCOrientation.PORTRAIT : UCOrientation.LANDSCAPE);
        sdkParams.put("gameParams", channelParams);
        sdkParams.put("game_had_request_permission", false);
        try {
            // The receiver is registered before initSdk so that init success or fail events raised
            // during init reach the handlers above.
            UCGameSdk.defaultSdk().registerSDKEventReceiver(mChannelSdkEventReceiver);
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);

        } catch (Exception e) {
            ReunionLog.error(String.format("[channelSdk->init exception, message-%s]", e.getMessage()));
            ReunionLog.printStackTrace(e);
            // A thrown exception is reported as an init failure. If its message is null or blank,
            // the event goes out without a reason payload.
            handleReportInitResult(ChannelConstant.EVENT_NAME_SDK_INIT_FAIL, e.getMessage());
        }
    }


    /**
     * Builds a payload of fail type 0 plus the reason only when failReason passes
     * CommonUtil.isNoneBlank; otherwise the payload is null. Success and reasonless failures
     * therefore share this call with no params. If put throws, the partly filled object is still
     * reported.
     */
    private static void handleReportInitResult(String eventName, String failReason) {
        JSONObject initResult = null;
        if (CommonUtil.isNoneBlank(failReason)) {
            try {
                initResult = new JSONObject();
                initResult.put(ChannelConstant.EVENT_VALUE_FAIL_TYPE, 0);
                initResult.put(ChannelConstant.EVENT_VALUE_FAIL_REASON, failReason);
            } catch (Exception e) {
                ReunionLog.error(String.format("[channelSdk->report init fail exception, message-%s]", e.getMessage()));
                ReunionLog.printStackTrace(e);
            }
        }
        OrionHelper.reportEvent(eventName, initResult);
    }



    /**
     * 生命周期控制
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ReunionLog.debug("[channelSdk->onActivityResult]");
    }

    @Override
    public void onCreate(Activity activity) {
        ReunionLog.debug("[channelSdk->onCreate]");
    }

    @Override
    public void onDestroy(Activity activity) {
        ReunionLog.debug("[channelSdk->onDestroy]");
        // The receiver is static, so unregistering it affects every ActivityAdapter instance. It is
        // kept, so a later init registers it again.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(mChannelSdkEventReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        ReunionLog.debug("[channelSdk->onNewIntent]");
    }

    @Override
    public void onPause(Activity activity) {
        ReunionLog.debug("[channelSdk->onPause]");
    }

    @Override
    public void onStart(Activity activity) {
        ReunionLog.debug("[channelSdk->onStart]");
    }

    @Override
    public void onRestart(Activity activity, PlayerState playerState, JSONObject reportParams) {
        // playerState must be non-null, since name() is called on it; the same holds in onStop.
        ReunionLog.debug(String.format("[channelSdk->onRestart, playerState-%s]", playerState.name()));
    }

    @Override
    public void onResume(Activity activity) {
        ReunionLog.debug("[channelSdk->onResume]");
    }

    @Override
    public void onStop(Activity activity, PlayerState playerState, JSONObject reportParams) {
        ReunionLog.debug(String.format("[channelSdk->onStop, playerState-%s]", playerState.name()));
    }

    @Override
    public void onDeviceInfoCallback(String deviceInfo) {
        ReunionLog.debug(String.format("[channelSdk->onDeviceInfoCallback, deviceInfo-%s]", deviceInfo));
    }

    @Override
    public void reportGameStart(Activity activity, long userId, JSONObject roleMsg) {
        ReunionLog.debug("[channelSdk->reportGameStart]");
    }

    @Override
    public void reportGameEnd(Activity activity, long userId, JSONObject roleMsg) {
        ReunionLog.debug("[channelSdk->reportGameEnd]");
    }

    /**
     * The callback is neither stored nor invoked.
     */
    @Override
    public void onEventCallback(Handler.Callback callback) {
    }
}
