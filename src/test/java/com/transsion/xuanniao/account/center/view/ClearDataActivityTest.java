/*
 * A Robolectric test opens the log-out screen as it appears after a login time-out, coming from
 * the settings source. It checks the action bar title, then taps Next once the double-tap guard
 * has passed. Finally it checks that the waiting dialog is showing.
 */
package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The log-out screen, after a login time-out: Next starts clearing and shows the waiting dialog. */
@RunWith(RobolectricTestRunner.class)
public class ClearDataActivityTest {

    @Test
    public void nextShowsTheWaitingDialog() {
        // The screen is opened with these two extras, and the title expected below is the log-out
        // title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClearDataActivity.class)
                .putExtra("loginTimeout", true).putExtra("source", "setting");
        ClearDataActivity activity = Robolectric.buildActivity(ClearDataActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.xn_logout_account), activity.getActionBar().getTitle().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the button's double-tap guard
        activity.findViewById(R.id.next).performClick();
        // getDialog is read right after the click, so the dialog has to be shown within the click
        // itself.
        assertNotNull(activity.getDialog());
        assertTrue(activity.getDialog().isShowing());
    }
}
