/*
 * Sends intents through the process's LocalBroadcastManager. of builds a new helper on each call,
 * but every helper reaches the same manager because it is taken from the application context.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** A screen's in-app broadcasts, sent through the process's LocalBroadcastManager. */
public final class BroadcastHelper {
    private final LocalBroadcastManager manager;

    private BroadcastHelper(Context context) {
        this.manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static BroadcastHelper of(Context context) {
        return new BroadcastHelper(context);
    }

    /**
     * Returns whether any registered local receiver matched the intent.
     */
    public boolean send(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
