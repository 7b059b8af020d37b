/*
 * Drives MeFragment inside a bare AppCompatActivity under Robolectric and checks the tab's text
 * and the screens its rows start. Before each test, the router's content provider is started and
 * the test waits for its route map; after each test, the account config service signs out. Rows
 * are found by walking the view tree depth-first for a TextView with the exact text, then climbing
 * to the RecyclerView item that holds it. PalmIdLoginActivityTest calls setUpTheRouter and host on
 * this class, so it relies on both staying public.
 */
package com.transsion.fm.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.daldalia.xradio.ScreenText;
import com.therouter.InnerTheRouterTrojan;
import com.therouter.TheRouterTrojan;
import com.therouter.router.RouteMapKt;
import com.transsion.base.ServiceLocator;
import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.fm.ugc.publish.profile.UGCProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "me" tab. Signed in (the user service holds the user a sign-in handed over), its header shows the
 * user of the content server's mine page (nickname and introduction), "My podcasts" opens the user's
 * creator page and "Log out", once confirmed, signs out: the header asks to log in again and the
 * signed-in rows are gone. Signed out, the header's "Log in" opens the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUpTheRouter() throws Exception {
        // Registers the router's provider under this authority so that it starts and builds the
        // route map.
        Robolectric.setupContentProvider(InnerTheRouterTrojan.class, "com.daldalia.xradio.therouter.TheRouterTrojan");
        // Polls every 50 ms, at most 100 times (about five seconds), until the route map reports
        // itself built; after that the loop ends either way.
        for (int i = 0; i < 100 && !RouteMapKt.getInitedRouteMap(); i++) {
            Thread.sleep(50);
        }
        // The provider keeps the first application it saw; Robolectric makes a new one per test.
        TheRouterTrojan.setContext(RuntimeEnvironment.getApplication());
        // Gives the utility library this test's application, which is a new one for each test.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        ServiceLocator.get(account.ConfigService.class).logout();
    }

    @Test
    public void signedInShowsTheMinePageUserOpensMyPodcastsAndLogsOut() throws Exception {
        // Puts a user in the user service, which counts as signed in; the nickname and
        // introduction looked for below come from the mine page.
        ServiceLocator.get(config.ConfigService.class).updateUserInfo(new UserInfo("70001", 1, "Amani Otieno", null, null));
        AppCompatActivity host = host();
        View screen = host.getWindow().getDecorView();
        String podcasts = host.getString(R.string.me_menu_my_podcasts);
        String logOut = host.getString(R.string.me_menu_log_out);
        // Waits until all three strings are on screen and returns the screen's text, which the
        // asserts below use both for the check and as the failure message.
        String text = ScreenText.waitFor(screen, "Night shows and old tunes", podcasts, logOut);
        assertTrue(text, text.contains("Amani Otieno"));
        assertTrue(text, text.contains("Night shows and old tunes"));
        assertTrue(text, text.contains(podcasts));

        row(screen, podcasts).performClick();
        // Runs the main looper's pending work so the click's start of the creator page is recorded
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(UGCProfileActivity.class.getName(), started.getComponent().getClassName());

        row(screen, logOut).performClick();
        MeFragment me = (MeFragment) host.getSupportFragmentManager().findFragmentByTag("me");
        // The log-out dialog is added through the child fragment manager; running pending
        // transactions attaches it so the lookup by tag finds it.
        me.getChildFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) me.getChildFragmentManager().findFragmentByTag("logout_dialog");
        // The dialog's tv_right button confirms the log-out.
        dialog.requireView().findViewById(com.transsion.base.widgets.R.id.tv_right).performClick();

        String login = host.getString(R.string.me_menu_login);
        text = ScreenText.waitFor(screen, login);
        assertTrue(text, text.contains(login));
        assertFalse(text, text.contains("Amani Otieno"));
        assertFalse(text, text.contains(podcasts));
        assertFalse(text, text.contains(logOut));
        // Checks that the account service itself reports signed out, not only the screen.
        assertFalse(ServiceLocator.get(account.ConfigService.class).isLogin());
    }

    @Test
    public void signedOutHeaderOpensTheSignIn() throws Exception {
        AppCompatActivity host = host();
        View screen = host.getWindow().getDecorView();
        String login = host.getString(R.string.me_menu_login);
        String text = ScreenText.waitFor(screen, 100, login);
        assertFalse(text, text.contains(host.getString(R.string.me_menu_my_podcasts)));

        row(screen, login).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(com.transsion.xuanniao.account.login.view.LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    public static AppCompatActivity host() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, because AppCompat requires an
        // AppCompat theme when the activity is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        // commitNow attaches MeFragment under the tag "me" before host returns, which the log-out
        // test relies on when it looks the fragment up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment(), "me").commitNow();
        return host;
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs from the matched text to the view whose parent is the RecyclerView, which is the
        // list item whose click the test fires.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // contentEquals compares characters only, so styled text still matches when its characters
        // equal the string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no TextView in this subtree matches; when there are several matches,
        // the first one in child order is returned.
        return null;
    }
}
