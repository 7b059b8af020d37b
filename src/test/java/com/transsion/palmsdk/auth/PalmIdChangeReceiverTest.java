/*
 * Seeds the SwitchableDelegate store with a linked_id and linked_pkg and sends a
 * PalmIdChangeReceiver an intent.action.SILENT_LOGOUT intent. It then reads the store back through
 * its IStoreManager to check that both keys now load as empty strings.
 */
package com.transsion.palmsdk.auth;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import com.transsion.xuanniao.account.AuthRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account3.SwitchableDelegate;
import hyperion.hap.IStoreManager;

/** A silent log-out (sent locally by the SDK) forgets the account and app the SDK was linked to. */
@RunWith(RobolectricTestRunner.class)
public class PalmIdChangeReceiverTest {

    @Test
    public void silentLogoutForgetsTheLinkedAccount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The linked id is stored in the same hashed form the auth service reports as logged_id:
        // String.valueOf of the user id's hashCode.
        SwitchableDelegate.getInstance(context).storeString("linked_id", String.valueOf("x-1".hashCode()));
        SwitchableDelegate.getInstance(context).storeString("linked_pkg", "com.example.palm");

        new PalmIdChangeReceiver(AuthRequests.param(false)).onReceive(context, new Intent("intent.action.SILENT_LOGOUT"));

        IStoreManager store = (IStoreManager) SwitchableDelegate.getInstance(context).store;
        // Cleared keys are expected to load as the empty string, not null.
        assertEquals("", store.loadString("linked_id"));
        assertEquals("", store.loadString("linked_pkg"));
    }
}
