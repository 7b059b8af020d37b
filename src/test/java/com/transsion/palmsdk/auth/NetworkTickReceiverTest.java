/*
 * Drives a NetworkTickReceiver directly with time-tick and connectivity intents while a fake
 * signed-in bridge sits in the shared SdkHolder.state, and counts how often the receiver calls its
 * authorize method. The first four ticks and the first connectivity change must cause no call. The
 * fifth tick and the second connectivity change must cause one each, two in all. A latch lets the
 * test wait for calls that may land on another thread, and the bridge is cleared after each test
 * so later tests start signed out.
 */
package com.transsion.palmsdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import account3.PalmSdkBridge;
import account3.SdkHolder;
import com.transsion.palmsdk.PalmSdkMarker;

/** Every fifth clock tick, and every network change after the first, the signed-in account is asked to authorize again. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTickReceiverTest {

    @After
    public void signOut() {
        // SdkHolder.state is static and outlives this test, so leaving the fake bridge in place
        // would make every later test see a signed-in account.
        SdkHolder.state.bridge = null;
    }

    @Test
    public void refreshesOnFifthTickAndLaterNetworkChanges() throws Exception {
        AtomicInteger refreshes = new AtomicInteger();
        // Two counts are expected: one for the fifth tick and one for the second connectivity
        // change.
        CountDownLatch twice = new CountDownLatch(2);
        SdkHolder.state.bridge = new SignedIn(refreshes, twice);
        Context context = RuntimeEnvironment.getApplication();
        NetworkTickReceiver receiver = new NetworkTickReceiver();

        for (int i = 0; i < 4; i++) {
            receiver.onReceive(context, new Intent(Intent.ACTION_TIME_TICK));
        }
        // The first connectivity change after start is expected to be ignored, so together with
        // the four ticks it still yields zero calls.
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A fixed pause gives any asynchronous authorize call time to land before the zero check;
        // without it a late call could slip past the assertion.
        Thread.sleep(200);
        assertEquals(0, refreshes.get());

        receiver.onReceive(context, new Intent(Intent.ACTION_TIME_TICK));
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // await returns false if both calls have not come within five seconds, so a missing
        // refresh fails the test instead of hanging it.
        assertTrue(twice.await(5, TimeUnit.SECONDS));
        assertEquals(2, refreshes.get());
    }

    private static class SignedIn implements PalmSdkBridge {
        final AtomicInteger refreshes;
        final CountDownLatch latch;

        SignedIn(AtomicInteger refreshes, CountDownLatch latch) {
            this.refreshes = refreshes;
            this.latch = latch;
        }

        /**
         * Each call is recorded twice: the counter gives the exact total, and the latch lets the
         * test block until enough calls have arrived.
         */
        @Override public boolean authorize(Context c, String account, PalmSdkMarker marker) {
            refreshes.incrementAndGet();
            latch.countDown();
            return true;
        }
        @Override public boolean isSignedIn(Context c) { return true; }
        @Override public String getToken(Context c, boolean refresh) { return null; }
        @Override public String getUserId(Context c) { return null; }
        @Override public void logout(Context c, String account) { }
        @Override public void removeAccount(Context c, String name) { }
        @Override public void saveCredentials(Context c, String token, String userId) { }
        @Override public void reportError(Context c, int type, String message) { }
    }
}
