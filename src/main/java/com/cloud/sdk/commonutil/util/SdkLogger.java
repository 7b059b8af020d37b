package com.cloud.sdk.commonutil.util;

import android.util.Log;

/**
 * The ad SDK's shared logger: every line goes to the system log, under its tag or the SDK's own
 * (getGlobalTag(), which a module's logger such as the ad SDK's AdLogger names for itself).
 */
public class SdkLogger {
    private static final String TAG = "CloudSdk";
    private static final SdkLogger INSTANCE = new SdkLogger();

    protected SdkLogger() {
    }

    /** The tag of lines that name none. */
    public String getGlobalTag() {
        return TAG;
    }

    public static SdkLogger Log() {
        return INSTANCE;
    }

    public static SdkLogger getInstance() {
        return INSTANCE;
    }

    /** A line of the SDK's network requests, under the SDK's tag with a "net" suffix. */
    public static void netLog(String message) {
        Log.d(TAG + "-net", String.valueOf(message));
    }

    public void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void d(String tag, String message, Throwable error) {
        Log.d(tag, String.valueOf(message), error);
    }

    /** A debug line, as d(). */
    public void debug(String tag, String message) {
        d(tag, message);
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

    public void e(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    public void e(String message) {
        Log.e(getGlobalTag(), String.valueOf(message));
    }
}
