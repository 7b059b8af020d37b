/*
 * Lets the account code register receivers and send intents through the process's local broadcast
 * manager. getInstance makes a new wrapper on each call, but every wrapper reaches the same
 * manager through the application context, so a receiver registered through one wrapper hears
 * intents sent through another.
 */
package c3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The account SDK's in-app broadcasts (sign-out notices and the like), through LocalBroadcastManager. */
public final class LocalBroadcastHelper {
    private final LocalBroadcastManager manager;

    private LocalBroadcastHelper(Context context) {
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static LocalBroadcastHelper getInstance(Context context) {
        return new LocalBroadcastHelper(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public boolean send(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
