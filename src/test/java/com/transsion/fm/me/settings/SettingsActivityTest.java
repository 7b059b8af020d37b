package com.transsion.fm.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.transsion.version.update.UpdateStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: with a newer version known (stored by the update check) the "check update" row shows its
 * badge; "today's selection" starts on and a tap on its row turns it off.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void showsTheUpdateBadgeAndTogglesTodaysSelection() {
        UpdateStorage.getMmkv().putInt("target_version_code", AppUtils.getAppVersionCode() + 1);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.getBinding().tvTips.getVisibility());
        assertTrue(activity.getBinding().todaySelectionSwitch.isChecked());
        activity.getBinding().todaySelectionContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getBinding().todaySelectionSwitch.isChecked());
    }
}
