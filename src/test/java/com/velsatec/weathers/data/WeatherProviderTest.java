/*
 * Tests the weather content provider in two ways. The first calls a provider built without
 * registration directly, inserting two city rows and checking that a plain query keeps only the
 * located city. The second registers the provider under WeatherContract.AUTHORITY and round-trips
 * a TodayWeather through the content resolver using the bean's static save and read methods.
 */
package com.velsatec.weathers.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.velsatec.weathers.bean.TodayWeather;
import com.velsatec.weathers.util.config.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherProviderTest {

    @Test
    public void plainQueryReturnsOnlyTheLocatedCity() {
        // Built without an authority, the provider is not reachable through a resolver, so every
        // call below is made on the object itself.
        WeatherProvider provider = Robolectric.buildContentProvider(WeatherProvider.class).create().get();
        Uri today = Uri.parse("content://com.deskclock.provider.weatherinfo1/todayinfo");
        for (String key : new String[]{"LON", "PAR"}) {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("weather_date", "2024-05-01");
            // Two rows differ only in key; the date is the same for both.
            provider.insert(today, values);
        }
        // The located city is set after both inserts, so the filtering happens when querying, not
        // when inserting.
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).setLocatLocationAccuCode("PAR");

        // No selection is passed, yet only one of the two rows comes back: the provider narrows a
        // plain query to the located city itself.
        try (Cursor c = provider.query(today, new String[]{"key"}, null, null, null)) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals("PAR", c.getString(0));
        }
    }

    @Test
    public void todaysWeatherSavedByTheBeanIsReadBack() {
        // Registering under the authority lets the bean's static methods, which take only a
        // ContentResolver, reach this provider.
        Robolectric.setupContentProvider(WeatherProvider.class, WeatherContract.AUTHORITY);
        android.content.ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        TodayWeather today = new TodayWeather();
        today.setKey("LON");
        today.setCity("London");
        today.setCurTemp(17);
        today.setmWindDirection("NW");

        TodayWeather.saveTodayWeatherToDatabase(cr, today);
        // Read back by the same key it was saved under, through a new object rather than the one
        // written.
        TodayWeather read = TodayWeather.readTodayWeatherFromDatabase(cr, "LON");

        assertEquals("London", read.getCity());
        assertEquals(17, read.getCurTemp());
        assertEquals("NW", read.getmWindDirection());
    }
}
