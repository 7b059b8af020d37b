/*
 * Deletes the cached country list for the current language so the picker must fetch it. It waits
 * for a country only the fetched list holds, narrows the list with the search field and taps the
 * one row left. The picker answers RESULT_OK with the dialling code under key_cc and the name
 * under key_name, the same keys MyAddressActivityTest gives EditAddressActivity.
 */
package com.transsion.xuanniao.account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.ScreenText;
import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** With nothing cached, the country picker lists the countries the server holds, filters them by the typed text and returns the one picked. */
@RunWith(RobolectricTestRunner.class)
public class CountrySelectActivityTest {

    @Test
    public void listsFiltersAndReturnsTheCountry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cache file is the xn_language string plus ".txt" in the cache directory; delete just
        // returns false if the file is absent.
        new File(app.getCacheDir(), app.getString(R.string.xn_language) + ".txt").delete(); // nothing cached: asks the server
        CountrySelectActivity activity = Robolectric.buildActivity(CountrySelectActivity.class,
                new Intent(app, CountrySelectActivity.class) // as the login screen opens it, with the current country
                        .putExtra("countryCode", "254").putExtra("countryName", "Kenya")).setup().get();
        // Tanzania shows only once the fetched list has arrived, so waiting for it waits for the
        // server's answer.
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Tanzania"); // not among the built-in countries
        assertTrue(text, text.contains("Kenya") && text.contains("Nigeria") && text.contains("Tanzania"));

        // The adapter count is read straight after typing: "nig" should leave Nigeria as the only
        // match.
        activity.searchText.setText("nig");
        assertEquals(1, activity.countryAdapter.getItemCount());
        RecyclerView list = activity.findViewById(R.id.listView2);
        ScreenText.of(activity.getWindow().getDecorView());
        View row = list.getChildAt(0);
        row.performClick();
        // Runs the click's queued main-thread work so the result is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The returned code is the dialling code, 234 for Nigeria, just as the countryCode extra
        // 254 goes with Kenya.
        assertEquals("234", shadow.getResultIntent().getStringExtra("key_cc"));
        assertEquals("Nigeria", shadow.getResultIntent().getStringExtra("key_name"));
    }
}
