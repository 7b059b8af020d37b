package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** With no account and so no password, the security centre's phone row asks to set a password instead of opening the password check. */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterActivityTest {

    @Test
    public void phoneRowAsksToSetAPasswordFirst() {
        SafeCenterActivity activity = Robolectric.buildActivity(SafeCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SafeCenterActivity.class)).setup().get();
        assertEquals(activity.getString(R.string.xn_safe_center), activity.getActionBar().getTitle().toString());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the rows' double-tap guard
        activity.findViewById(R.id.phoneL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
    }
}
