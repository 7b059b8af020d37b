package com.transsion.xuanniao.account.pwd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.daldalia.xradio.ScreenText;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.account2.AccountEncoder;

/**
 * Forgot password, by e-mail: the code sent to the e-mail verifies it, a new password is set, and then
 * the new password signs in while the old one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectResetMethodActivityTest {

    @Test
    public void aPasswordResetByEmailReplacesTheOldOne() throws Exception {
        String email = "lea@mail.test";
        LoginActivityTest.signIn(email);
        LoginActivityTest.setPassword("Harbour2024a");
        AccountEncoder.logout(RuntimeEnvironment.getApplication());

        SelectResetMethodActivity select = Robolectric.buildActivity(SelectResetMethodActivity.class).setup().get();
        LoginActivityTest.tap(select.findViewById(R.id.emailButton));
        ShadowActivity shadow = shadowOf(select);
        ShadowActivity.IntentForResult verify = shadow.getNextStartedActivityForResult();
        VerifyEmailActivity verifyEmail = Robolectric.buildActivity(VerifyEmailActivity.class, verify.intent).setup().get();
        LoginActivityTest.until(() -> verifyEmail.presenter.captchaTicket != null);
        verifyEmail.emailInput.setText(email);
        LoginActivityTest.typeSentCode(verifyEmail.captchaInput, verifyEmail.smsCodeInput, email);
        LoginActivityTest.tap(verifyEmail.findViewById(R.id.next));
        LoginActivityTest.until(verifyEmail::isFinishing);
        shadow.receiveResult(verify.intent, shadowOf(verifyEmail).getResultCode(), shadowOf(verifyEmail).getResultIntent());

        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, shadow.getNextStartedActivityForResult().intent).setup().get();
        setPwd.newPwdInput.passwordView.setText("Lagoon2025b");
        setPwd.confirmPwdInput.passwordView.setText("Lagoon2025b");
        LoginActivityTest.tap(setPwd.findViewById(R.id.savePwdBtn));
        LoginActivityTest.until(setPwd::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setPwd).getResultCode());

        LoginActivity old = LoginActivityTest.passwordLogin(email, "Harbour2024a");
        String error = old.getString(R.string.xn_account_pwd_error);
        String text = ScreenText.waitFor(old.getWindow().getDecorView(), error);
        assertTrue(text, text.contains(error));
        LoginActivity renewed = LoginActivityTest.passwordLogin(email, "Lagoon2025b");
        LoginActivityTest.until(renewed::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(renewed).getResultCode());
    }
}
