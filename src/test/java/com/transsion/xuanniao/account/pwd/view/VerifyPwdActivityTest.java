package com.transsion.xuanniao.account.pwd.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The password check opened from the security centre names the account, and offers checking by code instead. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPwdActivityTest {

    @Test
    public void namesTheAccountAndOffersTheCodeCheck() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyPwdActivity.class)
                .putExtra("source", "BP")
                .putExtra("havePhoneOrEmail", true)
                .putExtra("operation", R.string.xn_bind_phone)
                .putExtra("accountId", "ann.lee@example.com");
        VerifyPwdActivity activity = Robolectric.buildActivity(VerifyPwdActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.xn_verify_pwd_note, "ann.lee@example.com"),
                ((TextView) activity.findViewById(R.id.note)).getText().toString());
        View byCode = activity.findViewById(R.id.verifyCode);
        assertEquals(View.VISIBLE, byCode.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' double-tap guard
        byCode.performClick();
        Intent verify = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VerifyAccountActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("ann.lee@example.com", verify.getStringExtra("accountId"));
        assertEquals(R.string.xn_bind_phone, verify.getIntExtra("operation", -1));
    }
}
