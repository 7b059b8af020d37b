package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.daldalia.xradio.ScreenText;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;
import com.transsion.xuanniao.account.pwd.view.VerifyPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account2.AccountEncoder;

/**
 * Signed in with a password set, the security centre shows the account's e-mail, offers to change the
 * password, shows no emergency contact (the server keeps none) and its rows open the password check.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterActivityTest {

    @Test
    public void showsTheSignedInAccountAndAsksForItsPassword() throws Exception {
        LoginActivityTest.signIn("hal@mail.test");
        LoginActivityTest.setPassword("Harbour2024a");

        SafeCenterActivity activity = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        String unbound = activity.getString(R.string.xn_unbind);
        String email = AccountEncoder.maskEmail("hal@mail.test");
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), email, unbound);
        assertTrue(text, text.contains(email) && text.contains(unbound));
        assertTrue(text, text.contains(activity.getString(R.string.xn_pwd_change)));

        LoginActivityTest.tap(activity.findViewById(R.id.emergencyContactL));
        assertEquals(VerifyPwdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Taps the binding form's bind button; once the form closes with RESULT_OK the security centre shows the masked phone or e-mail. */
    public static void boundAndShown(Activity form, String masked) throws Exception {
        LoginActivityTest.tap(form.findViewById(R.id.bindBtn));
        LoginActivityTest.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        SafeCenterActivity centre = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        String text = ScreenText.waitFor(centre.getWindow().getDecorView(), masked);
        assertTrue(text, text.contains(masked));
    }
}
