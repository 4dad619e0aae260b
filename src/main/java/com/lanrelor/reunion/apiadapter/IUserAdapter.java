/*
 * Declares the account jobs a channel carries out for the game: privacy consent, login and logout,
 * exit, role reporting, real-name check, account info, binding and sharing. Every method returns
 * void, so each outcome comes back only through the listener passed in.
 */
package com.lanrelor.reunion.apiadapter;

import android.app.Activity;

import com.lanrelor.reunion.core.constant.FuncType;
import com.lanrelor.reunion.core.constant.RoleEvent;
import com.lanrelor.reunion.core.constant.ShareType;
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

import org.json.JSONObject;

public interface IUserAdapter {
    void privacy(Activity activity, ReunionPrivacyListener listener);

    void login(Activity activity, ChannelLoginListener channelLoginListener);

    /**
     * In UcChannelAdapterTest, clearToken 0 succeeds even with no session, while 1 needs a
     * logged-in session and fails when repeated.
     */
    void logout(Activity activity, ReunionLogoutListener reunionLogoutListener, int clearToken);

    void exitGame(Activity activity, ReunionExitGameListener reunionExitGameListener);

    /**
     * UcChannelAdapterTest expects a roleCreateTime of 0 to reach the SDK as the current time in
     * seconds. It also expects a blank roleId, a 51-character serverName or a null activity to
     * fail through the listener.
     */
    void reportGameRoleInfo(Activity activity, ReunionGameRoleListener listener, RoleEvent roleEvent, String roleId, String roleName, int roleLevel, String serverId, String serverName, String roleVipLevel, long roleCreateTime, long roleBalance, int vipRechargeLevel);

    void randomLogin(Activity activity, RandomLoginListener listener);

    void verifyRealNameInfo(Activity activity, ReunionVerifyIdentityListener listener);

    void getUserExtraInfo(Activity activity, ChannelUserExtraListener listener);

    void callFunction(Activity activity, FuncType type);

    void resetPassword(Activity activity, ReunionResetPasswordListener listener);

    void bindCpUser(Activity activity, ReunionBindCpUserListener listener, int vipLevel, String nickName, JSONObject param);

    void bindMobile(Activity activity, ReunionBindMobileListener listener);

    void share(Activity activity, ReunionListener listener, ShareType shareType, JSONObject shareData);

    void setLoginCpUserId(int cpUserId);
}
