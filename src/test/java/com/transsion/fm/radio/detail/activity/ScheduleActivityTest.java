package com.transsion.fm.radio.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daldalia.xradio.ScreenText;
import com.transsion.fm.radio.detail.R;
import com.transsion.fm.radio.detail.fragment.ScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "/radio/schedule" page hosts the schedule of the radio it is routed to ("subject_id"):
 * the dates the content server's stand-in holds for radio r-7 show in its date bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    @Test
    public void showsTheRoutedRadiosScheduleDates() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra("subject_id", "r-7").putExtra("from", "radio_detail");
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ScheduleFragment fragment = (ScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("r-7", fragment.requireArguments().getString("subject_id"));
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Thu");
        assertTrue(text, text.contains("Thu"));
    }
}
