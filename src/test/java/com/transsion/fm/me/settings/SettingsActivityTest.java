package com.transsion.fm.me.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.me.binding.ActivitySettingsBinding;
import com.transsion.version.update.UpdateStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: "check update" asks the server, which knows a newer version: the row shows its badge and the newer
 * version's code is kept for the other badges. A tap on "today's selection" turns it over, and the screen opened
 * again reads it back as it was left.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void checkUpdateShowsTheBadgeAndKeepsTheNewerVersion() throws Exception {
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
    }

    @Test
    public void todaysSelectionIsKeptAndReadBackWhenTheScreenOpensAgain() {
        boolean before = open().todaySelectionSwitch.isChecked();
        for (int i = 1; i <= 2; i++) {
            ActivitySettingsBinding screen = open();
            screen.todaySelectionContainer.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before ^ (i % 2 == 1), open().todaySelectionSwitch.isChecked());
        }
    }

    private static ActivitySettingsBinding open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get().getBinding();
    }
}
