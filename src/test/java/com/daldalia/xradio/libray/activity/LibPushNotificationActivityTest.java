package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Switch;

import com.daldalia.xradio.R;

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
    public void aTouchedSwitchSendsItsSetting() throws Exception {
        LibPushNotificationActivity activity = Robolectric.buildActivity(LibPushNotificationActivity.class).setup().get();
        Switch like = activity.findViewById(R.id.sw_like);
        Switch comment = activity.findViewById(R.id.sw_comment);
        // A change the user didn't make by touch sends nothing.
        comment.setChecked(true);

        long now = SystemClock.uptimeMillis();
        like.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        like.setChecked(true);
        List<Map<String, String>> sent = ContentServer.stored("/push/switch/open");
        for (int i = 0; i < 100 && sent.isEmpty(); i++) { // the content server's stand-in takes the change
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent = ContentServer.stored("/push/switch/open");
        }
        assertEquals(1, sent.size());
        assertEquals("[{\"push_type\":3,\"push_flag\":1}]", sent.get(0).get("body"));
        assertTrue(like.isChecked());
    }
}
