/*
 * Checks how DeviceUtils shortens play counts and how it reads the stored dark-mode setting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void playCountsAreShortenedToThousandsAndMillions() {
        // Counts below 1000 stay as plain digits; larger ones keep one decimal, which is dropped
        // when it is zero, so 1250 gives 1.2K and 3000 gives 3K.
        assertEquals("999", DeviceUtils.formatPlayCount(999));
        assertEquals("1.2K", DeviceUtils.formatPlayCount(1250));
        assertEquals("3K", DeviceUtils.formatPlayCount(3000));
        assertEquals("3.4M", DeviceUtils.formatPlayCount(3_450_000));
    }

    @Test
    public void darkModeFollowsTheStoredSettingAndDefaultsToDark() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing stored the mode is dark; value 2 turns it off, and value 3 turns it back
        // on.
        assertTrue(DeviceUtils.isDarkMode(context));

        SpUtil.putInt(context, "dark_mode", "dark_mode_status_value", 2);
        assertFalse(DeviceUtils.isDarkMode(context));

        SpUtil.putInt(context, "dark_mode", "dark_mode_status_value", 3);
        assertTrue(DeviceUtils.isDarkMode(context));
    }
}
