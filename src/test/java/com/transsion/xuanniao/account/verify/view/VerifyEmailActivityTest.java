package com.transsion.xuanniao.account.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Reset by e-mail: the "no such e-mail" link gives up this route, returning 1001 so the reset screen closes too. */
@RunWith(RobolectricTestRunner.class)
public class VerifyEmailActivityTest {

    @Test
    public void notExistLinkGivesUpTheRoute() {
        VerifyEmailActivity activity = Robolectric.buildActivity(VerifyEmailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyEmailActivity.class)).setup().get();
        assertEquals(activity.getString(R.string.xn_forget_pwd_title), activity.getActionBar().getTitle().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.notExistSuffix).performClick();
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
