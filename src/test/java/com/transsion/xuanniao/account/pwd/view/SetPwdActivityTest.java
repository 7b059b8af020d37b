/*
 * Opens the password screen in change mode through the "pwdChange" extra and checks the action bar
 * title it picks. It then types two passwords that differ in their last character and presses
 * save. The error view must show the not-same message, and the save button must end up disabled.
 */
package com.transsion.xuanniao.account.pwd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Changing the password: two different entries are refused with the "not the same" error and saving is turned off. */
@RunWith(RobolectricTestRunner.class)
public class SetPwdActivityTest {

    @Test
    public void mismatchedPasswordsAreRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPwdActivity.class).putExtra("pwdChange", true);
        // The title check depends on the extra being read during create, since setup() has already
        // run by the time the title is read.
        SetPwdActivity activity = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.xn_pwd_change), activity.getActionBar().getTitle().toString());

        activity.newPwdInput.passwordView.setText("Harbour2024a");
        activity.confirmPwdInput.passwordView.setText("Harbour2024b");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-tap guard
        View save = activity.findViewById(R.id.savePwdBtn);
        assertTrue(save.isEnabled()); // both entries are of an accepted length
        // The entries are compared only when save is pressed: the button is enabled just before
        // this click and disabled after it.
        save.performClick();

        // errorView is a field of the activity read directly; its own errorText child carries the
        // message.
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals(activity.getString(R.string.xn_pwd_not_same), activity.errorView.errorText.getText().toString());
        assertFalse(save.isEnabled());
    }
}
