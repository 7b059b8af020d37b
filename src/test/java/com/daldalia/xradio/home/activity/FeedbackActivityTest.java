/*
 * Drives the web page screen through Robolectric. It opens the screen with a title and address in
 * its intent, then calls the page's sign-in bridge twice, once signed out and once signed in. It
 * then builds a fresh screen from the intent that the second call started. Account state lives in
 * static holders, so the after-each method signs out and clears the stored account.
 */
package com.daldalia.xradio.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.util.AccountHolder;
import unnamed.AccountManager;

/**
 * The web page screen (the splash ad's or the feedback page) under its title; the page's sign-in call opens the
 * account sign-in when signed out, and once signed in reopens the page with the user's token in its address.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Runs after each test here, so a sign-in made inside a test does not carry over into other
     * tests in the same run.
     */
    @After
    public void signOut() {
        AccountManager.logout(null);
        AccountHolder.manager.clearAccount(RuntimeEnvironment.getApplication(), null, null);
    }

    @Test
    public void pagesSignInReopensItWithTheToken() throws Exception {
        AccountManager.init(RuntimeEnvironment.getApplication());
        // Logs out first so the first bridge call below sees a signed-out user and takes the
        // sign-in branch.
        AccountManager.logout(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("home_feedback_title", "Listener survey")
                .putExtra("home_feedback_url", "https://survey.example/form?time=1");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        assertEquals("Listener survey", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());

        // First call, signed out: the screen starts LoginActivity instead of reloading the page.
        activity.jsCallPalmIdLogin("https://survey.example/form?time=1"); // as the page calls it
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LoginActivityTest.signIn("joy@mail.test");
        // Second call, signed in: the screen finishes itself and starts a new copy of itself for
        // the same address.
        activity.jsCallPalmIdLogin("https://survey.example/form?time=1");
        assertTrue(activity.isFinishing());
        Intent again = shadowOf(activity).getNextStartedActivity();
        // The token read here is the value the reopened page's address must end with.
        String token = AccountManager.getCurrentUser().access_token;
        assertTrue(token, token != null && !token.isEmpty());

        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, again).setup().get();
        // The WebView is found as the first child of the feedback_wb container rather than by its
        // own id.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.feedback_wb)).getChildAt(0);
        // The address already has a query string, so the token is joined with an ampersand:
        // ?time=1 becomes ?time=1&token=<token>.
        assertEquals("https://survey.example/form?time=1&token=" + token, shadowOf(web).getLastLoadedUrl());
    }
}
