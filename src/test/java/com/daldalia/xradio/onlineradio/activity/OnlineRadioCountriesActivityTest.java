/*
 * Opens the countries screen with no intent extras and waits until its window text names both
 * Kenya and Nigeria, which shows the country list loaded and was drawn.
 */
package com.daldalia.xradio.onlineradio.activity;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineRadioCountriesActivityTest {

    @Test
    public void listsTheCountriesToBrowseStationsBy() throws Exception {
        // setup drives the activity through create, start and resume, as on a real launch.
        OnlineRadioCountriesActivity activity =
                Robolectric.buildActivity(OnlineRadioCountriesActivity.class).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Kenya", "Nigeria");
        assertTrue(text, text.contains("Kenya") && text.contains("Nigeria"));
    }
}
