package com.transsion.xuanniao.account.bind.third.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.daldalia.xradio.ScreenText;
import com.google.gson.JsonParser;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;

/**
 * Signed in, Google linked through the provider's page (opened as the browser would, coming back on
 * its palmid: link) is listed as bound; unlinked, it is unbound, also on a new visit.
 */
@RunWith(RobolectricTestRunner.class)
public class TripartiteListActivityTest {

    @Test
    public void aLinkedProviderIsListedAndCanBeUnlinked() throws Exception {
        LoginActivityTest.signIn("ned@mail.test");
        ActivityController<TripartiteListActivity> controller = Robolectric.buildActivity(TripartiteListActivity.class).setup();
        TripartiteListActivity activity = controller.get();
        linkGoogle(controller);
        String bound = activity.getString(R.string.xn_bound_to, activity.bindState.userId);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), bound);
        assertTrue(text, text.contains(bound));

        LoginActivityTest.tap(activity.findViewById(R.id.googleL));
        ((PromptDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        LoginActivityTest.until(() -> !activity.bindState.isThirdType2Bound());
        assertEquals(activity.getString(R.string.xn_unbind), ((TextView) activity.findViewById(R.id.googleStatus)).getText().toString());
        TripartiteListActivity again = Robolectric.buildActivity(TripartiteListActivity.class).setup().get();
        LoginActivityTest.until(() -> again.bindState.listLoaded);
        assertFalse(ScreenText.of(again.getWindow().getDecorView()).contains(bound));
    }

    /** Links Google from the open list: confirmed, the provider's page (opened as the browser would) sends back its link. */
    public static void linkGoogle(ActivityController<TripartiteListActivity> controller) throws Exception {
        TripartiteListActivity activity = controller.get();
        LoginActivityTest.until(() -> activity.bindState.listLoaded);
        LoginActivityTest.tap(activity.findViewById(R.id.googleL));
        ((PromptDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        controller.newIntent(throughTheProvidersPage(activity));
    }

    /** The browser the screen opened goes to the provider's page, which answers the palmid: link it goes back on. */
    public static Intent throughTheProvidersPage(Activity screen) throws Exception {
        LoginActivityTest.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        try (InputStreamReader page = new InputStreamReader(new URL(browser.getDataString()).openStream())) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(JsonParser.parseReader(page).getAsJsonObject().get("location").getAsString()));
        }
    }
}
