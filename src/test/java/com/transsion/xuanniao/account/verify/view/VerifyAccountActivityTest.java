package com.transsion.xuanniao.account.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The code check opened from the password check names the account, and "verify by password" goes back to it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountActivityTest {

    @Test
    public void namesTheAccountAndGoesBackToThePasswordCheck() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyAccountActivity.class)
                .putExtra("source", "CD")
                .putExtra("operation", R.string.xn_bind_phone)
                .putExtra("accountId", "ann.lee@example.com");
        VerifyAccountActivity activity = Robolectric.buildActivity(VerifyAccountActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.xn_verify_account_note, "ann.lee@example.com"),
                ((TextView) activity.findViewById(R.id.note)).getText().toString());
        assertEquals(activity.getString(R.string.xn_verify_account), activity.getActionBar().getTitle().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.verifyPwd).performClick();
        assertTrue(activity.isFinishing());
    }
}
