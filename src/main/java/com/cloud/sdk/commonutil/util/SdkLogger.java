package com.cloud.sdk.commonutil.util;

import android.util.Log;

/** The ad SDK's shared logger: every line goes to the system log, under its tag or the SDK's own. */
public final class SdkLogger {
    private static final String TAG = "CloudSdk";
    private static final SdkLogger INSTANCE = new SdkLogger();

    private SdkLogger() {
    }

    public static SdkLogger Log() {
        return INSTANCE;
    }

    public static SdkLogger getInstance() {
        return INSTANCE;
    }

    public void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
