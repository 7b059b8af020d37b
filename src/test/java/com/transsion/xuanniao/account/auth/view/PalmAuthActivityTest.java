/*
 * Robolectric tests follow a calling app's request from the auth screen, through consent when it
 * is needed, to the Bundle the app receives. That Bundle is read from a queue filled by
 * AuthRequests. Tests sign in through LoginActivityTest or AuthRequests and fetch each screen with
 * AuthRequests.nextScreen in the order it opens. They parse token_info and user_info from the
 * answer as JSON. The signed-out and unknown-request cases build PalmAuthActivity directly and
 * check only what it starts and whether it finishes.
 */
package com.transsion.xuanniao.account.auth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.daldalia.xradio.ScreenText;

import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.AuthRequests;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import ads.util.AccountHolder;
import app.account2.AccountEncoder;
import com.transsion.xuanniao.account.model.data.AccountRes;
import org.json.JSONObject;
import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The auth screen for a calling app's request: signed in through the account server's stand-in, the app
 * asks for the user's consent once and gets its tokens, and a later request of the same app gets new
 * tokens without asking again; signed out it sends the user to login; an unknown request just closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PalmAuthActivityTest {

    /**
     * Without this, a sign-in or grant left by one test could let a later test skip login or
     * consent.
     */
    @After
    public void signOut() {
        AccountEncoder.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signedInTheCallerGetsTokensAndItsGrantIsKept() throws Exception {
        // The same param is passed again further down, so the second request comes from the same
        // app.
        LinkedBlockingQueue<Bundle> answers = AuthRequests.signInAndAsk("tess@mail.test", AuthRequests.param("app-tokens", false, true));
        AuthRequests.nextScreen(PalmAuthActivity.class);
        PalmAuthActivity2 consent = AuthRequests.nextScreen(PalmAuthActivity2.class);
        // The text returned by waitFor is used as the assertion message, so a failure shows what
        // the screen did show.
        String text = ScreenText.waitFor(consent.getWindow().getDecorView(), "Your name and profile picture", "tess");
        assertTrue(text, text.contains("Your name and profile picture") && text.contains("tess"));
        consent.findViewById(R.id.btn_agree).performClick();

        // The first answer carries the tokens and the user's profile, each as a JSON string.
        Bundle first = AuthRequests.answer(answers);
        assertNotNull(first);
        JSONObject tokens = new JSONObject(first.getString("token_info"));
        assertFalse(tokens.getString("access_token").isEmpty());
        assertEquals("tess", new JSONObject(first.getString("user_info")).getString("nickName"));

        // No consent screen is fetched this time: the answer follows straight after the auth
        // screen.
        AuthRequests.askTheService(AuthRequests.param("app-tokens", false, true), answers);
        AuthRequests.nextScreen(PalmAuthActivity.class);
        JSONObject again = new JSONObject(AuthRequests.answer(answers).getString("token_info"));
        // Each request gets a new access token but the same open_id, so the app still sees the
        // same user.
        assertNotEquals(tokens.getString("access_token"), again.getString("access_token"));
        assertEquals(tokens.getString("open_id"), again.getString("open_id"));
        // Nothing else was started, so the repeated request opened no login or other screen
        // through the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A stored account without its xuanniao id: the app still gets its tokens, on consent and on a later request. */
    @Test
    public void aStoredAccountWithoutXuanniaoIdStillGivesTheCallerTokens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The signed-in account is read back, its xuanniaoId is cleared and it is saved again. The
        // request then runs against a stored account without that id.
        LoginActivityTest.signIn("vera@mail.test");
        AccountRes account = AccountHolder.manager.getAccount(app);
        account.xuanniaoId = null;
        AccountHolder.manager.saveAccount(app, account);
        LinkedBlockingQueue<Bundle> answers = new LinkedBlockingQueue<>();
        AuthRequests.askTheService(AuthRequests.param("app-no-id", false, true), answers);
        AuthRequests.nextScreen(PalmAuthActivity.class);
        PalmAuthActivity2 consent = AuthRequests.nextScreen(PalmAuthActivity2.class);
        ScreenText.waitFor(consent.getWindow().getDecorView(), "Your name and profile picture");
        consent.findViewById(R.id.btn_agree).performClick();
        assertNotNull(AuthRequests.answer(answers).getString("token_info"));

        // The repeated request takes the path without consent, which also has to cope with the
        // missing id.
        AuthRequests.askTheService(AuthRequests.param("app-no-id", false, true), answers);
        AuthRequests.nextScreen(PalmAuthActivity.class);
        Bundle again = AuthRequests.answer(answers);
        assertNotNull(again);
        assertNotNull("no token_info in " + again, again.getString("token_info"));
        assertFalse(new JSONObject(again.getString("token_info")).getString("access_token").isEmpty());
    }

    /** The sign-in's token has expired: authorize answers 40055, the screen refreshes it once and asks again. */
    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestGoesOn() throws Exception {
        // Shortens the sign-in token's lifetime for this sign-in only. The property is cleared in
        // finally, so no later sign-in gets the short lifetime even if signIn throws.
        System.setProperty("xradio.account.tokenLifetime", "1000");
        try {
            LoginActivityTest.signIn("uma@mail.test");
        } finally {
            System.clearProperty("xradio.account.tokenLifetime");
        }
        Thread.sleep(1100);
        // The answer queue is discarded: this test only checks that the flow reaches the consent
        // screen after the token is refreshed.
        AuthRequests.askTheService(AuthRequests.param("app-refresh", false, true), new LinkedBlockingQueue<>());
        AuthRequests.nextScreen(PalmAuthActivity.class);
        PalmAuthActivity2 consent = AuthRequests.nextScreen(PalmAuthActivity2.class);
        // The user's name on the consent screen shows that the request went on after the refresh.
        String text = ScreenText.waitFor(consent.getWindow().getDecorView(), "uma");
        assertTrue(text, text.contains("uma"));
    }

    @Test
    public void signedOutGoesToLoginWithTheRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The request is registered while nobody is signed in; its id is what the login screen has
        // to receive.
        PalmAuthRequest request = AuthRequests.begin(app, false);

        PalmAuthActivity activity = Robolectric.buildActivity(PalmAuthActivity.class,
                new Intent(app, PalmAuthActivity.class).putExtra("auth_request", request.getAuthRequestId())).setup().get();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(request.getAuthRequestId(), login.getStringExtra("auth_request"));
        // The calling app's identity, AuthRequests.CALLER, is carried on to login as source.
        assertEquals(AuthRequests.CALLER, login.getStringExtra("source"));
        assertTrue(activity.isFinishing());

        // An id that was never begun: the screen closes without starting login or any other
        // screen.
        PalmAuthActivity unknown = Robolectric.buildActivity(PalmAuthActivity.class,
                new Intent(app, PalmAuthActivity.class).putExtra("auth_request", "no-such-request")).setup().get();
        assertTrue(unknown.isFinishing());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
