package com.daldalia.xradio.onlineradio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineRadioCountryDetailActivityTest {

    @Test
    public void showsTheChosenCountryAndItsStationCount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineRadioCountryDetailActivity.class)
                .putExtra("countryId", 7L)
                .putExtra("countryName", "Kenya")
                .putExtra("countryRadioCount", 12);
        OnlineRadioCountryDetailActivity activity =
                Robolectric.buildActivity(OnlineRadioCountryDetailActivity.class, intent).setup().get();

        assertEquals("Kenya", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.select_country_count)).getText().toString());
    }
}
