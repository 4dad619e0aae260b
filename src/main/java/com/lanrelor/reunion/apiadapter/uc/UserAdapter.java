/*
 * Connects the framework's user calls to the UC game SDK. Login, logout and exit run on the
 * activity's UI thread, and role data is submitted on the calling thread. Before each SDK call,
 * the listener for login, logout or exit is saved in a static field that a package-private getter
 * returns; the methods here call these listeners only when the SDK call throws. Role reporting
 * validates four role strings, builds the static mRoleParams, submits it, and turns each exception
 * type into a failure message. Real-name verification always answers unsupported, and account
 * details are delegated to UserExtraHelper.
 */
package com.lanrelor.reunion.apiadapter.uc;

import android.app.Activity;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.lanrelor.reunion.apiadapter.IUserAdapter;
import com.lanrelor.reunion.apiadapter.uc.util.ChannelConstant;
import com.lanrelor.reunion.core.constant.FuncType;
import com.lanrelor.reunion.core.constant.RoleEvent;
import com.lanrelor.reunion.core.constant.ShareType;
import com.lanrelor.reunion.core.helper.OrionHelper;
import com.lanrelor.reunion.core.helper.UserExtraHelper;
import com.lanrelor.reunion.core.listener.ChannelLoginListener;
import com.lanrelor.reunion.core.listener.ChannelUserExtraListener;
import com.lanrelor.reunion.core.listener.RandomLoginListener;
import com.lanrelor.reunion.core.listener.ReunionBindCpUserListener;
import com.lanrelor.reunion.core.listener.ReunionBindMobileListener;
import com.lanrelor.reunion.core.listener.ReunionExitGameListener;
import com.lanrelor.reunion.core.listener.ReunionGameRoleListener;
import com.lanrelor.reunion.core.listener.ReunionListener;
import com.lanrelor.reunion.core.listener.ReunionLogoutListener;
import com.lanrelor.reunion.core.listener.ReunionPrivacyListener;
import com.lanrelor.reunion.core.listener.ReunionResetPasswordListener;
import com.lanrelor.reunion.core.listener.ReunionVerifyIdentityListener;
import com.lanrelor.reunion.utils.CommonUtil;
import com.lanrelor.reunion.utils.ReunionLog;
import com.lanrelor.reunion.view.dialog.PrivacyDialog;

import java.util.Date;

import org.json.JSONObject;

public class UserAdapter implements IUserAdapter {
    /**
     * Static, so a single listener per flow is held for the whole process; each new login, logout
     * or exit call replaces the stored one.
     */
    private static ChannelLoginListener channelLoginListener;
    private static ReunionLogoutListener reunionLogoutListener;
    private static ReunionExitGameListener reunionExitGameListener;
    /**
     * Rebuilt from scratch by initRoleParams on every valid reportGameRoleInfo call, so it only
     * ever holds the most recent role.
     */
    private static SDKParams mRoleParams;

    static ChannelLoginListener getChannelLoginListener() {
        return channelLoginListener;
    }

    static ReunionLogoutListener getReunionLogoutListener() {
        return reunionLogoutListener;
    }

    static ReunionExitGameListener getReunionExitGameListener() {
        return reunionExitGameListener;
    }


    /**
     * 隐私协议
     **/
    @Override
    public void privacy(final Activity activity, ReunionPrivacyListener listener) {
        ReunionLog.debug("[channelSdk->privacy]");
        // The listener goes to the dialog, so the outcome of the privacy prompt reaches the caller
        // through the dialog and not through this method.
        PrivacyDialog dialog = new PrivacyDialog(activity, listener);
        dialog.show();
    }

