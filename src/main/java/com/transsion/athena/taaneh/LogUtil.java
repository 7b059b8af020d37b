package com.transsion.athena.taaneh;

import android.util.Log;

/** Error and warning lines of the analytics and subtitle code. */
public final class LogUtil {
    private static final String TAG = "Athena";

    private LogUtil() {
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
