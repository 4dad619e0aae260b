/*
 * Sets up each test's environment. start builds a Robolectric activity, installs the app info and
 * initialises RequestCacheStore with that activity. drainReports and eventNames read back the
 * queued events, and Recorder captures every listener callback as a string.
 */
package com.lanrelor.reunion.apiadapter.uc;

import android.app.Activity;

import com.lanrelor.reunion.apiadapter.IAdapterFactory;
import com.lanrelor.reunion.cache.RequestCacheStore;
import com.lanrelor.reunion.core.helper.AppInfoHelper;
import com.lanrelor.reunion.core.listener.ChannelLoginListener;
import com.lanrelor.reunion.core.listener.ChannelSelectPayListener;
import com.lanrelor.reunion.core.listener.ChannelUserExtraListener;
import com.lanrelor.reunion.core.listener.ReunionCommonListener;
import com.lanrelor.reunion.core.listener.ReunionExitGameListener;
import com.lanrelor.reunion.core.listener.ReunionGameRoleListener;
import com.lanrelor.reunion.core.listener.ReunionLogoutListener;
import com.lanrelor.reunion.core.listener.ReunionPayListener;
import com.lanrelor.reunion.core.listener.ReunionPrivacyListener;
import com.lanrelor.reunion.core.listener.ReunionVerifyIdentityListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Plays the Reunion core's part for the tests: the app info, the report cache and the adapters
 * made by AdapterFactory.
 */
class TestHost {
    /**
     * ChannelId 7 appears in login success as onSuccess:7. GameId is non-zero because the tests
     * see GameId 0 fail init.
     */
    static final String APP_INFO = "{\"ChannelId\": 7, \"ScreenOrientation\": 2, \"ChannelParams\": {\"GameId\": 123456}}";
    /**
     * A complete order payload; UcChannelAdapterTest removes one field at a time to check that pay
     * rejects it.
     */
    static final String INFULL_DATA = "{\"accountId\": \"acc\", \"signType\": \"MD5\", \"sign\": \"s1\", \"cpOrderId\": \"cp-1\", \"amount\": \"6.00\", \"serverId\": \"1\"}";
    /**
     * It is static, so every test in a JVM uses this one factory.
     */
    static final IAdapterFactory FACTORY = new AdapterFactory();

    static Activity start(String appInfo) throws JSONException {
        // setup takes the activity through create, start and resume before it is returned.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This replaces the app info for the whole process; ChannelBeforeInitTest calls start
        // again in the middle of a test to swap it.
        AppInfoHelper.setAppInfo(new JSONObject(appInfo));
        RequestCacheStore.init(activity);
        return activity;
    }

    /**
     * Every queued report, in order; the cache is left empty. Stops at 100, so a cache that hands
     * out the same requests again fails a test instead of hanging it.
     */
    static List<JSONObject> drainReports() throws JSONException {
        List<JSONObject> reports = new ArrayList<>();
        // Each poll removes one request, and null ends the loop. Once 100 reports are held, the
        // request just polled is discarded and the loop ends.
        for (String report = RequestCacheStore.pollRequest(); report != null && reports.size() < 100; report = RequestCacheStore.pollRequest()) {
            reports.add(new JSONObject(report));
        }
        return reports;
    }

    static List<String> eventNames(List<JSONObject> reports) {
        List<String> names = new ArrayList<>();
        for (JSONObject report : reports) {
            // optString keeps nulls out of the list when EventName is absent.
            names.add(report.optString("EventName"));
        }
        return names;
    }

    /**
     * Records each listener call as "method" or "method:arguments".
     */
    static class Recorder implements ReunionCommonListener, ReunionPrivacyListener, ChannelLoginListener,
            ReunionLogoutListener, ReunionExitGameListener, ReunionPayListener, ChannelSelectPayListener,
            ReunionGameRoleListener, ReunionVerifyIdentityListener, ChannelUserExtraListener {
        final List<String> calls = new ArrayList<>();

        String last() {
            // Returns null when nothing has been called, so checks on last() do not throw.
            return calls.isEmpty() ? null : calls.get(calls.size() - 1);
        }

        public void onFinish() { calls.add("onFinish"); }
        public void onAgree() { calls.add("onAgree"); }
        public void onDisagree() { calls.add("onDisagree"); }
        /**
         * The overloads share names across the listeners; the argument list decides the format, so
         * onFailed(-1, msg) gives onFailed:-1:msg.
         */
        public void onSuccess(int channelId, String loginInfo) { calls.add("onSuccess:" + channelId + ":" + loginInfo); }
        public void onFailed(int code, String msg) { calls.add("onFailed:" + code + ":" + msg); }
        public void onSuccess() { calls.add("onSuccess"); }
        public void onFailed(String msg) { calls.add("onFailed:" + msg); }
        public void onConfirm() { calls.add("onConfirm"); }
        public void onCancel() { calls.add("onCancel"); }
        public void onDealing() { calls.add("onDealing"); }
        public void onError(String msg) { calls.add("onError:" + msg); }
        /**
         * The JSON text is appended as is, giving for example onConfirm:{"infullType":80126}.
         */
        public void onConfirm(JSONObject data) { calls.add("onConfirm:" + data); }
        public void onUnsupported() { calls.add("onUnsupported"); }
        public void onSuccess(String userExtraInfo) { calls.add("onSuccess:" + userExtraInfo); }
    }
}
