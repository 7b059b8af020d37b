/*
 * Registers a TPushListener on the PushManager singleton that records "id:payload" from either
 * onPushReceive or onMessageReceive. It hands FCMMessageReceiver a c2dm RECEIVE intent whose
 * trans_data is the Base64 form of a JSON payload, then polls until the record "77:" plus the raw
 * payload appears. To pass, the receiver must decode trans_data and turn tcm_msg_id "77" into the
 * long id. The listener is unregistered after each test.
 */
package com.transsion.push.broadcast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.transsion.push.PushManager;
import com.transsion.push.TPushListener;
import com.transsion.push.bean.PushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An FCM data message reaches the app's push listener with its id and decoded payload. */
@RunWith(RobolectricTestRunner.class)
public class FCMMessageReceiverTest {

    @After
    public void tearDown() {
        // PushManager is a singleton, so the listener is set back to null to keep later tests from
        // recording into this test's list.
        PushManager.getInstance().registerPushListener(null);
    }

    @Test
    public void fcmMessageReachesThePushListener() throws Exception {
        // A copy-on-write list, because the listener may add from another thread while the test
        // thread reads it in the loop.
        List<String> received = new CopyOnWriteArrayList<>();
        PushManager.getInstance().registerPushListener(new TPushListener() {
            @Override public void onSdkInitSuccess(String clientId, String token) { }
            // Both callbacks record in the same form, so the test passes whichever one the message
            // type is routed to.
            @Override public void onPushReceive(long msgId, PushMessage message, int code) {
                received.add(msgId + ":" + message.transData);
            }
            @Override public void onMessageReceive(long msgId, String transData, int code) {
                received.add(msgId + ":" + transData);
            }
            @Override public void onNotificationShow(long msgId, String landingPage) { }
            @Override public void onClickException(long msgId, String transData) { }
        });
        String payload = "{\"title\":\"Morning show\",\"deepLink\":\"fmraido://www.online.com?type=/main/tab\"}";
        Application app = RuntimeEnvironment.getApplication();
        // Every field is a string, as in an FCM data message; the id "77" must come back as the
        // long 77 in the listener's record.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("tcm_msg_id", "77")
                .putExtra("tcm_msg_type", "2")
                .putExtra("tcm_msg_pkg", "fm")
                .putExtra("tcm_msg_timestamp", "1765000000000")
                .putExtra("trans_data", Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));

        new FCMMessageReceiver().onReceive(app, intent);
        // Each try drains the main looper and waits 50 ms, up to 100 tries, until the expected
        // record shows up.
        for (int i = 0; i < 100 && !received.contains("77:" + payload); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The failure message prints what was received, so a wrong id or an undecoded payload is
        // visible at once.
        assertTrue(received.toString(), received.contains("77:" + payload));
    }
}
