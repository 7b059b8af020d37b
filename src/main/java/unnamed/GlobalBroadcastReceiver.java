/*
 * A single shared receiver passes connectivity changes and wired headset plug events to every
 * registered callback. register adds a callback once and, if the receiver is not registered and
 * the application context is available, registers it for both actions as not exported. unregister
 * drops a callback and, when none remain, unregisters from the context it used and clears that
 * context so a later register can register again. Both methods are synchronized over this state.
 * The copy-on-write list lets onReceive iterate without taking the lock.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One app-wide receiver of network changes and headset plugs, passing them on to the registered
 * listeners. It registers itself with the application context while it has listeners.
 */
public class GlobalBroadcastReceiver extends BroadcastReceiver {

    private static final GlobalBroadcastReceiver INSTANCE = new GlobalBroadcastReceiver();

    /**
     * Copy-on-write, so onReceive iterates over a snapshot even while register or unregister
     * change the list on another thread.
     */
    private final CopyOnWriteArrayList<GlobalReceiverCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The context the receiver was registered with, or null while it is not registered;
     * unregistering must use this same context.
     */
    private Context registeredWith;

    public static GlobalBroadcastReceiver getInstance() {
        return INSTANCE;
    }

    public synchronized void register(GlobalReceiverCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        // If the application context is still null, the callback is kept but nothing is registered
        // until a later register call finds a context.
        if (registeredWith == null && AppContext.getContext() != null) {
            registeredWith = AppContext.getContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
            ContextCompat.registerReceiver(registeredWith, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    public synchronized void unregister(GlobalReceiverCallback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty() && registeredWith != null) {
            // A receiver that is already unregistered throws IllegalArgumentException; catching it
            // keeps unregister from failing.
            try {
                registeredWith.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            // Cleared so that the next register registers the receiver again.
            registeredWith = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, which matches neither branch and is ignored.
        String action = intent == null ? null : intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Network state is read once per broadcast, and every callback gets the same values.
            boolean hasNet = NetworkUtils.isNetworkAvailable(context);
            int type = NetworkUtils.getNetworkType(context);
            for (GlobalReceiverCallback callback : callbacks) {
                callback.onNetStatusChanged(hasNet, type);
            }
        } else if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
            // The headset plug broadcast's "state" extra is 1 when plugged; a missing extra falls
            // back to 0 and counts as unplugged.
            boolean plugged = intent.getIntExtra("state", 0) == 1;
            for (GlobalReceiverCallback callback : callbacks) {
                callback.onHeadsetPlugChanged(plugged);
            }
        }
    }
}
