package com.transsion.fm.login.palmid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The PalmID sign-in step, opened by PalmIdLoginCallback with the access token PalmID gave: it covers
 * the app's login request with the loading dialog and stays open while the request runs; opened
 * without a token it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PalmIdLoginActivityTest {

    @Test
    public void tokenStartsTheLoginUnderTheLoadingDialog() {
        PalmIdLoginActivity withoutToken = Robolectric.buildActivity(PalmIdLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PalmIdLoginActivity.class)).create().get();
        assertTrue(withoutToken.isFinishing());

        // Checked right after create, while the login request is still out (its answer is not idled in).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PalmIdLoginActivity.class)
                .putExtra("accessToken", "palm-token-123");
        PalmIdLoginActivity activity = Robolectric.buildActivity(PalmIdLoginActivity.class, intent).create().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PalmIdLoginActivity"));
        assertFalse(activity.isFinishing());
    }
}
