/*
 * A Robolectric test signs in, opens the phone binding form, waits for the captcha ticket and
 * enters a local number. It types the code for the full number the form builds, and
 * SafeCenterActivityTest.boundAndShown completes the binding and looks for the masked number.
 */
package com.transsion.xuanniao.account.bind.phone.view;

import com.transsion.xuanniao.account.center.view.SafeCenterActivityTest;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account2.AccountEncoder;

/** Signed in, a phone bound with the code sent to it (after the captcha) is shown by the security centre. */
@RunWith(RobolectricTestRunner.class)
public class BindingPhoneActivityTest {

    @Test
    public void aBoundPhoneIsShownInTheSecurityCentre() throws Exception {
        LoginActivityTest.signIn("quinn@mail.test");
        BindingPhoneActivity activity = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        LoginActivityTest.until(() -> activity.presenter.captchaTicket != null);
        activity.phoneInput.setText("712345678");
        // The form builds the full number from this input. The same string is used both for the
        // sent code and for the masked text expected in the centre.
        String phone = activity.getFullPhoneNumber();
        LoginActivityTest.typeSentCode(activity.captchaInput, activity.smsCodeInput, phone);
        SafeCenterActivityTest.boundAndShown(activity, AccountEncoder.maskPhone(phone));
    }
}
