/*
 * Checks how the UC adapters from TestHost respond when onActivityInit has not succeeded. Init
 * with bad channel params queues failures, and login, exit, role report, pay and account info each
 * fail or cancel through the recorder. Each test starts a fresh activity and empties the report
 * queue first.
 */
package com.lanrelor.reunion.apiadapter.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

/**
 * The channel SDK is never initialised in this class (it runs in a JVM of its own).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelBeforeInitTest {
    private Activity activity;
    private final IUserAdapter user = TestHost.FACTORY.adtUser();
    private final TestHost.Recorder recorder = new TestHost.Recorder();

    @Before
    public void startHost() throws Exception {
        // Only ChannelId is set, so there are no ChannelParams to init with.
        activity = TestHost.start("{\"ChannelId\": 7}");
        // Draining here means each test sees only the reports its own calls queue.
        TestHost.drainReports();
    }

    @Test
    public void initWithoutChannelParamsOrGameIdQueuesInitFail() throws Exception {
        // The first init finds no ChannelParams. The second runs after start has swapped in GameId
        // 0, which gives the second failure reason checked below.
        TestHost.FACTORY.adtActivity().onActivityInit(activity);
        TestHost.start("{\"ChannelId\": 7, \"ChannelParams\": {\"GameId\": 0}}");
        TestHost.FACTORY.adtActivity().onActivityInit(activity);
        List<JSONObject> reports = TestHost.drainReports();
        assertEquals(Arrays.asList("ChannelSdkInitFail", "ChannelSdkInitFail"), TestHost.eventNames(reports));
        assertEquals("{\"FailReasonType\":0,\"FailReason\":\"channelParams isEmpty\"}", reports.get(0).getJSONObject("EventParams").toString());
        assertEquals("channelParams.gameId isEmpty", reports.get(1).getJSONObject("EventParams").getString("FailReason"));
    }

    @Test
    public void loginFailsAndQueuesTheFailure() throws Exception {
        // Login before init fails with code -1, yet it still queues both the call report and the
        // failure report.
        user.login(activity, recorder);
        assertEquals(Arrays.asList("onFailed:-1:登录异常，请稍后重试！"), recorder.calls);
        List<JSONObject> reports = TestHost.drainReports();
        assertEquals(Arrays.asList("ChannelSdkLoginCallSdk", "ChannelSdkLoginFail"), TestHost.eventNames(reports));
        // The failure event has the same shape that reportChannelLoginFail builds.
        assertEquals(0, reports.get(1).getJSONObject("EventParams").getInt("FailReasonType"));
    }

    @Test
    public void exitGameIsCancelled() {
        user.exitGame(activity, recorder);
        assertEquals(Arrays.asList("onCancel"), recorder.calls);
    }

    @Test
    public void roleReportFailsAsNotReady() {
        user.reportGameRoleInfo(activity, recorder, RoleEvent.CREATE_ROLE, "r1", "勇者", 1, "s1", "一区", "0", 0, 0, 0);
        assertEquals(Arrays.asList("onFailed:上报玩家角色失败，SDK未初始化或正在初始化中！"), recorder.calls);
    }

    @Test
    public void payThrownBySdkIsAnError() {
        // INFULL_DATA is complete, so the error comes from the SDK call itself and reaches the
        // listener as one onError.
        TestHost.FACTORY.adtPay().pay(activity, new OrderInfo("a1", "c1", TestHost.INFULL_DATA), recorder);
        assertEquals(1, recorder.calls.size());
        assertTrue(recorder.last().startsWith("onError:支付异常，"));
    }

    @Test
    public void channelAccountInfoFailsBeforeALogin() {
        // No login succeeds in this class, so nothing is stored and UserExtraHelper returns its
        // failure message.
        user.getUserExtraInfo(activity, recorder);
        assertEquals(Arrays.asList("onFailed:获取渠道账号信息失败，请先登录！"), recorder.calls);
    }
}
