package com.transsion.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

import com.transsion.fm.push.api.TriggerSource;
import com.transsion.push.bean.PushNotification;
import com.transsion.push.utils.MessagePullHelper;

/**
 * The push engine's entry point: holds the application context and the switch that allows the
 * engine to post notifications, and syncs the push configuration with the push server.
 */
public final class PushManager {
    private static final String PREFS = "push_manager";
    private static final String KEY_NOTIFICATION_SWITCH = "notification_switch";
    private static final String KEY_CLICKED = "clicked_message_ids";
    private static final String KEY_ARRIVED = "arrived_message_ids";
    private static final int MAX_CLICKED = 100;
    private static final PushManager INSTANCE = new PushManager();

    private volatile Context context;
    private volatile TPushListener pushListener;
    private volatile PushNotification customNotification;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** Told of the push channel's events (set up, messages, shown, failed clicks); one at a time. */
    public void registerPushListener(TPushListener listener) {
        pushListener = listener;
    }

    /** The registered listener, or null before one is registered. */
    public TPushListener getPushListener() {
        return pushListener;
    }

    /** The look of the notifications the engine posts (small icon, type, default large icon). */
    public void addCustomNotification(PushNotification notification) {
        customNotification = notification;
    }

    /** The look set by addCustomNotification, or null for the default one. */
    public PushNotification getCustomNotification() {
        return customNotification;
    }

    /** The application context given to init, or null before it. */
    public Context getContext() {
        return context;
    }

    /** Allows or stops the posting of pushed messages; it stays set across restarts. */
    public void setNotificationSwitch(boolean on) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_NOTIFICATION_SWITCH, on).apply();
        }
    }

    /** True until the switch is turned off; messages are not posted while it is off. */
    public boolean isNotificationSwitchOn() {
        SharedPreferences prefs = prefs();
        return prefs == null || prefs.getBoolean(KEY_NOTIFICATION_SWITCH, true);
    }

    /**
     * Fetches the push configuration (it comes with the message list) from the push server. Runs on
     * the calling thread; returns false when the server can't be reached or answers no data.
     */
    public boolean syncConfig(Context ctx) {
        init(ctx);
        return MessagePullHelper.pullMessagesBlocking(context, TriggerSource.NETWORK_CONNECTED);
    }

    /**
     * Records that the user opened push message messageId; ids of 0 or less (no message) are
     * ignored, and a message is recorded once.
     */
    public void trackClick(long messageId) {
        track(KEY_CLICKED, messageId, "opened");
    }

    /** Records that push message messageId arrived, the same way as trackClick. */
    public void trackArrive(long messageId) {
        track(KEY_ARRIVED, messageId, "arrived");
    }

    private void track(String key, long messageId, String what) {
        SharedPreferences prefs = prefs();
        if (messageId <= 0 || prefs == null) {
            return;
        }
        Set<String> ids = new LinkedHashSet<>(prefs.getStringSet(key, new LinkedHashSet<>()));
        if (ids.add(String.valueOf(messageId))) {
            while (ids.size() > MAX_CLICKED) {
                ids.remove(ids.iterator().next());
            }
            prefs.edit().putStringSet(key, ids).apply();
            Log.i("PushManager", "push message " + what + ": " + messageId);
        }
    }

    private SharedPreferences prefs() {
        Context ctx = context;
        if (ctx == null) {
            ctx = collector.AbstractCollector.getContext();
        }
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
