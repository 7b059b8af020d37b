/*
 * Opens the favourites screen without extras and checks that, once loaded, the list shows a kept
 * station and leaves out one the user doesn't keep.
 */
package com.daldalia.xradio.onlineradio.activity;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineRadioFavouritesActivityTest {

    @Test
    public void showsTheStationsTheUserKeeps() throws Exception {
        OnlineRadioFavouritesActivity activity = Robolectric.buildActivity(OnlineRadioFavouritesActivity.class).setup().get();

        // Only the kept station is waited on; the absence check below relies on the list having
        // loaded by the time it appears.
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Harbour FM");
        assertTrue(text, text.contains("Harbour FM"));
        assertTrue(text, !text.contains("Sahel Voices")); // a station the user doesn't keep
    }
}
