package com.daldalia.xradio.muslims;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.libray.activity.SettingChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MuslimAlarmSettingActivityTest {

    @Test
    public void rowsOpenTheirSettingCategory() {
        MuslimAlarmSettingActivity activity = Robolectric.buildActivity(MuslimAlarmSettingActivity.class).setup().get();

        TextView title = activity.findViewById(R.id.calculation_method_id).findViewById(R.id.library_setting_item_title);
        assertEquals(activity.getString(R.string.calculation_method), title.getText().toString());

        activity.findViewById(R.id.asr_time_method_id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("library_setting_category", -1));
    }
}
