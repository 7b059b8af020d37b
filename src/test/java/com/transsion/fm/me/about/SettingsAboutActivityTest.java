/*
 * Checks the About screen under Robolectric. A stored lab-password time and a package versionName
 * are put in place before the activity is built, so both exist when setup() creates the screen.
 * The test then reads the version label, checks that the test entrance is visible, and follows the
 * entrance's click to the intent it starts.
 */
package com.transsion.fm.me.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.transsion.fm.me.debug.LaboratoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media4.MmkvProvider;

/**
 * About us, once the lab password has been entered (its time is stored): shows the app's version and the
 * test entrance, and the entrance opens the laboratory.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutActivityTest {

    @Test
    public void testEntranceOpensTheLaboratoryAfterThePassword() {
        // The time is written under this key before the activity is built, so the screen that
        // setup() creates can find it.
        MmkvProvider.getMmkv().putLong("lab_enter_password_time", 1_700_000_000_000L);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Robolectric's package manager keeps a mutable PackageInfo for the app. Setting its
        // versionName here makes the expected label 3.2.1, whatever the build's own version is.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.2.1";
        SettingsAboutActivity activity = Robolectric.buildActivity(SettingsAboutActivity.class).setup().get();

        assertEquals("3.2.1",
                activity.getBinding().meAboutUsVersion.getText().toString());
        assertEquals(View.VISIBLE, activity.getBinding().testAdEntrance.getVisibility());
        activity.getBinding().testAdEntrance.performClick();
        // Robolectric records started intents instead of launching them. getNextStartedActivity
        // takes the oldest recorded one, which here is the intent the click produced.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaboratoryActivity.class.getName(), started.getComponent().getClassName());
    }
}
