/*
 * Opens the help and privacy screen and checks its title. It then taps the user-agreement row and
 * checks that the started intent's data is the agreement page, with the xn_language string as its
 * lang parameter.
 */
package com.transsion.xuanniao.account.help.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

/** The help and privacy screen opens the user agreement of the account service in the user's language. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyCenterActivityTest {

    @Test
    public void opensTheUserAgreement() {
        PrivacyCenterActivity activity = Robolectric.buildActivity(PrivacyCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyCenterActivity.class)).setup().get();
        assertEquals(activity.getString(R.string.xn_help_and_private), activity.getActionBar().getTitle().toString());

        // 2 s is well past the one-second guard, so the click below is not ignored as a double
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the rows' double-tap guard
        activity.findViewById(R.id.userAgreementL).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // String.valueOf turns a null data Uri into "null", so a missing page fails the prefix
        // check with a readable message instead of throwing.
        String page = String.valueOf(started.getData());
        // The lang value comes from the xn_language resource, so the expected page follows the
        // resources the test runs with.
        assertTrue(page, page.startsWith("https://account.idservice.example/legal/user-agreement?lang="
                + activity.getString(R.string.xn_language)));
    }
}
