/*
 * Starts the library settings screen over preferences seeded before launch and reads back what its
 * views show. It then drives two of them: the mobile-data play switch writes its preference as
 * soon as it is checked, and the privacy row starts the privacy screen. The dark-mode value is
 * stored before setup, so it counts only if the screen reads preferences while it is being
 * created.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.daldalia.xradio.R;
import com.daldalia.xradio.home.activity.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class LibrarySettingActivityTest {

    @Test
    public void showsTheStoredSettingsAndKeepsChanges() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored dark-mode value of 2 is what the check below expects to show as the light
        // label.
        SpUtil.putInt(app, "dark_mode", "dark_mode_status_value", 2);
        LibrarySettingActivity activity = Robolectric.buildActivity(LibrarySettingActivity.class).setup().get();

        assertEquals(activity.getString(R.string.privacy), activity.privacyTitle.getText().toString());
        assertEquals(activity.getString(R.string.popup_dark_mode_light), activity.darkModeStatusText.getText().toString());
        assertTrue(activity.autoDeleteSwitch.isChecked());

        activity.playSwitch.setChecked(true);
        assertTrue(SpUtil.getBoolean(app, "IS_PLAY_MOBILE_DATA", "IS_PLAY_MOBILE_DATA", false));

        // Robolectric records activity starts instead of launching them, so the privacy screen is
        // read from the activity's next started intent.
        activity.privacyItem.performClick();
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
