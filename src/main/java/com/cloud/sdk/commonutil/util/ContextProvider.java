package com.cloud.sdk.commonutil.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Holds the application context for the ad SDK (set by init at SDK start), the main-thread
 * handler its callbacks are posted on, and the SDK's file log.
 */
public final class ContextProvider {
    private static final String TAG = "ContextProvider";
    private static final String LOG_FILE = "ad_sdk_log.txt";

    public static Context app;
    private static Handler mainHandler;

    private ContextProvider() {
    }

    public static void init(Context context) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            app = appContext != null ? appContext : context;
        }
    }

    /** Makes sure a context is held: falls back to the running application if init was not called. */
    public static void checkContext() {
        if (app != null) {
            return;
        }
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application instanceof Context) {
                app = (Context) application;
            }
        } catch (Exception e) {
            Log.w(TAG, "no application context: " + e.getMessage());
        }
    }

    public static Context getContext() {
        checkContext();
        return app;
    }

    public static synchronized Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Runs the task on the main thread. */
    public static void post(Runnable runnable) {
        if (runnable != null) {
            getHandler().post(runnable);
        }
    }

    public static int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Appends a line to the SDK's log file (and the system log at the given priority). */
    public static void writeLog(String message, int priority) {
        Log.println(priority, TAG, String.valueOf(message));
        Context context = getContext();
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), LOG_FILE);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(System.currentTimeMillis() + " " + message + "\n");
        } catch (IOException e) {
            Log.w(TAG, "write log failed: " + e.getMessage());
        }
    }
}
