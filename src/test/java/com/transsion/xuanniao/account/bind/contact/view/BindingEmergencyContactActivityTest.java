/*
 * A Robolectric test fills in a signed-in account's emergency-contact form and submits it. It then
 * opens a fresh security centre and looks for the contact's masked e-mail there. Finding it in a
 * new screen shows the contact was kept, not merely shown by the form.
 */
package com.transsion.xuanniao.account.bind.contact.view;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.SafeCenterActivity;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account2.AccountEncoder;

/** Signed in, an emergency contact added through the form is kept and listed by the security centre. */
@RunWith(RobolectricTestRunner.class)
public class BindingEmergencyContactActivityTest {

    @Test
    public void anAddedContactIsListedInTheSecurityCentre() throws Exception {
        LoginActivityTest.signIn("joy@mail.test");
        BindingEmergencyContactActivity form = Robolectric.buildActivity(BindingEmergencyContactActivity.class).setup().get();
        form.contactInput.setText("Grace Otieno");
        form.emailInput.setText("grace@example.com");
        // until polls until the form finishes, and the assertion that follows confirms it did.
        LoginActivityTest.tap(form.findViewById(R.id.bindBtn));
        LoginActivityTest.until(form::isFinishing);
        assertTrue(form.isFinishing());

        SafeCenterActivity centre = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        // The centre shows the address masked, so the expected text is masked the same way.
        String email = AccountEncoder.maskEmail("grace@example.com");
        String text = ScreenText.waitFor(centre.getWindow().getDecorView(), email);
        assertTrue(text, text.contains(email));
    }
}
