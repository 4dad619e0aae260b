/*
 * Writes errors at error level under one tag, adding the stack trace for throwables.
 */
package com.lanrelor.reunion.log;

import android.util.Log;

public class ErrorLog {
    private static final String TAG = "ReunionError";

    public static void log(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }

    public static void log(String msg) {
        Log.e(TAG, msg);
    }
}
