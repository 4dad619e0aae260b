/*
 * Drives one activity through every IActivityAdapter hook and checks that none of them queues a
 * report. It then shows that after onDestroy, calls that reach the SDK give no callback until
 * onActivityInit runs again.
 */
package com.lanrelor.reunion.apiadapter.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanrelor.reunion.apiadapter.IActivityAdapter;
import com.lanrelor.reunion.core.constant.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * onDestroy unregisters the shared receiver, so this class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void hooksOnlyLogAndDestroyStopsSdkEventsUntilInitAgain() throws Exception {
        Activity activity = TestHost.start(TestHost.APP_INFO);
        IActivityAdapter adapter = TestHost.FACTORY.adtActivity();
        TestHost.Recorder recorder = new TestHost.Recorder();
        adapter.onActivityInit(activity);
        // Clears the init reports so that only reports from the hooks could remain.
        TestHost.drainReports();
        adapter.onApplicationInit(activity.getApplication());
        adapter.onCreate(activity);
        adapter.onStart(activity);
        adapter.onResume(activity);
        adapter.onNewIntent(new Intent());
        adapter.onActivityResult(activity, 1, Activity.RESULT_OK, null);
        adapter.onPause(activity);
        adapter.onStop(activity, PlayerState.LOGIN, null);
        adapter.onRestart(activity, PlayerState.LOGOUT, null);
        adapter.onDeviceInfoCallback("device");
        adapter.reportGameStart(activity, 1, null);
        adapter.reportGameEnd(activity, 1, null);
        // None of the hooks queued a report, even with null params.
        assertTrue(TestHost.drainReports().isEmpty());
        TestHost.FACTORY.adtUser().exitGame(activity, recorder);
        // exitGame confirms while the SDK is live; this is the recorder's first call.
        assertEquals("onConfirm", recorder.last());

        adapter.onDestroy(activity);
        // After onDestroy, neither login nor exitGame reaches the recorder, so the count stays at
        // 1.
        TestHost.FACTORY.adtUser().login(activity, recorder);
        TestHost.FACTORY.adtUser().exitGame(activity, recorder);
        assertEquals(1, recorder.calls.size());

        // The activity is created again in the same process: init registers the receiver anew.
        adapter.onActivityInit(activity);
        TestHost.FACTORY.adtUser().exitGame(activity, recorder);
        // Init again restores exitGame, which adds a second onConfirm.
        assertEquals("[onConfirm, onConfirm]", recorder.calls.toString());
    }
}
