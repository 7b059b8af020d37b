package com.transsion.xuanniao.account.auth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.transsion.palmsdk.auth.AuthRequestManager;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.AuthRequests;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Signed out, the previous-login screen hands the caller's request on to the login screen and closes, keeping the request alive. */
@RunWith(RobolectricTestRunner.class)
public class PalmPrevActivityTest {

    @Test
    public void signedOutHandsTheRequestToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PalmAuthRequest request = AuthRequests.begin(app, true);
        Intent intent = new Intent(app, PalmPrevActivity.class).putExtra("auth_request", request.getAuthRequestId());

        ActivityController<PalmPrevActivity> controller = Robolectric.buildActivity(PalmPrevActivity.class, intent).setup();
        PalmPrevActivity activity = controller.get();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(request.getAuthRequestId(), login.getStringExtra("auth_request"));
        assertEquals(AuthRequests.CALLER, login.getStringExtra("source"));
        assertTrue(login.getBooleanExtra("isFinish", false));
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        // the hand-off must not cancel the request that the login screen goes on with
        assertSame(request, AuthRequestManager.getInstance(app).getRequest(request.getAuthRequestId()));
    }
}
