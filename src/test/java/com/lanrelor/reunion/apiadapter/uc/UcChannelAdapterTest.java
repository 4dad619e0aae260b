/*
 * Runs each UC adapter job after a successful onActivityInit, which initChannel repeats before
 * every test. Results are read from TestHost.Recorder strings and from queued reports. Some tests
 * also query UCGameSdk.defaultSdk() for the role data or tell it to create an order on the next
 * pay.
 */
package com.lanrelor.reunion.apiadapter.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.lanrelor.reunion.apiadapter.IPayAdapter;
import com.lanrelor.reunion.apiadapter.IUserAdapter;
import com.lanrelor.reunion.core.bean.OrderInfo;
import com.lanrelor.reunion.core.constant.RoleEvent;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The jobs once the channel SDK is initialised.
 */
@RunWith(RobolectricTestRunner.class)
public class UcChannelAdapterTest {
    private Activity activity;
    private final IUserAdapter user = TestHost.FACTORY.adtUser();
    private final IPayAdapter pay = TestHost.FACTORY.adtPay();
    private final TestHost.Recorder recorder = new TestHost.Recorder();

    @Before
    public void initChannel() throws Exception {
        activity = TestHost.start(TestHost.APP_INFO);
        // This init lets every job below reach the SDK; its reports stay queued until a test
        // drains them.
        TestHost.FACTORY.adtActivity().onActivityInit(activity);
    }

    @Test
    public void channelInitQueuesInitSuccessWithoutParams() throws Exception {
        List<JSONObject> reports = TestHost.drainReports();
        JSONObject last = reports.get(reports.size() - 1);
        assertEquals("ChannelSdkInitSuccess", last.getString("EventName"));
        // Checked with has, since an event reported without params carries no EventParams key.
        assertFalse(last.has("EventParams"));
    }

    @Test
    public void splashAndPrivacyStepsFinishAtOnce() {
        TestHost.FACTORY.adtActivity().onSplashInit(activity, recorder);
        TestHost.FACTORY.adtActivity().onPrivacyInit(activity, recorder);
        // Both steps answer at once, with no UI, in call order.
        assertEquals(Arrays.asList("onFinish", "onAgree"), recorder.calls);
    }

    @Test
    public void privacyDialogButtonsReachTheListener() {
        user.privacy(activity, recorder);
        // getLatestDialog returns the dialog just shown, so each privacy call is checked on its
        // own dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        user.privacy(activity, recorder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-looper work so that both clicks have taken effect before the
        // assertion.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("onAgree", "onDisagree"), recorder.calls);
    }

    @Test
    public void loginAnswersTheSidAndQueuesItsReports() throws Exception {
        // Drops the init reports so only the login's two events remain.
        TestHost.drainReports();
        user.login(activity, recorder);
        // The text after the prefix with channel id 7 must be JSON with a non-empty sid.
        String loginInfo = recorder.last().substring("onSuccess:7:".length());
        assertTrue(recorder.last().startsWith("onSuccess:7:"));
        assertFalse(new JSONObject(loginInfo).getString("sid").isEmpty());
        List<JSONObject> reports = TestHost.drainReports();
        assertEquals(Arrays.asList("ChannelSdkLoginCallSdk", "ChannelSdkLoginSuccess"), TestHost.eventNames(reports));
        // The success report carries exactly the login info given to the listener.
        assertEquals(loginInfo, reports.get(1).getJSONObject("EventParams").toString());
    }

    @Test
    public void channelAccountInfoIsTheLastLoginInfo() {
        user.login(activity, recorder);
        String loginInfo = recorder.last().substring("onSuccess:7:".length());
        user.getUserExtraInfo(activity, recorder);
        // The account info is the same text that login handed to the listener.
        assertEquals("onSuccess:" + loginInfo, recorder.last());
    }

    @Test
    public void logoutSucceedsAtOnceOrWithASessionAndFailsWithout() {
        user.logout(activity, recorder, 0);
        assertEquals("onSuccess", recorder.last());
        user.login(activity, new TestHost.Recorder());
        // With a session, clearToken 1 succeeds once; the repeat finds no session and fails.
        user.logout(activity, recorder, 1);
        user.logout(activity, recorder, 1);
        assertEquals(Arrays.asList("onSuccess", "onSuccess", "onFailed:退出登录失败！"), recorder.calls);
    }