    /**
     * 渠道登录
     **/
    @Override
    public void login(final Activity activity, ChannelLoginListener channelLoginListener) {
        ReunionLog.debug("[channelSdk->login]");
        // Stored before the SDK call so the getter can already return it while the login is in
        // progress.
        UserAdapter.channelLoginListener = channelLoginListener;
        OrionHelper.reportChannelLoginCallSdk(null);
        // The SDK login is posted to the UI thread, so this method returns before login starts and
        // errors arrive asynchronously.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().login(activity, null);
                } catch (Exception e) {
                    ReunionLog.error(String.format("[channelSdk->login exception, msg-%s]", e.getMessage()));
                    ReunionLog.printStackTrace(e);
                    // The report uses 0 as its code, while the caller's listener receives
                    // ChannelConstant.LOGIN_FAIL, which is -1.
                    OrionHelper.reportChannelLoginFail(0, e.getMessage(), null);
                    // Reads the static field, not the parameter, so it reaches whichever listener
                    // the latest login call stored.
                    UserAdapter.channelLoginListener.onFailed(ChannelConstant.LOGIN_FAIL, "登录异常，请稍后重试！");
                }
            }
        });
    }

    /**
     * 渠道退出登录
     **/
    @Override
    public void logout(final Activity activity, ReunionLogoutListener reunionLogoutListener, int clearToken) {
        ReunionLog.debug(String.format("[channelSdk->logout, clearToken-%s]", clearToken));
        // With clearToken 0 the UC SDK is not called at all, and success is reported immediately
        // on the calling thread; any other value, for example 1, goes through the SDK logout.
        if (clearToken == 0) {
            reunionLogoutListener.onSuccess();
        } else {
            // Stored only on the SDK path, since the immediate-success branch never needs a later
            // callback.
            UserAdapter.reunionLogoutListener = reunionLogoutListener;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UCGameSdk.defaultSdk().logout(activity, null);
                    } catch (Exception e) {
                        ReunionLog.error(String.format("[channelSdk->logout exception, msg-%s]", e.getMessage()));
                        ReunionLog.printStackTrace(e);
                        UserAdapter.reunionLogoutListener.onFailed("退出登录失败！");
                    }
                }
            });
        }
    }


    /**
     * 渠道退出游戏
     **/
    @Override
    public void exitGame(final Activity activity, ReunionExitGameListener reunionExitGameListener) {
        ReunionLog.debug("[channelSdk->exitGame]");
        // Like login, the listener is kept in a static field and exposed through
        // getReunionExitGameListener.
        UserAdapter.reunionExitGameListener = reunionExitGameListener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().exit(activity, null);
                } catch (Exception e) {
                    ReunionLog.error(String.format("[channelSdk->exitGame exception, msg-%s]", e.getMessage()));
                    ReunionLog.printStackTrace(e);
                    // A throwing SDK exit is reported as a cancel, not as a failure.
                    UserAdapter.reunionExitGameListener.onCancel();
                }
            }
        });
    }


    /**
     * 玩家角色信息上报
     **/
    @Override
    public void reportGameRoleInfo(final Activity activity, ReunionGameRoleListener listener, RoleEvent roleEvent, String roleId, String roleName, int roleLevel, String serverId, String serverName, String roleVipLevel, long roleCreateTime, long roleBalance, int vipRechargeLevel) {
        ReunionLog.debug(String.format("[channelSdk->reportGameRoleInfo, roleId-%s, roleName-%s, serverId-%s, serverName-%s, roleLevel-%s, roleCreateTime-%s]", roleId, roleName, serverId, serverName, roleLevel, roleCreateTime));
        try {
            // Validation runs first, so invalid input throws IllegalArgumentException before
            // mRoleParams is replaced and before anything reaches the SDK.
            checkRoleParams(roleId, roleName, serverId, serverName);
            initRoleParams(roleId, roleName, serverId, serverName, roleLevel, roleCreateTime);
            // Runs synchronously on the caller's thread; this call is not posted to the UI thread.
            UCGameSdk.defaultSdk().submitRoleData(activity, mRoleParams);
            // Success only means submitRoleData returned without throwing.
            listener.onSuccess();
        } catch (IllegalArgumentException e) {
            ReunionLog.error(String.format("[channelSdk->reportGameRoleInfo param exception, msg-%s]", e.getMessage()));
            ReunionLog.printStackTrace(e);
            listener.onFailed("上报玩家角色失败，角色参数异常！");
        } catch (AliNotInitException e) {
            ReunionLog.error("[channelSdk->reportGameRoleInfo fail, sdk not init success]");
            ReunionLog.printStackTrace(e);
            listener.onFailed("上报玩家角色失败，SDK未初始化或正在初始化中！");
        } catch (AliLackActivityException e) {
            ReunionLog.error("[channelSdk->reportGameRoleInfo fail, activity isNull]");
            ReunionLog.printStackTrace(e);
            listener.onFailed("上报玩家角色失败，activity为空！");
        } catch (Exception e) {
            ReunionLog.error(String.format("[channelSdk->reportGameRoleInfo unknown exception, message-%s]", e.getMessage()));
            ReunionLog.printStackTrace(e);
            listener.onFailed("上报玩家角色未知异常！");
        }
    }

    /**
     * 组装UC渠道角色上报参数，区服为空时使用默认值
     */
    private static void initRoleParams(String roleId, String roleName, String serverId, String serverName, int roleLevel, long roleCreateTime) {
        // A new SDKParams per call keeps values from an earlier role out of the new report.
        mRoleParams = new SDKParams();
        mRoleParams.put("roleId", roleId);
        mRoleParams.put("roleName", roleName);
        mRoleParams.put("roleLevel", roleLevel);
        // A supplied zone id is stored as a String, while the fallback DEFAULT_SERVER_ID is an
        // int.
        if (CommonUtil.isNoneBlank(serverId)) {
            mRoleParams.put("zoneId", serverId);
        } else {
            mRoleParams.put("zoneId", ChannelConstant.DEFAULT_SERVER_ID);
        }
        if (CommonUtil.isNoneBlank(serverName)) {
            mRoleParams.put("zoneName", serverName);
        } else {
            mRoleParams.put("zoneName", ChannelConstant.DEFAULT_SERVER_NAME);
        }
        // A creation time of 0 is replaced by the current time in seconds; for example, getTime()
        // of 1234567890123 ms becomes 1234567890. Any non-zero value is passed through unchanged.
        long roleCTime = roleCreateTime == 0 ? new Date().getTime() / 1000 : roleCreateTime;
        mRoleParams.put("roleCTime", roleCTime);
    }

    /**
     * Checks the fields in order and throws for the first one that is blank or longer than
     * ROLE_PARAM_MAX_LENGTH (50) chars; a 51-char roleName fails even if serverId is also bad.
     */
    private static void checkRoleParams(String roleId, String roleName, String serverId, String serverName) {
        if (CommonUtil.isBlank(roleId) || roleId.length() > ChannelConstant.ROLE_PARAM_MAX_LENGTH) {
            throw new IllegalArgumentException("roleId is null or length more than maxLength");
        } else if (CommonUtil.isBlank(roleName) || roleName.length() > ChannelConstant.ROLE_PARAM_MAX_LENGTH) {
            throw new IllegalArgumentException("roleName is null or length more than maxLength");
        } else if (CommonUtil.isBlank(serverId) || serverId.length() > ChannelConstant.ROLE_PARAM_MAX_LENGTH) {
            throw new IllegalArgumentException("serverId is null or length more than maxLength");
        } else if (CommonUtil.isBlank(serverName) || serverName.length() > ChannelConstant.ROLE_PARAM_MAX_LENGTH) {
            throw new IllegalArgumentException("serverName is null or length more than maxLength");
        }
    }

    @Override
    public void randomLogin(Activity activity, RandomLoginListener listener) {

    }


    /**
     * 渠道防沉迷实名认证
     **/
    @Override
    public void verifyRealNameInfo(Activity activity, ReunionVerifyIdentityListener listener) {
        // The UC channel path never verifies here; the caller is always told the feature is
        // unsupported.
        listener.onUnsupported();
    }

    /**
     * 获取渠道账号信息
     **/
    @Override
    public void getUserExtraInfo(Activity activity, ChannelUserExtraListener listener) {
        // Ignores the activity and hands the listener straight to UserExtraHelper.
        UserExtraHelper.getUserExtraInfo(listener);
    }

    @Override
    public void callFunction(Activity activity, FuncType type) {

    }


    /**
     * 重置密码
     **/
    @Override
    public void resetPassword(Activity activity, ReunionResetPasswordListener listener) {

    }


    /**
     * 绑定cp玩家信息
     **/
    @Override
    public void bindCpUser(Activity activity, ReunionBindCpUserListener listener, int vipLevel, String nickName, JSONObject param) {

    }

    @Override
    public void bindMobile(Activity activity, ReunionBindMobileListener listener) {

    }

    @Override
    public void share(Activity activity, ReunionListener listener, ShareType shareType, JSONObject shareData) {

    }

    @Override
    public void setLoginCpUserId(int cpUserId) {

    }
}
