/*
 * Runs the UC channel adapters once, start to finish, and prints every callback instead of
 * asserting anything. It first sets the app info and the request cache, then takes the activity,
 * user and pay adapters from the factory. The calls follow the order a game makes them:
 * application, splash, privacy and activity init, then the privacy dialog, which is clicked
 * through. Login, the real-name check, account info, role report, pay page and pay come next, then
 * the pause, stop, restart and resume callbacks, logout, exit and destroy. Last, the reports
 * queued in RequestCacheStore are drained and printed.
 */
package com.lanrelor.reunion.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanrelor.reunion.apiadapter.IActivityAdapter;
import com.lanrelor.reunion.apiadapter.IAdapterFactory;
import com.lanrelor.reunion.apiadapter.IPayAdapter;
import com.lanrelor.reunion.apiadapter.IUserAdapter;
import com.lanrelor.reunion.apiadapter.uc.AdapterFactory;
import com.lanrelor.reunion.cache.RequestCacheStore;
import com.lanrelor.reunion.core.bean.OrderInfo;
import com.lanrelor.reunion.core.constant.PlayerState;
import com.lanrelor.reunion.core.constant.RoleEvent;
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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the Reunion core's part, which is not in this repository: it loads the UC channel adapter
 * through its AdapterFactory and runs each job once, as a game would, under Robolectric.
 * Run: mvn -B test -Dtest=UcChannelExample
 */
@RunWith(RobolectricTestRunner.class)
public class UcChannelExample {

    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output from the adapters to standard output, where it mixes with
        // the "[example]" lines.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, so dialogs and adapter
        // calls get a live activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the factory is used, so every adapter call below sees channel id 7 and a
        // GameId of 123456 in ChannelParams.
        AppInfoHelper.setAppInfo(new JSONObject("{\"ChannelId\": 7, \"ScreenOrientation\": 2, \"ChannelParams\": {\"GameId\": 123456}}"));
        // Must come before the adapters run, because the reports drained at the end are read from
        // this store.
        RequestCacheStore.init(activity);

        IAdapterFactory factory = new AdapterFactory();
        IActivityAdapter activityAdapter = factory.adtActivity();
        IUserAdapter userAdapter = factory.adtUser();
        IPayAdapter payAdapter = factory.adtPay();

        // Application init, then splash, then privacy init, then onCreate and onActivityInit: the
        // start-up order a game follows.
        activityAdapter.onApplicationInit(activity.getApplication());
        activityAdapter.onSplashInit(activity, new ReunionCommonListener() {
            @Override
            public void onFinish() {
                print("splash: onFinish");
            }
        });
        activityAdapter.onPrivacyInit(activity, new ReunionPrivacyListener() {
            @Override
            public void onAgree() {
                print("privacy init: onAgree");
            }

            @Override
            public void onDisagree() {
                print("privacy init: onDisagree");
            }
        });
        activityAdapter.onCreate(activity);
        activityAdapter.onActivityInit(activity);

        // This call must leave an AlertDialog showing. The line after it clicks that dialog's
        // positive button, and with no dialog shown, getLatestDialog gives null and that line
        // fails.
        userAdapter.privacy(activity, new ReunionPrivacyListener() {
            @Override
            public void onAgree() {
                print("privacy dialog: onAgree");
            }

            @Override
            public void onDisagree() {
                print("privacy dialog: onDisagree");
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted to the main looper, so the click's callbacks finish before login
        // starts.
        ShadowLooper.idleMainLooper();

        userAdapter.login(activity, new ChannelLoginListener() {
            @Override
            public void onSuccess(int channelId, String loginInfo) {
                print("login: onSuccess channelId=" + channelId + " loginInfo=" + loginInfo);
            }

            @Override
            public void onFailed(int code, String msg) {
                print("login: onFailed " + code + " " + msg);
            }
        });
        userAdapter.verifyRealNameInfo(activity, new ReunionVerifyIdentityListener() {
            @Override
            public void onUnsupported() {
                print("real-name check: onUnsupported");
            }
        });
        userAdapter.getUserExtraInfo(activity, new ChannelUserExtraListener() {
            @Override
            public void onSuccess(String userExtraInfo) {
                print("channel account info: onSuccess " + userExtraInfo);
            }

            @Override
            public void onFailed(String msg) {
                print("channel account info: onFailed " + msg);
            }
        });
        // Reports the role with the ENTER_GAME event and fixed role values; only the outcome is
        // printed.
        userAdapter.reportGameRoleInfo(activity, new ReunionGameRoleListener() {
            @Override
            public void onSuccess() {
                print("role report: onSuccess");
            }

            @Override
            public void onFailed(String msg) {
                print("role report: onFailed " + msg);
            }
        }, RoleEvent.ENTER_GAME, "10001", "勇者", 12, "1", "一区", "3", 0, 600, 2);

        // This is the Reunion core OrderInfo, not the SDK's. Its third argument is the channel's
        // order JSON, which carries cpOrderId "cp-1" and amount "6.00".
        OrderInfo order = new OrderInfo("app-1", "center-1", "{\"accountId\": \"acc\", \"signType\": \"MD5\", \"sign\": \"s1\", \"cpOrderId\": \"cp-1\", \"amount\": \"6.00\", \"serverId\": \"1\"}");
        payAdapter.openPayPage(activity, order, new ChannelSelectPayListener() {
            @Override
            public void onConfirm(JSONObject data) {
                print("pay page: onConfirm " + data);
            }
        });
        // Against the UC stub, pay only sends event 8 here, because this example never calls
        // createOrderOnNextPay. No money is taken and no order is created.
        payAdapter.pay(activity, order, new ReunionPayListener() {
            @Override
            public void onDealing() {
                print("pay: onDealing");
            }

            @Override
            public void onCancel() {
                print("pay: onCancel");
            }

            @Override
            public void onError(String msg) {
                print("pay: onError " + msg);
            }
        });

        // Pause and stop, then restart and resume, as when the game goes to the background and
        // comes back while the player is at the LOGIN state.
        activityAdapter.onPause(activity);
        activityAdapter.onStop(activity, PlayerState.LOGIN, null);
        activityAdapter.onRestart(activity, PlayerState.LOGIN, null);
        activityAdapter.onResume(activity);

        // If the adapter passes this on to UCGameSdk.logout, the stub reports success (event 13)
        // only while it holds a sid from an earlier login, and failure (event 14) otherwise.
        userAdapter.logout(activity, new ReunionLogoutListener() {
            @Override
            public void onSuccess() {
                print("logout: onSuccess");
            }

            @Override
            public void onFailed(String msg) {
                print("logout: onFailed " + msg);
            }
        }, 1);
        // The UC stub's exit always sends event 15, never the cancel event 16.
        userAdapter.exitGame(activity, new ReunionExitGameListener() {
            @Override
            public void onConfirm() {
                print("exit game: onConfirm");
            }

            @Override
            public void onCancel() {
                print("exit game: onCancel");
            }
        });
        activityAdapter.onDestroy(activity);

        // Polls until the store gives null, printing each queued report in the order it was added.
        for (String report = RequestCacheStore.pollRequest(); report != null; report = RequestCacheStore.pollRequest()) {
            print("report: " + report);
        }
    }
}
