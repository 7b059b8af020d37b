package com.daldalia.xradio.muslims;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.daldalia.xradio.R;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MuslimAlarmActivityTest {

    @Test
    public void hostsThePrayerAlarmFragment() {
        MuslimAlarmDataRepository.getInstance().init(RuntimeEnvironment.getApplication());
        MuslimAlarmActivity activity = Robolectric.buildActivity(MuslimAlarmActivity.class).setup().get();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment instanceof MuslimAlarmFragment);
        assertNotNull(activity.findViewById(R.id.location_city));
    }
}
