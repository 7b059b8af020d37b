package com.transsion.fm.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.transsion.version.update.UpdateStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: "check update" asks the server, which knows a newer version: the row shows its badge and
 * the newer version's code is kept for the other badges; "today's selection" starts on and a tap on its
 * row turns it off.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void checkUpdateShowsTheBadgeAndTogglesTodaysSelection() throws Exception {
        UpdateStorage.getMmkv().remove("target_version_code");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, activity.getBinding().tvTips.getVisibility());

        activity.getBinding().checkUpdate.performClick();
        for (int i = 0; i < 100 && activity.getBinding().tvTips.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.getBinding().tvTips.getVisibility());
        assertEquals(200, UpdateStorage.getMmkv().getInt("target_version_code", 0));

        assertTrue(activity.getBinding().todaySelectionSwitch.isChecked());
        activity.getBinding().todaySelectionContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getBinding().todaySelectionSwitch.isChecked());
    }
}
