/*
 * Sends PushBroadcastReceiver a CONNECTIVITY_ACTION intent and waits up to ten seconds for a
 * push_config string to appear in the MMKV prefs from PushPrefsUtils. The stored JSON is then
 * parsed into a MsgConfig whose autoPush must be true and sound false. It must also equal the
 * config NotificationHelper holds, so the receiver both saves and applies what it pulls.
 */
package com.transsion.push.broadcast;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;
import com.transsion.baselib.db.notification.MsgConfig;
import com.transsion.push.utils.NotificationHelper;
import com.transsion.push.utils.PushPrefsUtils;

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

        MMKV prefs = PushPrefsUtils.getPrefs();
        new PushBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // Polls every 50 ms against a wall-clock deadline; if nothing has been stored by then, the
        // checks below fail.
        long deadline = System.currentTimeMillis() + 10000;
        while (prefs.getString("push_config", null) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // The pulled config is kept and in force.
        MsgConfig stored = GsonUtils.fromJson(prefs.getString("push_config", null), MsgConfig.class);
        assertEquals(Boolean.TRUE, stored.getAutoPush());
        assertEquals(Boolean.FALSE, stored.getSound());
        // assertEquals goes through MsgConfig.equals, so the check passes for the same object or
        // an equal copy.
        assertEquals(stored, NotificationHelper.INSTANCE.getMsgConfig());
    }
}
