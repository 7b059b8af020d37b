package com.transsion.push.tracker;

import android.util.Log;

import com.transsion.push.PushManager;

/**
 * Tracks what happens to pushed messages: their arrival (logged with the message's type, send time,
 * target and status) and their opening, which {@link PushManager#trackClick} records.
 */
public final class Tracker {
    private static final String TAG = "PushTracker";
    private static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    /** A message arrived: its id, type, the time it was sent, whom it was sent to and its status. */
    public void trackMessage(long messageId, int type, String timeStamp, String target, int status) {
        Log.i(TAG, "push message arrived: id=" + messageId + " type=" + type + " time=" + timeStamp
                + " target=" + target + " status=" + status);
    }

    /** The user opened message messageId. */
    public void trackClick(long messageId) {
        PushManager.getInstance().trackClick(messageId);
    }
}
