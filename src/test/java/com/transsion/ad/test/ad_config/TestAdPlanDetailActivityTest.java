/*
 * Starts the plan detail activity with an MbAdDbPlans under the "MbAdDbPlans" extra and reads the
 * text of its JsonViewer. Two cases are covered. A plan with a name and displayTimes set must show
 * as indented JSON. No extra at all must show the literal text "null".
 */
package com.transsion.ad.test.ad_config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.transsion.ad.R;
import com.transsion.ad.db.plan.MbAdDbPlans;
import com.transsion.ad.view.JsonViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad plan test screen shows the plan it is given as indented JSON. */
@RunWith(RobolectricTestRunner.class)
public class TestAdPlanDetailActivityTest {

    @Test
    public void showsThePlanAsJson() {
        // Most constructor arguments are null. The test relies only on "Spring plan" in the third
        // position coming out as name, and 2 in the seventh coming out as displayTimes.
        MbAdDbPlans plan = new MbAdDbPlans("p1", "3", "Spring plan", null, null, null, 2, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, 1, null, null, null, null, null, null, null,
                null, null, null, null, null, null, true, false, false, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestAdPlanDetailActivity.class)
                .putExtra("MbAdDbPlans", plan);
        TestAdPlanDetailActivity activity = Robolectric.buildActivity(TestAdPlanDetailActivity.class, intent).setup().get();

        String text = ((JsonViewer) activity.findViewById(R.id.jsonViewer)).getText().toString();
        // The four leading spaces check the indentation as well as the field, since name sits one
        // level inside the object.
        assertTrue(text, text.contains("    \"name\": \"Spring plan\""));
        assertTrue(text, text.contains("\"displayTimes\": 2"));
    }

    @Test
    public void showsNullWithoutPlan() {
        TestAdPlanDetailActivity activity = Robolectric.buildActivity(TestAdPlanDetailActivity.class).setup().get();
        // Without the extra the whole text is exactly "null", not an empty object.
        assertEquals("null", ((JsonViewer) activity.findViewById(R.id.jsonViewer)).getText().toString());
    }
}
