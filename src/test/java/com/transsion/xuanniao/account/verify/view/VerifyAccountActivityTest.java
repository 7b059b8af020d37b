package com.transsion.xuanniao.account.verify.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code check of the signed-in account: the code sent to its e-mail (after the captcha) passes it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountActivityTest {

    @Test
    public void theCodeSentToTheAccountPassesTheCheck() throws Exception {
        String email = "vic@mail.test";
        LoginActivityTest.signIn(email);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyAccountActivity.class)
                .putExtra("source", "CD")
                .putExtra("operation", R.string.xn_bind_phone)
                .putExtra("accountId", email);
        VerifyAccountActivity activity = Robolectric.buildActivity(VerifyAccountActivity.class, intent).setup().get();
        LoginActivityTest.until(() -> activity.presenter.captchaTicket != null);
        activity.accountInput.setText(email);
        LoginActivityTest.typeSentCode(activity.captchaInput, activity.smsCodeInput, email);
        LoginActivityTest.tap(activity.findViewById(R.id.next));
        LoginActivityTest.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
