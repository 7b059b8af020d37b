/*
 * Listens for connectivity-change broadcasts and checks whether the active network reports itself
 * available. When it does, it asks ServiceUtils to start a job thread with service_type
 * "sync_config".
 */
package com.transsion.push.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.transsion.push.utils.ServiceUtils;

import collector.AbstractCollector;

public class PushBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions return before initialization, so the collector is set up only for
        // connectivity changes.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        AbstractCollector.init(context.getApplicationContext());

        Context applicationContext = AbstractCollector.getContext().getApplicationContext();
        if (applicationContext != null) {
            ConnectivityManager cm = (ConnectivityManager) AbstractCollector.getContext().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo conn = null;
                boolean isAvailable = false;
                try {
                    // If this lookup throws, conn stays null, isAvailable stays false and no sync
                    // is requested.
                    conn = cm.getActiveNetworkInfo();
                } catch (Exception e) {

                }
                if (conn != null) {
                    isAvailable = conn.isAvailable();
                }

                // Sync the configuration once the network is back
                if (isAvailable) {
                    // Failures to start the job are swallowed; a later connectivity broadcast with
                    // an available network will try again.
                    try {
                        Bundle bundleSyncConfig = new Bundle();
                        bundleSyncConfig.putString("service_type", "sync_config");
                        ServiceUtils.startJobThread(context.getApplicationContext(), bundleSyncConfig);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }
}
