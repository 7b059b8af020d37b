/*
 * Checks, on each broadcast, whether an active network exists and is available. It logs the result
 * and passes it to an optional listener.
 */
package com.daldalia.xradio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Set by the owner after construction. While it is null, the result is only logged.
     */
    public NetworkStateListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network counts as disconnected, and an active network must also report
        // isAvailable.
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable();
        if (!isConnected) {
            Log.d("NetworkChangeReceiver", "network disconnecting");
        } else {
            Log.d("NetworkChangeReceiver", "network connecting");
        }
        if (listener != null) {
            listener.onNetworkChanged(isConnected);
        }
    }

    public interface NetworkStateListener {
        void onNetworkChanged(boolean isConnected);
    }
}
