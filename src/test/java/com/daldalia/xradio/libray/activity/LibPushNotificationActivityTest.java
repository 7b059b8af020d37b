/*
 * Robolectric test of the push-notification switches. It signs in, opens the push screen through
 * the library settings item and signs out again. It then waits for the switches to show the
 * server's state. A change made in code must send nothing, while a change that follows a touch
 * must post a single setting to /push/switch/open.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Switch;

import com.daldalia.xradio.R;
import com.daldalia.xradio.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LibPushNotificationActivityTest {

    @Test
    public void signedInTheSwitchesShowTheServersStateAndATouchedOneSendsItsSetting() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The library settings start the push screen only for a signed-in user. The test signs out
        // as soon as that screen is built.
        SignIn.as(app, "palm-open-33"); // Library settings open the push settings for a signed-in user
        LibrarySettingActivity settings = Robolectric.buildActivity(LibrarySettingActivity.class).setup().get();
        settings.notificationItem.performClick();
        // The intent that the settings screen started is reused, so the push screen gets whatever
        // extras the settings screen put in it.
        LibPushNotificationActivity activity = Robolectric.buildActivity(LibPushNotificationActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        SignIn.out(app);
        Switch push = activity.findViewById(R.id.sw_push);
        Switch like = activity.findViewById(R.id.sw_like);
        Switch comment = activity.findViewById(R.id.sw_comment);
        // Waits up to 100 × 50 ms = 5 s, taking a checked push switch as the sign that the
        // server's state has arrived.
        for (int i = 0; i < 100 && !push.isChecked(); i++) { // the state comes from the content server's stand-in
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected server state is push, comment and album update on, and like off.
        assertTrue(push.isChecked() && comment.isChecked() && ((Switch) activity.findViewById(R.id.sw_album_update)).isChecked());
        assertFalse(like.isChecked());
        // A change the user didn't make by touch sends nothing.
        comment.setChecked(false);

        long now = SystemClock.uptimeMillis();
        // Only a down event is sent before the state is set in code. The test expects this to
        // count as a change made by touch.
        like.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        like.setChecked(true);
        List<Map<String, String>> sent = ContentServer.stored("/push/switch/open");
        // The stored list is fetched again on each round rather than kept from the first call.
        for (int i = 0; i < 100 && sent.isEmpty(); i++) { // the content server's stand-in takes the change
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent = ContentServer.stored("/push/switch/open");
        }
        assertEquals(1, sent.size());
        // Only the like switch's change is expected: push_type 3 with push_flag 1. Clearing the
        // comment switch earlier must not add an entry.
        assertEquals("[{\"push_type\":3,\"push_flag\":1}]", sent.get(0).get("body"));
        assertTrue(like.isChecked());
    }
}
