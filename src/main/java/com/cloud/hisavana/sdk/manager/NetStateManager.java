package com.cloud.hisavana.sdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cloud.sdk.commonutil.util.ContextProvider;

/**
 * Whether the device has a network, for the ad SDK's loads and tracking retries. A connectivity
 * broadcast keeps the state current once registerMonitorBroadcast has run.
 */
public final class NetStateManager {
    private static volatile Boolean connected;
    private static BroadcastReceiver receiver;

    private NetStateManager() {
    }

    /**
     * True when a network is connected. With refresh the system is asked now; without it the last
     * state the broadcast saw is used (the system is asked when none was seen yet).
     */
    public static boolean checkNetworkState(boolean refresh) {
        Boolean known = connected;
        if (refresh || known == null) {
            known = queryConnected();
            connected = known;
        }
        return known;
    }

    /** Listens for connectivity changes; a second call keeps the first receiver. */
    public static synchronized void registerMonitorBroadcast() {
        if (receiver != null) {
            return;
        }
        Context context = ContextProvider.getContext();
        if (context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                connected = queryConnected();
            }
        };
        try {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (RuntimeException e) {
            receiver = null;
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean queryConnected() {
        Context context = ContextProvider.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
