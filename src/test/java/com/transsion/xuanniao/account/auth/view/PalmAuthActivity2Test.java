package com.transsion.xuanniao.account.auth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

/** The scope-consent screen, opened with a request and its scopes, sends a signed-out user to login instead of showing the scopes. */
@RunWith(RobolectricTestRunner.class)
public class PalmAuthActivity2Test {

    @Test
    public void signedOutGoesToLoginInsteadOfScopes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PalmAuthRequest request = AuthRequests.begin(app, false);
        Intent intent = new Intent(app, PalmAuthActivity2.class)
                .putExtra("auth_request", request.getAuthRequestId())
                .putExtra("scopes", "{\"scopes\":[{\"title\":\"Basic profile\",\"scope\":\"id.info.basic\",\"required\":true}],"
                        + "\"authorization_request_id\":\"r-1\"}");

        PalmAuthActivity2 activity = Robolectric.buildActivity(PalmAuthActivity2.class, intent).setup().get();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(request.getAuthRequestId(), login.getStringExtra("auth_request"));
        assertTrue(login.getBooleanExtra("isFinish", false));
        assertTrue(activity.isFinishing());
    }
}
