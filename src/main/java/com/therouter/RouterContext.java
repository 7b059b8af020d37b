package com.therouter;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

/**
 * The router's shared bits: the application context ({@link #b}, null before the application
 * is set up) and its debug log ({@link #b(String, String)}).
 */
public final class RouterContext {
    public static Context b = appContext();

    private RouterContext() {
    }

    private static Context appContext() {
        try {
            return Utils.getApp();
        } catch (Throwable t) {
            return null;
        }
    }

    /** Logs a router message under the router's tag. */
    public static void b(String tag, String message) {
        Log.d("TheRouter::" + tag, message);
    }
}