    @Test
    public void exitGameConfirms() {
        user.exitGame(activity, recorder);
        assertEquals(Arrays.asList("onConfirm"), recorder.calls);
    }

    @Test
    public void roleReportHandsTheRoleToTheSdkWithCreateTimeInSeconds() {
        // roleCreateTime is 0 here, and the test expects roleCTime to be the current time in
        // seconds, within 5 of it.
        user.reportGameRoleInfo(activity, recorder, RoleEvent.ENTER_GAME, "r1", "勇者", 12, "s1", "一区", "3", 0, 600, 2);
        assertEquals(Arrays.asList("onSuccess"), recorder.calls);
        SDKParams role = UCGameSdk.defaultSdk().getRoleData();
        assertEquals("r1", role.get("roleId"));
        // serverId s1 is expected to appear as zoneId in the SDK's role data.
        assertEquals("s1", role.get("zoneId"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - (Long) role.get("roleCTime")) < 5);
    }

    @Test
    public void roleReportRejectsBadFieldsAndANullActivity() {
        // A 51-character serverName, which the test expects to be rejected as too long.
        String tooLong = new String(new char[51]).replace('\0', 'x');
        // A whitespace-only roleId counts as blank and is rejected.
        user.reportGameRoleInfo(activity, recorder, RoleEvent.CREATE_ROLE, " ", "勇者", 1, "s1", "一区", "0", 0, 0, 0);
        user.reportGameRoleInfo(activity, recorder, RoleEvent.CREATE_ROLE, "r1", "勇者", 1, "s1", tooLong, "0", 0, 0, 0);
        // A null activity gets its own failure message, separate from the bad-field one.
        user.reportGameRoleInfo(null, recorder, RoleEvent.CREATE_ROLE, "r1", "勇者", 1, "s1", "一区", "0", 0, 0, 0);
        assertEquals(Arrays.asList("onFailed:上报玩家角色失败，角色参数异常！", "onFailed:上报玩家角色失败，角色参数异常！",
                "onFailed:上报玩家角色失败，activity为空！"), recorder.calls);
    }

    @Test
    public void realNameCheckIsUnsupported() {
        user.verifyRealNameInfo(activity, recorder);
        assertEquals(Arrays.asList("onUnsupported"), recorder.calls);
    }

    @Test
    public void payPageConfirmsTheInfullType() {
        pay.openPayPage(activity, new OrderInfo("a1", "c1", TestHost.INFULL_DATA), recorder);
        // openPayPage answers synchronously with a single infullType key.
        assertEquals(Arrays.asList("onConfirm:{\"infullType\":80126}"), recorder.calls);
    }

    @Test
    public void payIsCancelledUnlessTheOrderWasCreated() {
        OrderInfo order = new OrderInfo("a1", "c1", TestHost.INFULL_DATA);
        pay.pay(activity, order, recorder);
        // Only the next pay creates an order, so the first and third pays cancel and the second is
        // dealing.
        UCGameSdk.defaultSdk().createOrderOnNextPay();
        pay.pay(activity, order, recorder);
        pay.pay(activity, order, recorder);
        assertEquals(Arrays.asList("onCancel", "onDealing", "onCancel"), recorder.calls);
    }

    @Test
    public void payRejectsBadInfullData() throws Exception {
        // Blank and non-JSON infullData give the same onError as a missing field.
        pay.pay(activity, new OrderInfo("a1", "c1", " "), recorder);
        pay.pay(activity, new OrderInfo("a1", "c1", "not json"), recorder);
        for (String field : Arrays.asList("accountId", "signType", "sign", "cpOrderId", "amount", "serverId")) {
            // A fresh copy each round, so each call is missing exactly one field.
            JSONObject data = new JSONObject(TestHost.INFULL_DATA);
            data.remove(field);
            pay.pay(activity, new OrderInfo("a1", "c1", data.toString()), recorder);
        }
        // Two bad strings plus six single-field removals make 8 calls, each ending in onError.
        assertEquals(8, recorder.calls.size());
        for (String call : recorder.calls) {
            assertEquals("onError:下单失败，支付参数异常！", call);
        }
    }
}
