package com.transsion.xuanniao.account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.io.FileWriter;

/** The country picker lists the countries it has cached, filters them by the typed text and returns the one picked. */
@RunWith(RobolectricTestRunner.class)
public class CountrySelectActivityTest {

    @Test
    public void listsFiltersAndReturnsTheCountry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cache = new File(app.getCacheDir(), app.getString(R.string.xn_language) + ".txt");
        try (FileWriter out = new FileWriter(cache)) {
            out.write("{\"countries\":[{\"code\":\"254\",\"iso\":\"KE\",\"displayName\":\"Kenya\",\"country\":\"Kenya\"},"
                    + "{\"code\":\"234\",\"iso\":\"NG\",\"displayName\":\"Nigeria\",\"country\":\"Nigeria\"}],"
                    + "\"baseTime\":" + System.currentTimeMillis() + ",\"validity\":86400000}");
        }
        CountrySelectActivity activity = Robolectric.buildActivity(CountrySelectActivity.class,
                new Intent(app, CountrySelectActivity.class) // as the login screen opens it, with the current country
                        .putExtra("countryCode", "254").putExtra("countryName", "Kenya")).setup().get();
        for (int i = 0; i < 100 && activity.countryAdapter == null; i++) { // read on a worker thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.countryAdapter);
        String text = ScreenText.of(activity.getWindow().getDecorView());
        assertTrue(text, text.contains("Kenya") && text.contains("Nigeria"));

        activity.searchText.setText("nig");
        assertEquals(1, activity.countryAdapter.getItemCount());
        RecyclerView list = activity.findViewById(R.id.listView2);
        ScreenText.of(activity.getWindow().getDecorView());
        View row = list.getChildAt(0);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("234", shadow.getResultIntent().getStringExtra("key_cc"));
        assertEquals("Nigeria", shadow.getResultIntent().getStringExtra("key_name"));
    }
}
