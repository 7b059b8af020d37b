package com.transsion.fm.me.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daldalia.xradio.ScreenText;
import com.transsion.ad.test.TestAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The laboratory (opened from About us' test entrance): "test ad" opens the ad test page and
 * "http host" opens the host picker.
 */
@RunWith(RobolectricTestRunner.class)
public class LaboratoryActivityTest {

    @Test
    public void rowsOpenTheAdTestPageAndTheHostPicker() {
        LaboratoryActivity activity = Robolectric.buildActivity(LaboratoryActivity.class).setup().get();

        activity.getBinding().tvTestAd.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestAdActivity.class.getName(), started.getComponent().getClassName());
        // The manifest declares the ad test page, which opens with its switches and ways in.
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
        TestAdActivity adTest = Robolectric.buildActivity(TestAdActivity.class, started).setup().get();
        String text = ScreenText.of(adTest.getWindow().getDecorView());
        assertTrue(text, text.contains("Global ads: on") && text.contains("Btn scene config"));

        activity.getBinding().tvHttpHost.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("host"));
    }
}
