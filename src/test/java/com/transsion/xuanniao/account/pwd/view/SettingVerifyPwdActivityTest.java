/*
 * A fresh test application holds no signed-in account, so the screen starts signed out. It must
 * show its clear-data dialog straight from setup, and the dialog's negative button must finish the
 * activity.
 */
package com.transsion.xuanniao.account.pwd.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Before a factory reset, a signed-out user has no password to check: the clear-data prompt shows at once, and Cancel leaves. */
@RunWith(RobolectricTestRunner.class)
public class SettingVerifyPwdActivityTest {

    @Test
    public void signedOutShowsTheClearPromptAndCancelLeaves() {
        SettingVerifyPwdActivity activity = Robolectric.buildActivity(SettingVerifyPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingVerifyPwdActivity.class)).setup().get();

        assertNotNull(activity.clearDialog);
        assertTrue(activity.clearDialog.isShowing());
        // The button is clicked through the dialog itself, so its click listener runs as it would
        // for a user tap.
        activity.clearDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Work the listener posts to the main looper runs only when the looper is idled, so this
        // idle comes before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
