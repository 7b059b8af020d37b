package com.transsion.push.broadcast;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When the network comes back, the receiver syncs the push configuration from the push server (the content stand-in). */
@RunWith(RobolectricTestRunner.class)
public class PushBroadcastReceiverTest {
    @Test
    public void networkBackSyncsConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        new PushBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        SharedPreferences prefs = app.getSharedPreferences("push_messages", Context.MODE_PRIVATE);
        long deadline = System.currentTimeMillis() + 10000;
        while (prefs.getString("config", null) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("{\"autoPush\":true,\"sound\":false}", prefs.getString("config", null));
        assertEquals("NETWORK_CONNECTED", prefs.getString("pull_source", null));
    }
}
