/*
 * Checks that NetworkChangeReceiver is the manifest's receiver for connectivity broadcasts, and
 * that it reports to its listener whether an active network is present when it is handed the same
 * broadcast twice. The intent is identical both times, so the receiver must read the connectivity
 * manager to tell the two apart. The test changes Robolectric's shadow of that manager between the
 * two onReceive calls, so the order of setting and receiving decides what each report is.
 */
package com.daldalia.xradio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void tellsItsListenerWhenTheConnectionGoesAndComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The system hands connectivity changes to it through the manifest.
        assertEquals(NetworkChangeReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(change.setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<Boolean> reported = new ArrayList<>();
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        // The listener is a plain field set here, and each report is appended in turn, so the list
        // keeps the order of the calls.
        receiver.listener = reported::add;

        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(app, change);
        // A connected Wi-Fi network becomes the active one, so the second onReceive should report
        // true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(app, change);

        assertEquals(List.of(false, true), reported);
    }
}
