/*
 * Robolectric tests drive the consent screen through the AuthRequests helpers. For a signed-in
 * user, a request goes to the service and its screens are fetched in the order they open:
 * PalmAuthActivity, then PalmAuthActivity2. The answer the calling app receives is read from a
 * blocking queue. The signed-out case builds the consent activity straight from an intent and
 * inspects only what it starts.
 */
package com.transsion.xuanniao.account.auth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.AuthRequests;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import app.account2.AccountEncoder;
import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The scope-consent screen: signed in, refusing cancels the calling app's request and grants nothing (the
 * app's next request asks again); signed out, it sends the user to login instead of showing the scopes.
 */
@RunWith(RobolectricTestRunner.class)
public class PalmAuthActivity2Test {

    /**
     * Runs after every test, so a sign-in made by one test never reaches the next one and each
     * test starts from a known account state.
     */
    @After
    public void signOut() {
        AccountEncoder.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signedInARefusalCancelsAndGrantsNothing() throws Exception {
        // The queue collects the Bundles handed back to the calling app, and it is reused for the
        // second request below.
        LinkedBlockingQueue<Bundle> answers = AuthRequests.signInAndAsk("rex@mail.test", AuthRequests.param("app-refused", false, true));
        // The auth screen opens first and has to be fetched before the consent screen can be.
        AuthRequests.nextScreen(PalmAuthActivity.class);
        PalmAuthActivity2 consent = AuthRequests.nextScreen(PalmAuthActivity2.class);
        consent.findViewById(R.id.btn_reject).performClick();
        // A refusal is answered with a cancel flag, not with tokens.
        assertTrue(AuthRequests.answer(answers).getBoolean("cancel"));
        assertTrue(consent.isFinishing());

        // The same param as before, so the request comes from the same app. A grant stored by the
        // refusal would change what happens on this second pass.
        AuthRequests.askTheService(AuthRequests.param("app-refused", false, true), answers);
        AuthRequests.nextScreen(PalmAuthActivity.class);
        // A consent screen that is still open shows that the app is asked again.
        assertFalse(AuthRequests.nextScreen(PalmAuthActivity2.class).isFinishing());
    }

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
