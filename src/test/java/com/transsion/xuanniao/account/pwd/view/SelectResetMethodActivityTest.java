package com.transsion.xuanniao.account.pwd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Forgot password: the phone route verifies the phone, then opens the new-password screen with what the check returned. */
@RunWith(RobolectricTestRunner.class)
public class SelectResetMethodActivityTest {

    @Test
    public void phoneRouteLeadsToSettingANewPassword() {
        SelectResetMethodActivity activity = Robolectric.buildActivity(SelectResetMethodActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectResetMethodActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-tap guard

        activity.findViewById(R.id.phoneButton).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult verify = shadow.getNextStartedActivityForResult();
        assertEquals(VerifyPhoneActivity.class.getName(), verify.intent.getComponent().getClassName());

        shadow.receiveResult(verify.intent, Activity.RESULT_OK, new Intent()
                .putExtra("phone", "234-8012345").putExtra("ticket", "t-1").putExtra("verification_code", "4821"));
        Intent setPwd = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        assertTrue(setPwd.getBooleanExtra("isReset", false));
        assertTrue(setPwd.getBooleanExtra("pwdChange", false));
        assertEquals("234-8012345", setPwd.getStringExtra("phone"));
        assertEquals("t-1", setPwd.getStringExtra("ticket"));
        assertEquals("4821", setPwd.getStringExtra("verification_code"));
    }
}
