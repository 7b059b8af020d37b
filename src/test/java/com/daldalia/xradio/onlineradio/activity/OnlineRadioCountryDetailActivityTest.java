/*
 * Opens the country detail screen with the same id, name and count extras the countries screen
 * sends for a tapped country. It waits for two station names, then checks that the screen names
 * the country and lists only that country's stations.
 */
package com.daldalia.xradio.onlineradio.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineRadioCountryDetailActivityTest {

    @Test
    public void listsTheStationsOfTheChosenCountry() throws InterruptedException {
        // As the countries screen opens it for the country tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineRadioCountryDetailActivity.class)
                .putExtra("countryId", 1L)
                .putExtra("countryName", "Kenya")
                .putExtra("countryRadioCount", 2);
        OnlineRadioCountryDetailActivity activity =
                Robolectric.buildActivity(OnlineRadioCountryDetailActivity.class, intent).setup().get();

        // The wait ends on the two station names. The assertion below then also needs the country
        // name from the intent in the same captured text.
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Harbour FM", "Capital News 24");
        assertTrue(text, text.contains("Kenya") && text.contains("Harbour FM") && text.contains("Capital News 24"));
        // Sahel Voices belongs to another country, so its presence would mean the stations are not
        // filtered by countryId.
        assertFalse(text, text.contains("Sahel Voices"));
    }
}
