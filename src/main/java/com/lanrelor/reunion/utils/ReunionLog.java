/*
 * Sends SDK messages to Logcat under one tag at info, debug or error level; printStackTrace logs a
 * throwable together with its trace.
 */
package com.lanrelor.reunion.utils;

import android.util.Log;

public class ReunionLog {
    private static final String TAG = "Reunion";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void printStackTrace(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }
}
