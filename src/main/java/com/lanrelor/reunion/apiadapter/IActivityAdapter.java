/*
 * Declares the hooks a channel receives from the host application and activity, plus the game
 * start and end reports. In LifecycleTest every hook is called on one adapter. onActivityInit must
 * run before calls that reach the SDK get answers; after onDestroy they get none until
 * onActivityInit runs again.
 */
package com.lanrelor.reunion.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.lanrelor.reunion.core.constant.PlayerState;
import com.lanrelor.reunion.core.listener.ReunionCommonListener;
import com.lanrelor.reunion.core.listener.ReunionPrivacyListener;

import org.json.JSONObject;

public interface IActivityAdapter {
    void onApplicationInit(Context context);

    void onSplashInit(Activity activity, ReunionCommonListener splashListener);

    void onPrivacyInit(Activity activity, ReunionPrivacyListener privacyListener);

    void onActivityInit(Context context);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onStart(Activity activity);

    /**
     * playerState tells the channel whether a player is logged in; LifecycleTest passes null
     * reportParams to both onRestart and onStop.
     */
    void onRestart(Activity activity, PlayerState playerState, JSONObject reportParams);

    void onResume(Activity activity);

    void onStop(Activity activity, PlayerState playerState, JSONObject reportParams);

    void onDeviceInfoCallback(String deviceInfo);

    void reportGameStart(Activity activity, long userId, JSONObject roleMsg);

    void reportGameEnd(Activity activity, long userId, JSONObject roleMsg);

    void onEventCallback(Handler.Callback callback);
}
