/*
 * Runs with FMApplicationDebug as the Robolectric application, so its onCreate has already run
 * when the test method starts. The test checks the default night mode. It also checks that
 * AppStartTracker holds both "app_start" and "app_end" marks, in time order.
 */
package com.transsion.base.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.transsion.base.deps.start.AppStartDotState;
import com.transsion.base.deps.start.AppStartTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The modules' application class marks the start and end of start-up and turns on the night theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FMApplicationDebug.class)
public class FMApplicationTest {

    @Test
    public void onCreateSetsNightModeAndRecordsStartMarks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FMApplication);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        AppStartDotState start = AppStartTracker.states.get("app_start");
        AppStartDotState end = AppStartTracker.states.get("app_end");
        assertNotNull(start);
        assertNotNull(end);
        // Greater-or-equal rather than greater, because both marks may fall within the same clock
        // tick.
        assertTrue(end.getTimestamp() >= start.getTimestamp());
    }
}
