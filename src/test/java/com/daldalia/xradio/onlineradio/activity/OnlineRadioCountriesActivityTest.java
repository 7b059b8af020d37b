package com.daldalia.xradio.onlineradio.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnlineRadioCountriesActivityTest {

    @Test
    public void countryListOpensAndShowsItsErrorViewWhenTheServerIsAway() throws Exception {
        OnlineRadioCountriesActivity activity =
                Robolectric.buildActivity(OnlineRadioCountriesActivity.class).setup().get();
        for (int i = 0; i < 50 && activity.findViewById(R.id.loading_view).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        // the only row is the error view with its retry button
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.allRecyclerView)).getAdapter().getItemCount());
    }
}
