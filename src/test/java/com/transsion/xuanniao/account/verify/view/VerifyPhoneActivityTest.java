/*
 * Opens the phone check with no extras and waits for its captcha ticket before typing local
 * digits. The captcha, a wrong code and the sent code are then handled by
 * VerifyAccountActivityTest's shared helper. Afterwards the result intent must hand back the full
 * number and the code that was sent.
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

/** Reset by phone: a wrong code is refused on the screen; the code sent to the number passes, handing back number, code and ticket. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneActivityTest {

    @Test
    public void refusesAWrongCodeAndPassesTheSentOne() throws Exception {
        VerifyPhoneActivity activity = Robolectric.buildActivity(VerifyPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneActivity.class)).setup().get();
        LoginActivityTest.until(() -> activity.presenter.captchaTicket != null);
        activity.phoneInput.setText("8012345678");
        // The full number is the presenter's country code, a hyphen and the typed digits; a code
        // of 44 would give "44-8012345678". The same string is used for the code lookup and for
        // the "phone" extra check.
        String phone = activity.presenter.getCountryCode() + "-8012345678";
        String sent = VerifyAccountActivityTest.refusesAWrongCodeAndPassesTheSentOne(activity, activity.captchaInput,
                activity.smsCodeInput, activity.errorView, phone);
        Intent result = shadowOf(activity).getResultIntent();
        // The number handed back is compared with the hyphenated form, not the typed digits alone.
        assertEquals(phone, result.getStringExtra("phone"));
        assertEquals(sent, result.getStringExtra("verification_code"));
    }
}
