/*
 * Opens the e-mail check with no extras and waits for its captcha ticket before typing the
 * address. The captcha, a wrong code and the sent code are then handled by
 * VerifyAccountActivityTest's shared helper. Afterwards the result intent must hand back the typed
 * address and the code that was sent.
 */
package com.transsion.xuanniao.account.verify.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reset by e-mail: a wrong code is refused on the screen; the code sent to the e-mail passes, handing back e-mail, code and ticket. */
@RunWith(RobolectricTestRunner.class)
public class VerifyEmailActivityTest {

    @Test
    public void refusesAWrongCodeAndPassesTheSentOne() throws Exception {
        VerifyEmailActivity activity = Robolectric.buildActivity(VerifyEmailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyEmailActivity.class)).setup().get();
        // The address is typed only once a ticket exists, so the code request the helper makes
        // goes out after the captcha has loaded.
        LoginActivityTest.until(() -> activity.presenter.captchaTicket != null);
        String email = "rita@mail.test";
        activity.emailInput.setText(email);
        String sent = VerifyAccountActivityTest.refusesAWrongCodeAndPassesTheSentOne(activity, activity.captchaInput,
                activity.smsCodeInput, activity.errorView, email);
        // The result intent is read after the helper has seen the screen finish with RESULT_OK.
        // The code under "verification_code" must equal the one the helper reports as sent.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(email, result.getStringExtra("email"));
        assertEquals(sent, result.getStringExtra("verification_code"));
    }
}
