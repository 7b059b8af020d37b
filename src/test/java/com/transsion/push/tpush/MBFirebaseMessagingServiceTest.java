/*
 * Puts a callback, client id "client-9" and token "token-b" into FcmPushHelper and marks
 * PushRegisterManager registered. It then creates MBFirebaseMessagingService and calls onNewToken.
 * Afterwards the device must be registered, with the token and client id saved under push_token
 * and client_id in PushRepository. Both singletons are reset after the test.
 */
package com.transsion.push.tpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.transsion.push.config.PushRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new FCM token makes the device register again: the token and client id are stored for the push engine. */
@RunWith(RobolectricTestRunner.class)
public class MBFirebaseMessagingServiceTest {

    @After
    public void tearDown() {
        // FcmPushHelper and PushRegisterManager are Kotlin objects whose state outlives the test,
        // so the callback is removed and registration is set back to false.
        FcmPushHelper.INSTANCE.setPushCallback(null);
        PushRegisterManager.INSTANCE.setRegistered(false);
    }

    @Test
    public void newTokenRegistersAgain() {
        FcmPushHelper.INSTANCE.setPushCallback(new PushCallback());
        FcmPushHelper.INSTANCE.setClientId("client-9");
        FcmPushHelper.INSTANCE.setPushToken("token-b");
        PushRegisterManager.INSTANCE.setRegistered(true); // registered with an older token

        MBFirebaseMessagingService service = Robolectric.buildService(MBFirebaseMessagingService.class).create().get();
        // The new token equals the one already set in FcmPushHelper; registration is still
        // expected to run and to store both values.
        service.onNewToken("token-b");

        assertTrue(PushRegisterManager.INSTANCE.isRegistered());
        assertEquals("token-b", PushRepository.getInstance().getSpValue("push_token", ""));
        assertEquals("client-9", PushRepository.getInstance().getSpValue("client_id", ""));
    }
}
