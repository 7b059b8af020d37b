/*
 * Calls AuthRefresher.refreshIfNeed(null, false) on two system broadcasts: every fifth
 * ACTION_TIME_TICK, and every CONNECTIVITY_ACTION except the first one this instance receives.
 */
package com.transsion.palmsdk.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetworkTickReceiver extends BroadcastReceiver {

    /**
     * Cleared by the first CONNECTIVITY_ACTION, which is then skipped without a refresh.
     */
    public boolean ignoreFirstConnectivity = true;

    public int tickCount = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            tickCount++;
            // Time ticks arrive once a minute. Counts 1 to 4 are skipped and 5, 10, and so on
            // pass, so a refresh runs about every five minutes.
            if (tickCount % 5 != 0) {
                // Only refresh on every fifth tick
                return;
            }
            AuthRefresher.getInstance(context).refreshIfNeed(null, false);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (ignoreFirstConnectivity) {
                ignoreFirstConnectivity = false;
                return;
            }
            AuthRefresher.getInstance(context).refreshIfNeed(null, false);
        }
    }

}
