/*
 * Writes three plan rows straight into the SDK's Room database, then opens the plans activity and
 * waits for its screen text to show the count of valid plans. Rows with isValid 0 are left out of
 * both the count and the list. Each listed plan appears as its name, then adSource in brackets,
 * then scenes.
 */
package com.transsion.ad.test.ad_config;

import static org.junit.Assert.assertTrue;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.daldalia.xradio.ScreenText;
import com.transsion.ad.db.MbAdDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad plan test screen lists the stored valid ad plans and counts them in its title. */
@RunWith(RobolectricTestRunner.class)
public class TestAdPlansActivityTest {

    /**
     * Binds id, name, adSource, scenes, sort and isValid, with both link flags fixed at 0.
     */
    private static final String INSERT = "INSERT INTO mb_ad_db_plans (id, name, adSource, scenes, sort, isValid, h5LinkPreload,"
            + " h5LinkOpenByCct) VALUES (?, ?, ?, ?, ?, ?, 0, 0)";

    @Test
    public void listsTheStoredPlans() throws Exception {
        // Writes through the open helper's writable database, below Room's DAOs, so the rows exist
        // before the activity starts.
        SupportSQLiteDatabase db = MbAdDatabase.sdkHelper
                .getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
        db.execSQL(INSERT, new Object[] {"p1", "Spring plan", "3", "splash", 1, 1});
        db.execSQL(INSERT, new Object[] {"p2", "Summer plan", "3", "interstitial", 2, 1});
        db.execSQL(INSERT, new Object[] {"p3", "Expired plan", "3", "splash", 3, 0});

        TestAdPlansActivity activity = Robolectric.buildActivity(TestAdPlansActivity.class).setup().get();
        // Waits on the decor view until its text contains the title with a count of 2. The text it
        // returns is what the checks below read.
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "计划数量 = 2");
        assertTrue(text, text.contains("计划数量 = 2"));
        assertTrue(text, text.contains("Spring plan [3] splash"));
        assertTrue(text, text.contains("Summer plan [3] interstitial"));
        // p3 has isValid 0, so its name must be absent.
        assertTrue(text, !text.contains("Expired plan"));
    }
}
