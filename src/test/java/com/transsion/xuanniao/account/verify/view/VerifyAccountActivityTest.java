package com.transsion.xuanniao.account.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daldalia.xradio.ScreenText;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The code check of the signed-in account: a wrong code is refused on the screen, the code sent to its e-mail (after the captcha) passes it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountActivityTest {

    @Test
    public void refusesAWrongCodeAndPassesTheSentOne() throws Exception {
        String email = "vic@mail.test";
        LoginActivityTest.signIn(email);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyAccountActivity.class)
                .putExtra("source", "CD")
                .putExtra("operation", R.string.xn_bind_phone)
                .putExtra("accountId", email);
        VerifyAccountActivity activity = Robolectric.buildActivity(VerifyAccountActivity.class, intent).setup().get();
        LoginActivityTest.until(() -> activity.presenter.captchaTicket != null);
        activity.accountInput.setText(email);
        refusesAWrongCodeAndPassesTheSentOne(activity, activity.captchaInput, activity.smsCodeInput, activity.errorView, email);
    }

    /**
     * Types the captcha and, after a wrong code, the code sent to the phone or e-mail: the wrong one is refused with
     * the code error drawn on the screen, the sent one closes it with RESULT_OK. Gives back the code sent.
     */
    static String refusesAWrongCodeAndPassesTheSentOne(Activity activity, CaptchaCodeInput captcha, SmsCodeInput sms,
            ErrorView errorView, String to) throws InterruptedException {
        LoginActivityTest.typeSentCode(captcha, sms, to);
        String sent = LoginActivityTest.sentCode(to);
        sms.setText(sent.equals("000000") ? "111111" : "000000");
        LoginActivityTest.tap(activity.findViewById(R.id.next));
        LoginActivityTest.until(errorView::isShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the shown error out
        String text = ScreenText.of(activity.getWindow().getDecorView());
        assertTrue(text, text.contains(activity.getString(R.string.xn_code_error)));

        sms.setText(sent);
        LoginActivityTest.tap(activity.findViewById(R.id.next));
        LoginActivityTest.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return sent;
    }
}
