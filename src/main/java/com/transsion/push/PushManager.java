package com.transsion.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.daldalia.xradio.core.MainApp;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The push module's entry point for the app: the user's notification switch and the record of
 * push messages the user opened (kept so a message is counted once).
 */
public class PushManager {
    private static final String TAG = "PushManager";
    private static final String PREFS = "push_manager";
    private static final String KEY_SWITCH = "notification_switch";
    private static final String KEY_CLICKED = "clicked_message_ids";
    private static final int MAX_CLICKED = 100;
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MainApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setNotificationSwitch(boolean on) {
        prefs().edit().putBoolean(KEY_SWITCH, on).apply();
    }

    public boolean isNotificationSwitchOn() {
        return prefs().getBoolean(KEY_SWITCH, true);
    }

    /**
     * Records that the user opened push message messageId; ids of 0 or less (no message) are
     * ignored, and a message is recorded once.
     */
    public void trackClick(long messageId) {
        if (messageId <= 0) {
            return;
        }
        Set<String> clicked = new LinkedHashSet<>(prefs().getStringSet(KEY_CLICKED, new LinkedHashSet<>()));
        if (clicked.add(String.valueOf(messageId))) {
            while (clicked.size() > MAX_CLICKED) {
                clicked.remove(clicked.iterator().next());
            }
            prefs().edit().putStringSet(KEY_CLICKED, clicked).apply();
            Log.i(TAG, "push message opened: " + messageId);
        }
    }
}
