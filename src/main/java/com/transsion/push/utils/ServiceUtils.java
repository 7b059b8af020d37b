package com.transsion.push.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.transsion.push.PushManager;
import com.transsion.push.TPushListener;
import com.transsion.push.bean.PushMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the push engine's jobs off the main thread. A job is a bundle whose "service_type" names
 * the work: "sync_config" syncs the push configuration with the push server; "message" hands a
 * received push message (the bundle's "message", as JSON) to the registered push listener.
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
                } else if ("message".equals(type)) {
                    deliverMessage(bundle.getString("message"));
                } else {
                    Log.w(TAG, "unknown service_type:" + type);
                }
            } catch (Exception e) {
                Log.w(TAG, "job " + type + " failed", e);
            }
        });
    }

    /** Runs a job the receivers hand over (a received message, a config sync) on the job thread. */
    public static void startTargetIntentService(Context context, Bundle bundle) {
        startJobThread(context, bundle);
    }

    /**
     * Tells the listener the message came; a message carrying the app's own data (transData) is
     * also delivered as a data message. Without a listener the message is dropped.
     */
    private static void deliverMessage(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The receiver writes the message's public fields under their names, as Gson reads them.
        PushMessage message = new Gson().fromJson(json, PushMessage.class);
        TPushListener listener = PushManager.getInstance().getPushListener();
        if (message == null || listener == null) {
            Log.w(TAG, "message dropped, listener:" + listener);
            return;
        }
        listener.onPushReceive(message.messageId, message, 0);
        if (!TextUtils.isEmpty(message.transData)) {
            listener.onMessageReceive(message.messageId, message.transData, 0);
        }
    }
}
