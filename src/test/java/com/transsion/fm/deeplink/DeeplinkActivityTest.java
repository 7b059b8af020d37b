package com.transsion.fm.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.transsion.fm.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A deep link arriving while the main screen is not running opens the main screen and closes itself. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {

    @Test
    public void coldLinkOpensMainScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fmraido://com.daldalia.xradio?type=/main/tab&bottomTab=FMTab"));
        DeeplinkActivity activity = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
