/*
 * Robolectric tests cover the previous-login screen for a request that asks for a code. Signed in,
 * the test goes from PalmPrevActivity through its log-in-now button and the consent screen to the
 * Bundle the calling app receives. Signed out, the activity is built directly and its hand-off to
 * LoginActivity is checked. Here the answer's token_info holds an auth_code and an open_id rather
 * than an access token.
 */
package com.transsion.xuanniao.account.auth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.daldalia.xradio.ScreenText;

import com.transsion.palmsdk.auth.AuthRequestManager;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.AuthRequests;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import app.account2.AccountEncoder;
import org.json.JSONObject;
import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The previous-login screen for a calling app's request: signed in through the account server's stand-in
 * it shows the account, and "log in now" (after the user's consent) gives the app a code for it; signed
 * out it hands the request on to the login screen and closes, keeping the request alive.
 */
@RunWith(RobolectricTestRunner.class)
public class PalmPrevActivityTest {

    /**
     * Keeps the first test's sign-in from reaching the second test.
     */
    @After
    public void signOut() {
        AccountEncoder.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signedInShowsTheAccountAndGivesTheCallerACode() throws Exception {
        // With this param, the first screen fetched is the previous-login screen and not the auth
        // screen.
        LinkedBlockingQueue<Bundle> answers = AuthRequests.signInAndAsk("prue@mail.test", AuthRequests.param("app-code", true, false));
        PalmPrevActivity prev = AuthRequests.nextScreen(PalmPrevActivity.class);
        // The test waits for the account name to be on screen before reading the text and tapping.
        String text = ScreenText.waitFor(prev.getWindow().getDecorView(), "prue");
        assertTrue(text, text.contains("prue"));

        // Log in now leads to the consent screen, not straight to an answer.
        prev.findViewById(R.id.btnLoginNow).performClick();
        PalmAuthActivity2 consent = AuthRequests.nextScreen(PalmAuthActivity2.class);
        consent.findViewById(R.id.btn_agree).performClick();
        Bundle answer = AuthRequests.answer(answers);
        assertNotNull(answer);
        // token_info carries a code here in place of an access token.
        JSONObject code = new JSONObject(answer.getString("token_info"));
        assertFalse(code.getString("auth_code").isEmpty());
        assertFalse(code.getString("open_id").isEmpty());
        assertEquals("prue", new JSONObject(answer.getString("user_info")).getString("nickName"));
    }

    @Test
    public void signedOutHandsTheRequestToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PalmAuthRequest request = AuthRequests.begin(app, true);
        Intent intent = new Intent(app, PalmPrevActivity.class).putExtra("auth_request", request.getAuthRequestId());

        // setup() runs create, start and resume; by its end the signed-out screen has started
        // login and is finishing.
        ActivityController<PalmPrevActivity> controller = Robolectric.buildActivity(PalmPrevActivity.class, intent).setup();
        PalmPrevActivity activity = controller.get();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(request.getAuthRequestId(), login.getStringExtra("auth_request"));
        assertEquals(AuthRequests.CALLER, login.getStringExtra("source"));
        assertTrue(login.getBooleanExtra("isFinish", false));
        assertTrue(activity.isFinishing());

        // Running the rest of the lifecycle shows that destroying the finished screen leaves the
        // request registered. assertSame checks that the manager still returns the very same
        // object.
        controller.pause().stop().destroy();
        // the hand-off must not cancel the request that the login screen goes on with
        assertSame(request, AuthRequestManager.getInstance(app).getRequest(request.getAuthRequestId()));
    }
}
