/*
 * Taps each row of the simplified menu and checks which screen it starts, then checks that the
 * back arrow closes the menu.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldalia.xradio.R;
import com.daldalia.xradio.area.AreaActivity;
import com.daldalia.xradio.ugc.activity.RecordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimplifyMenuActivityTest {

    @Test
    public void rowsOpenTheAreaAndTheRecordings() {
        SimplifyMenuActivity activity = Robolectric.buildActivity(SimplifyMenuActivity.class).setup().get();

        activity.findViewById(R.id.cl_location).performClick();
        // getNextStartedActivity takes intents off a queue in start order, so each call after a
        // tap reads the intent that tap started.
        Intent area = shadowOf(activity).getNextStartedActivity();
        assertEquals(AreaActivity.class.getName(), area.getComponent().getClassName());
        // The default of false means a missing intent_area_can_back extra fails just like a false
        // one.
        assertTrue(area.getBooleanExtra("intent_area_can_back", false));

        activity.findViewById(R.id.cl_record).performClick();
        assertEquals(RecordListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.iv_back).performClick();
        // The back arrow finishes the menu rather than starting another screen.
        assertTrue(activity.isFinishing());
    }
}
