package com.transsion.xuanniao.account.auth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.AuthRequests;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The auth screen opened for a registered request sends a signed-out user to login; an unknown request just closes it. */
@RunWith(RobolectricTestRunner.class)
public class PalmAuthActivityTest {

    @Test
    public void signedOutGoesToLoginWithTheRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PalmAuthRequest request = AuthRequests.begin(app, false);

        PalmAuthActivity activity = Robolectric.buildActivity(PalmAuthActivity.class,
                new Intent(app, PalmAuthActivity.class).putExtra("auth_request", request.getAuthRequestId())).setup().get();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(request.getAuthRequestId(), login.getStringExtra("auth_request"));
        assertEquals(AuthRequests.CALLER, login.getStringExtra("source"));
        assertTrue(activity.isFinishing());

        PalmAuthActivity unknown = Robolectric.buildActivity(PalmAuthActivity.class,
                new Intent(app, PalmAuthActivity.class).putExtra("auth_request", "no-such-request")).setup().get();
        assertTrue(unknown.isFinishing());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
