package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertFalse;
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

@RunWith(RobolectricTestRunner.class)
public class LibPushNotificationActivityTest {

    @Test
    public void aSwitchTheServerTookStaysOn() throws Exception {
        LibPushNotificationActivity activity = Robolectric.buildActivity(LibPushNotificationActivity.class).setup().get();
        Switch like = activity.findViewById(R.id.sw_like);
        assertFalse(like.isChecked());

        long now = SystemClock.uptimeMillis();
        like.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        like.setChecked(true);

        for (int i = 0; i < 20; i++) { // the content server's stand-in takes the change
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(like.isChecked());
    }
}
