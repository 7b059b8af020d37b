/*
 * Seeds a stored reminder time, opens the prayer-reminder settings screen and checks that the time
 * is shown and the switch starts off. Turning the switch on must write the shown flag, change the
 * switch's label and put exactly one enqueued job tagged christian into WorkManager.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Switch;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.daldalia.xradio.R;
import com.daldalia.xradio.SharedWorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class PraySettingActivityTest {

    @Test
    public void switchingOnSchedulesTheDailyReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh WorkManager is taken before the screen starts, so work left by earlier tests is
        // not counted below.
        WorkManager work = SharedWorkManager.fresh();
        SpUtil.putString(app, "TimeSet", "TimeSetTime", "07:30");
        PraySettingActivity activity = Robolectric.buildActivity(PraySettingActivity.class).setup().get();
        assertEquals("07:30", ((TextView) activity.findViewById(R.id.library_setting_item_title)).getText().toString());
        Switch toggle = activity.findViewById(R.id.pray_switch);
        assertEquals(false, toggle.isChecked());

        toggle.setChecked(true);

        assertTrue(SpUtil.getBoolean(app, "TimeSet", "TimeSetShow", false));
        assertEquals(activity.getString(R.string.pray_open), toggle.getText().toString());
        // The query returns a future; waiting at most 10 seconds keeps a stalled query from
        // hanging the test.
        List<WorkInfo> queued = work.getWorkInfosByTag("christian").get(10, TimeUnit.SECONDS);
        assertEquals(1, queued.stream().filter(w -> w.getState() == WorkInfo.State.ENQUEUED).count());
    }
}
