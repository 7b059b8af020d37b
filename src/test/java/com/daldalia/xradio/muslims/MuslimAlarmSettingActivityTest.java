/*
 * Follows the calculation-method setting from the Muslim alarm settings screen into
 * SettingChooseActivity, the chooser it starts. A tap on a row writes the choice to
 * MuslimAlarmDataRepository. A second chooser built from the same intent must then show that
 * choice as its checked row. The helpers read rows as RecyclerView children by position, so all
 * three rows must be laid out.
 */
package com.daldalia.xradio.muslims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.libray.activity.SettingChooseActivity;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MuslimAlarmSettingActivityTest {

    @Test
    public void aChosenCalculationMethodIsKeptAndShownChosenNextTime() {
        MuslimAlarmDataRepository.getInstance().init(RuntimeEnvironment.getApplication());
        MuslimAlarmSettingActivity settings = Robolectric.buildActivity(MuslimAlarmSettingActivity.class).setup().get();
        settings.findViewById(R.id.calculation_method_id).performClick();
        Intent choose = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingChooseActivity.class.getName(), choose.getComponent().getClassName());

        ActivityController<SettingChooseActivity> first = Robolectric.buildActivity(SettingChooseActivity.class, choose).setup();
        String text = ScreenText.of(first.get().getWindow().getDecorView());
        assertTrue(text, text.contains("Calculation method 1") && text.contains("Calculation method 3"));
        assertEquals(0, checkedRow(first.get()));
        row(first.get(), 0).performClick(); // the chosen one again: nothing to keep
        assertEquals(0, checkedRow(first.get()));
        // Row 2, the third method, is stored as 2, so row positions and stored values agree for
        // this list.
        row(first.get(), 2).performClick();
        assertEquals(2, MuslimAlarmDataRepository.getInstance().getCaluculatorMethod());
        // Runs the first chooser through its full teardown before the second is built from the
        // same intent.
        first.pause().stop().destroy();

        SettingChooseActivity again = Robolectric.buildActivity(SettingChooseActivity.class, choose).setup().get();
        assertEquals(2, checkedRow(again));
    }

    private static android.view.View row(SettingChooseActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_setting_choose);
        ScreenText.of(activity.getWindow().getDecorView());
        return list.getChildAt(position);
    }

    /**
     * Returns the position of the only checked radio among the first three rows, or -1 if none is
     * checked. A second checked row fails the test at once.
     */
    private static int checkedRow(SettingChooseActivity activity) {
        int checked = -1;
        for (int i = 0; i < 3; i++) {
            if (((RadioButton) row(activity, i).findViewById(R.id.setting_choose_rv_radio)).isChecked()) {
                assertEquals(-1, checked);
                checked = i;
            }
        }
        return checked;
    }
}
