/*
 * Tests the user centre in four separate cases, each on Robolectric's fresh application: signed
 * out, agreeing to a privacy policy, refreshing a token, and logging out through the more menu.
 * Sign-in goes through LoginActivityTest.signIn. State is read back from the AccountPrefs shared
 * preferences under privacy_version, access_token, is_logged_in and user_log_out.
 * LoginActivityTest.until runs the main looper between polls while a test waits for replies.
 */
package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.daldalia.xradio.ScreenText;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;
import com.transsion.xuanniao.account.model.data.AccountRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import ads.util.AccountHolder;

/**
 * Signed out, the account centre asks for a login once (not again when it is recreated while the login
 * is up), and closes when the login is given up. Signed in, a newer privacy policy named by the server's
 * cloud config is asked to be agreed (once); an access token the server finds expired is refreshed and
 * the profile asked for again. The "more" menu lists the logout, which logs the user out and closes the centre.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Test
    public void signedOutAsksForLoginOnceAndClosesWhenItIsGivenUp() {
        // The source extra should be passed on to the login intent, which is checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("source", "settings");
        ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class, intent).setup();

        // Read straight after setup, because the centre asks for the login while it is being
        // created.
        ShadowActivity.IntentForResult login = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("settings", login.intent.getStringExtra("source"));

        // recreate rebuilds the activity as a configuration change does. The new instance must not
        // start a second login, so its shadow reports no started activity.
        controller.recreate();
        UserCenterActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        assertNull(shadow.getNextStartedActivityForResult());

        // A cancelled login result, which is what giving it up sends, makes the centre finish.
        shadow.receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewerPrivacyPolicyInTheCloudConfigIsAgreedOnce() throws Exception {
        LoginActivityTest.signIn("olu@mail.test");
        Robolectric.buildActivity(UserCenterActivity.class).setup();
        // The notice appears only after the cloud config is read, so this polls until a dialog
        // exists.
        LoginActivityTest.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        Application app = RuntimeEnvironment.getApplication();
        String usage = app.getString(R.string.xn_user_agreement);
        String text = ScreenText.waitFor(notice.getWindow().getDecorView(), usage);
        assertTrue(text, notice.isShowing() && text.contains(usage));

        // Agreeing stores the config's policy version, "2" in this case, under privacy_version.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", app.getSharedPreferences("AccountPrefs", 0).getString("privacy_version", ""));
        // A second centre finds the stored version already agreed and shows nothing, so the latest
        // dialog is still the one dismissed above.
        Robolectric.buildActivity(UserCenterActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog()); // not asked again
        assertFalse(notice.isShowing());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheProfileLoadedAgain() throws Exception {
        // Shortens the token lifetime to 1000 ms for this sign-in only; clearing it in finally
        // keeps it away from later sign-ins.
        System.setProperty("xradio.account.tokenLifetime", "1000");
        try {
            LoginActivityTest.signIn("pat@mail.test");
        } finally {
            System.clearProperty("xradio.account.tokenLifetime");
        }
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("AccountPrefs", 0);
        String expired = prefs.getString("access_token", "");
        // Renaming the stored profile gives it a value the server never held, so seeing "pat"
        // without "old name" proves the profile was loaded again.
        AccountRes stale = AccountHolder.accountManager.getAccount(app); // the stored profile is older than the server's
        stale.nickname = "old name";
        AccountHolder.accountManager.saveAccount(app, stale);
        // Sleeping 1100 ms outlasts the 1000 ms lifetime, so the centre's first profile request
        // meets an expired token.
        Thread.sleep(1100);

        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        String text = ScreenText.waitFor(centre.getWindow().getDecorView(), "pat");
        assertTrue(text, text.contains("pat") && !text.contains("old name"));
        // A new token, with is_logged_in still true, shows the token was refreshed and the user
        // was not logged out.
        assertNotEquals(expired, prefs.getString("access_token", ""));
        assertTrue(prefs.getBoolean("is_logged_in", false));
        assertFalse(centre.isFinishing());
    }

    @Test
    public void theMoreMenuListsLogoutAndLogsOut() throws Exception {
        LoginActivityTest.signIn("kofi@mail.test");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        ScreenText.waitFor(centre.getWindow().getDecorView(), "kofi");
        // The menu button sits in the action bar's custom view, not in the activity's content
        // view.
        centre.getActionBar().getCustomView().findViewById(R.id.menu_action).performClick();
        assertTrue(centre.popupWindow.isShowing());
        String logout = centre.getString(R.string.xn_logout);
        String menu = ScreenText.of(centre.popupWindow.getContentView());
        assertTrue(menu, menu.contains(logout));

        ListView options = centre.popupWindow.getContentView().findViewById(R.id.optionListView);
        // Position 0 is the option expected to log out; the popup closes first, and the logout
        // then finishes the centre.
        options.performItemClick(options.getChildAt(0), 0, 0);
        assertFalse(centre.popupWindow.isShowing());
        LoginActivityTest.until(centre::isFinishing);
        // user_log_out in AccountPrefs records that the user logged out.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("AccountPrefs", 0).getBoolean("user_log_out", false));
    }
}
