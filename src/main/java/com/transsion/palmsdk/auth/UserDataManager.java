package com.transsion.palmsdk.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import account3.PalmSdkBridge;
import account3.SdkHolder;

import com.transsion.palmsdk.PalmAuthParam;

import common.ExecutorHolder;

import util.Logger2;

/**
 * Keeps the signed-in user's token and profile fresh: at SDK start (and when asked) it refreshes
 * them through the account bridge when forced or when the last refresh ("key_refresh_time") is
 * more than a day old. Nothing happens without a signed-in account.
 */
public final class UserDataManager {
    public static final long REFRESH_INTERVAL_MS = 24L * 60 * 60 * 1000;

    private static volatile UserDataManager instance;

    public final Context context;
    /** The SDK's auth parameters, set by the init step. */
    public PalmAuthParam param;

    private UserDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UserDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserDataManager.class) {
                if (instance == null) {
                    instance = new UserDataManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Refreshes in the background when forced or stale; then runs {@code onDone} (may be null).
     */
    public void refreshIfNeed(Runnable onDone, boolean force) {
        PalmSdkBridge bridge = (PalmSdkBridge) SdkHolder.service.bridge;
        if (bridge == null || !bridge.isSignedIn(context)) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        long last = prefs.getLong("key_refresh_time", 0L);
        if (!force && Math.abs(System.currentTimeMillis() - last) < REFRESH_INTERVAL_MS) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        ExecutorHolder.getExecutor().execute(() -> {
            try {
                bridge.getToken(context, true);
            } catch (Exception e) {
                Logger2.log.error(Log.getStackTraceString(e));
            }
            if (onDone != null) {
                onDone.run();
            }
        });
    }
}
