package com.transsion.fm.me.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.me.binding.ActivitySettingsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: a tap on "today's selection" turns it over, and the screen opened again reads it back as it was left.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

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
