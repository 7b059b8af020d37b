package com.transsion.core.log;

import android.util.Log;

/** Writes a log line at an android.util.Log priority (2 verbose ... 6 error). */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }
}
