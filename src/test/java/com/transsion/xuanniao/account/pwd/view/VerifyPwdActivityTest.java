/*
 * Signs an account in with a known password, then opens the password check with "source",
 * "operation" and "accountId" extras. A wrong password must bring up the error view with the
 * screen's refusal text, and the same activity must then accept the right password and finish with
 * RESULT_OK. The retry on one instance also shows that a refusal leaves the screen open and
 * usable.
 */
package com.transsion.xuanniao.account.pwd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daldalia.xradio.ScreenText;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The password check (the security centre's, before a change): a wrong password is refused with the server's word, the right one passes. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPwdActivityTest {

    @Test
    public void refusesAWrongPasswordAndPassesTheRightOne() throws Exception {
        LoginActivityTest.signIn("vera@mail.test");
        LoginActivityTest.setPassword("Harbour2024a");
        // The extras are given as the screen reads them; "BP" is used as it stands, and accountId
        // is the address signed in just above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyPwdActivity.class)
                .putExtra("source", "BP")
                .putExtra("operation", R.string.xn_bind_phone)
                .putExtra("accountId", "vera@mail.test");
        VerifyPwdActivity activity = Robolectric.buildActivity(VerifyPwdActivity.class, intent).setup().get();

        activity.passwordInput.passwordView.setText("Harbour2024x");
        LoginActivityTest.tap(activity.findViewById(R.id.next));
        // The answer comes back after the tap rather than inside it, so the test waits for the
        // error view instead of asserting at once.
        LoginActivityTest.until(activity.errorView::isShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the shown error out
        String text = ScreenText.of(activity.getWindow().getDecorView());
        // Matched as a literal rather than a string resource, so the assertion depends on the
        // exact refusal text the screen displays.
        assertTrue(text, text.contains("password wrong"));

        // The same activity is reused, which works only because the wrong password left it
        // unfinished.
        activity.passwordInput.passwordView.setText("Harbour2024a");
        LoginActivityTest.tap(activity.findViewById(R.id.next));
        LoginActivityTest.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
