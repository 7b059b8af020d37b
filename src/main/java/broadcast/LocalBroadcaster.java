/*
 * Keeps one lazily created sender per process, built with double-checked locking on the class. The
 * first call's Context is used only to reach the application context, so the contexts passed by
 * later calls are ignored.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Sends broadcasts inside the app only, through the process's LocalBroadcastManager. */
public final class LocalBroadcaster {
    /**
     * volatile, so a thread that sees the field set also sees a fully built sender.
     */
    private static volatile LocalBroadcaster instance;
    private final LocalBroadcastManager manager;

    private LocalBroadcaster(Context context) {
        this.manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalBroadcaster.class) {
                if (instance == null) {
                    instance = new LocalBroadcaster(context);
                }
            }
        }
        return instance;
    }

    /** True when a local receiver took the intent. */
    public boolean send(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
