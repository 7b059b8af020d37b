/*
 * Drives the forgot-password flow through the real screens. An account first gets a known password
 * and is logged out. The chosen route's check screen is then filled, its result is fed back, and a
 * new password is saved. Two logins end the test: the old password must be refused and the new one
 * accepted. resetAndSignIn holds the steps both routes share, and each test passes a Fill callback
 * that fills its own check screen. Screens are chained by taking the next started-for-result
 * intent from the shadow of the starting activity and building the following activity from it.
 */
package com.transsion.xuanniao.account.pwd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.daldalia.xradio.ScreenText;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;
import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity;
import com.transsion.xuanniao.account.center.view.SafeCenterActivityTest;
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.account2.AccountEncoder;

/**
 * Forgot password, by e-mail: the code sent to the e-mail verifies it, a new password is set, and then
 * the new password signs in while the old one is refused; by phone the same.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectResetMethodActivityTest {

    @Test
    public void aPasswordResetByEmailReplacesTheOldOne() throws Exception {
        String email = "lea@mail.test";
        // The sign-in, the known old password and the logout must come in this order: the password
        // is set while signed in, and the reset then starts signed out.
        LoginActivityTest.signIn(email);
        LoginActivityTest.setPassword("Harbour2024a");
        AccountEncoder.logout(RuntimeEnvironment.getApplication());

        resetAndSignIn(email, R.id.emailButton, VerifyEmailActivity.class, verifyEmail -> {
            // Typing waits until the presenter holds a captcha ticket, so the code is requested
            // only after the captcha has loaded.
            LoginActivityTest.until(() -> verifyEmail.presenter.captchaTicket != null);
            verifyEmail.emailInput.setText(email);
            LoginActivityTest.typeSentCode(verifyEmail.captchaInput, verifyEmail.smsCodeInput, email);
        });
    }

    /** Forgot password, by phone (the screen starts Play services' SMS retriever before the code is sent): the same. */
    @Test
    public void aPasswordResetByPhoneReplacesTheOldOne() throws Exception {
        String email = "mia@mail.test";
        LoginActivityTest.signIn(email);
        LoginActivityTest.setPassword("Harbour2024a");
        // Before logging out, a phone number is bound through the binding screen, so the phone
        // route later has a number on the account to verify.
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        LoginActivityTest.until(() -> bind.presenter.captchaTicket != null);
        // The same local digits are typed on the phone check screen below, and both times the sent
        // code is looked up under getFullPhoneNumber(), so the two lookups use the same full
        // number.
        bind.phoneInput.setText("723456789");
        LoginActivityTest.typeSentCode(bind.captchaInput, bind.smsCodeInput, bind.getFullPhoneNumber());
        SafeCenterActivityTest.boundAndShown(bind, AccountEncoder.maskPhone(bind.getFullPhoneNumber()));
        AccountEncoder.logout(RuntimeEnvironment.getApplication());

        resetAndSignIn(email, R.id.phoneButton, VerifyPhoneActivity.class, verifyPhone -> {
            LoginActivityTest.until(() -> verifyPhone.presenter.captchaTicket != null);
            verifyPhone.phoneInput.setText("723456789");
            LoginActivityTest.typeSentCode(verifyPhone.captchaInput, verifyPhone.smsCodeInput, bind.getFullPhoneNumber());
        });
    }

    /**
     * A callback that may throw checked exceptions, so a fill step can wait or read sent codes
     * without wrapping errors, which a plain Consumer would not allow.
     */
    interface Fill<T> {
        void fill(T screen) throws Exception;
    }

    /**
     * Picks the route, fills its check screen, sets a new password on the screen it leads to; then the new
     * password signs in while the old one is refused.
     */
    private static <T extends Activity> void resetAndSignIn(String email, int route, Class<T> check, Fill<T> fill) throws Exception {
        SelectResetMethodActivity select = Robolectric.buildActivity(SelectResetMethodActivity.class).setup().get();
        // The tap starts the check screen for a result. The intent and request code it used are
        // taken from the shadow, and the check screen is built from that same intent so it sees
        // the same extras.
        LoginActivityTest.tap(select.findViewById(route));
        ShadowActivity shadow = shadowOf(select);
        ShadowActivity.IntentForResult verify = shadow.getNextStartedActivityForResult();
        T screen = Robolectric.buildActivity(check, verify.intent).setup().get();
        fill.fill(screen);
        LoginActivityTest.tap(screen.findViewById(R.id.next));
        // The check screen finishes on success. Its result code and intent are then handed to
        // receiveResult, which matches the request by the started intent and delivers it to the
        // select screen's onActivityResult.
        LoginActivityTest.until(screen::isFinishing);
        shadow.receiveResult(verify.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        // In response to that result the select screen starts SetPwdActivity for a result, and its
        // intent is used unchanged, so the screen gets whatever extras the select screen derived
        // from the check.
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, shadow.getNextStartedActivityForResult().intent).setup().get();
        setPwd.newPwdInput.passwordView.setText("Lagoon2025b");
        // Both entries are the same on purpose: two different entries are refused on save.
        setPwd.confirmPwdInput.passwordView.setText("Lagoon2025b");
        LoginActivityTest.tap(setPwd.findViewById(R.id.savePwdBtn));
        LoginActivityTest.until(setPwd::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setPwd).getResultCode());

        LoginActivity old = LoginActivityTest.passwordLogin(email, "Harbour2024a");
        String error = old.getString(R.string.xn_account_pwd_error);
        // waitFor returns the screen's text once the error string shows in the decor view, and
        // that text becomes the assertion message if the check fails.
        String text = ScreenText.waitFor(old.getWindow().getDecorView(), error);
        assertTrue(text, text.contains(error));
        LoginActivity renewed = LoginActivityTest.passwordLogin(email, "Lagoon2025b");
        // A successful password login finishes the login screen with RESULT_OK, which is how the
        // new password is shown to work.
        LoginActivityTest.until(renewed::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(renewed).getResultCode());
    }
}
