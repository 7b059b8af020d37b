package com.tornetra.common.utils;

import android.util.Log;

/** The mediation library's logger: each line goes to the system log under the caller's tag. */
public final class AdLogUtil {
    private static final AdLogUtil INSTANCE = new AdLogUtil();

    private AdLogUtil() {
    }

    public static AdLogUtil Log() {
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
}
