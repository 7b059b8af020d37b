/*
 * Runs the prayer-times screen against a device location in Lagos and checks the six times it
 * shows. A Robolectric shadow replaces the platform Geocoder so the found coordinates resolve to
 * Lagos. Location permission and the GPS provider are set up before the screen starts, and the fix
 * is simulated after it. The default time zone is switched to Lagos for the test and restored in
 * finally, because it is process-wide.
 */
package com.daldalia.xradio.muslims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MuslimAlarmActivityTest.LagosGeocoder.class)
public class MuslimAlarmActivityTest {

    /** The device's geocoder, which knows one place: Lagos. */
    @Implements(Geocoder.class)
    public static class LagosGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address lagos = new Address(Locale.US);
            lagos.setCountryCode("NG");
            lagos.setLocality("Lagos");
            // Only latitudes within 0.1 of 6.45 resolve: 6.45 itself gives Lagos, while 7.0 gives
            // an empty list.
            return Math.abs(latitude - 6.45) < 0.1 ? Collections.singletonList(lagos) : Collections.emptyList();
        }
    }

    @Test
    public void showsThePrayerTimesOfTheFoundPlace() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Lagos"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            MuslimAlarmDataRepository.getInstance().init(app);
            // The 24-hour setting makes every time five characters, HH:mm, which the length and
            // ordering checks below rely on.
            Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager locations = app.getSystemService(LocationManager.class);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

            MuslimAlarmActivity activity = Robolectric.buildActivity(MuslimAlarmActivity.class).setup().get();
            Location lagos = new Location(LocationManager.GPS_PROVIDER);
            lagos.setLatitude(6.45);
            lagos.setLongitude(3.39);
            // The fix arrives only after the screen is created, so the screen must be listening
            // for location updates to get it.
            shadowOf(locations).simulateLocation(lagos);

            // Waits for both the place name and a colon, the colon meaning at least one time has
            // been filled in.
            String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Lagos", ":");
            assertTrue(text, text.contains("Lagos"));
            String[] times = new String[6];
            int[] ids = {R.id.time_1, R.id.time_2, R.id.time_3, R.id.time_4, R.id.time_5, R.id.time_6};
            for (int i = 0; i < 6; i++) {
                times[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
                assertEquals(text, 5, times[i].length());
                // Zero-padded HH:mm strings compare as text in time order, so each time must sort
                // strictly after the one before, as 05:20 before 12:45.
                assertTrue(String.join(" ", times), i == 0 || times[i].compareTo(times[i - 1]) > 0);
            }
            // Lagos keeps noon near 12:45 all year; the first prayer is before dawn, the last after dark.
            assertTrue(times[2], times[2].compareTo("12:25") > 0 && times[2].compareTo("13:05") < 0);
            assertTrue(times[0], times[0].compareTo("04:45") > 0 && times[0].compareTo("06:00") < 0);
            assertTrue(times[5], times[5].compareTo("19:00") > 0 && times[5].compareTo("20:30") < 0);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
