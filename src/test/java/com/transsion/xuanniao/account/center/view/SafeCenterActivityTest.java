package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.daldalia.xradio.ScreenText;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;
import com.transsion.xuanniao.account.pwd.view.SetPwdActivity;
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
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        setPwd.newPwdInput.passwordView.setText("Harbour2024a");
        setPwd.confirmPwdInput.passwordView.setText("Harbour2024a");
        LoginActivityTest.tap(setPwd.findViewById(R.id.savePwdBtn));
        LoginActivityTest.until(setPwd::isFinishing);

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
}
