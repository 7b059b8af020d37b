/*
 * A Robolectric test signs in, opens the e-mail binding form and waits for the presenter's captcha
 * ticket. It types the address and the code sent to it, then lets
 * SafeCenterActivityTest.boundAndShown finish the binding and find the masked address.
 */
package com.transsion.xuanniao.account.bind.email.view;

import com.transsion.xuanniao.account.center.view.SafeCenterActivityTest;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account2.AccountEncoder;

/** Signed in, an e-mail bound with the code sent to it (after the captcha) is shown by the security centre. */
@RunWith(RobolectricTestRunner.class)
public class BindingEmailActivityTest {

    @Test
    public void aBoundEmailIsShownInTheSecurityCentre() throws Exception {
        LoginActivityTest.signIn("kim@mail.test");
        BindingEmailActivity activity = Robolectric.buildActivity(BindingEmailActivity.class).setup().get();
        // The ticket has to exist before the codes are typed, so the test waits for it.
        LoginActivityTest.until(() -> activity.presenter.captchaTicket != null);
        String email = "kim.otieno@mail.test";
        activity.emailInput.setText(email);
        LoginActivityTest.typeSentCode(activity.captchaInput, activity.smsCodeInput, email);
        // The expected text is masked because the centre shows e-mail addresses that way.
        SafeCenterActivityTest.boundAndShown(activity, AccountEncoder.maskEmail(email));
    }
}
