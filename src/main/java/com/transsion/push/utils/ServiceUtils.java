package com.transsion.push.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.transsion.push.PushManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the push engine's jobs off the main thread. A job is a bundle whose "service_type" names
 * the work: "sync_config" syncs the push configuration with the push server.
 */
public final class ServiceUtils {
    private static final String TAG = "PushServiceUtils";
    private static final ExecutorService JOBS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "push-job");
        thread.setDaemon(true);
        return thread;
    });

    private ServiceUtils() {
    }

    public static void startJobThread(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final String type = bundle.getString("service_type");
        JOBS.execute(() -> {
            try {
                if ("sync_config".equals(type)) {
                    boolean synced = PushManager.getInstance().syncConfig(appContext);
                    Log.i(TAG, "sync_config done, synced:" + synced);
                } else {
                    Log.w(TAG, "unknown service_type:" + type);
                }
            } catch (Exception e) {
                Log.w(TAG, "job " + type + " failed", e);
            }
        });
    }
}
