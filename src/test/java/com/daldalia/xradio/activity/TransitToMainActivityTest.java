/*
 * Checks that TransitToMainActivity picks the main screen from a saved flag. With nothing stored,
 * it starts MainActivity as a new, cleared task and finishes. Once the fm_simplify preferences
 * hold fm_simplify_mode as true, it starts SimplifyMainActivity instead.
 */
package com.daldalia.xradio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.daldalia.xradio.home.activity.MainActivity;
import com.daldalia.xradio.home.activity.SimplifyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransitToMainActivityTest {

    @Test
    public void leadsToTheMainScreenOfTheChosenMode() {
        // Only create() runs, so the choice is made and the next activity is started during
        // onCreate.
        TransitToMainActivity first = Robolectric.buildActivity(TransitToMainActivity.class).create().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(first.isFinishing());

        // commit() writes synchronously, so the second instance built next already reads the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("fm_simplify", Context.MODE_PRIVATE)
                .edit().putBoolean("fm_simplify_mode", true).commit();
        TransitToMainActivity second = Robolectric.buildActivity(TransitToMainActivity.class).create().get();
        assertEquals(SimplifyMainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
