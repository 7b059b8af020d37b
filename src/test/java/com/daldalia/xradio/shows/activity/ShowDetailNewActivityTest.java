/*
 * Tests the newer album detail page. They cover its header, tabs and server-loaded episodes, and
 * subscribing that goes through the account library's sign-in. They also cover the owner deleting
 * an empty album and the comment tab reloading on a new intent. The open helper waits until the
 * server has answered for an album, and drawn reports which drawable resource an ImageView shows.
 * Tests that change account state sign out in finally blocks, so later tests start signed out.
 */
package com.daldalia.xradio.shows.activity;

import static com.daldalia.xradio.PlayingAudioTrack.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ads.util.AccountHolder;
import com.daldalia.xradio.account.FmUserInfo;
import com.google.gson.Gson;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import unnamed.AccountManager;
import unnamed.CommentFragment;

@RunWith(RobolectricTestRunner.class)
public class ShowDetailNewActivityTest {

    @Test
    public void showsTheAlbumItsEpisodesAndActions() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailNewActivity.class)
                .putExtra("albumId", 31).putExtra("albumName", "The Long Voyage")
                .putExtra("intent_key_root_from", "lib_record_pub_detail_pl");
        ShowDetailNewActivity activity = Robolectric.buildActivity(ShowDetailNewActivity.class, intent).setup().get();

        assertEquals("The Long Voyage", ((TextView) activity.findViewById(R.id.tv_album_title)).getText().toString());
        // The pager holds two pages, and the episode titles come from the server, hence the wait.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Chapter one: The harbour", "Chapter two: Open water");
        assertTrue(text, text.contains("Chapter one: The harbour") && text.contains("Chapter two: Open water"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
    }

    /**
     * Subscribing needs a signed-in user: signed out everywhere, it opens the account library's sign-in (to
     * close once signed in); with an account signed in there, that account is kept as the app's user (prefs
     * fm_account/user_info, with its access token) and the subscription goes to the content server.
     */
    @Test
    public void subscribeSignsInWithTheAccountFirst() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // AccountManager is set up for this application and logged out, so the first tap finds no
        // user.
        AccountManager.init(app);
        AccountManager.logout(null);
        Intent intent = new Intent(app, ShowDetailNewActivity.class).putExtra("albumId", 33).putExtra("albumName", "The Clever Tortoise");
        ShowDetailNewActivity activity = Robolectric.buildActivity(ShowDetailNewActivity.class, intent).setup().get();
        View subscribe = activity.findViewById(R.id.ll_subscribe);
        // The subscribe button stays hidden until the album has loaded; waits up to 100 rounds of
        // 50 ms.
        for (int i = 0; i < 100 && subscribe.getVisibility() != View.VISIBLE; i++) { // the album comes from the server
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        subscribe.performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        // getBooleanExtra returns false when the extra is absent, so true shows the page set
        // isFinish itself.
        assertTrue(signIn.getBooleanExtra("isFinish", false));

        // What the account library's sign-in keeps when it succeeds.
        AccountRes account = new AccountRes();
        // Stores an account and tokens in the account library directly, as its sign-in would, so
        // the next tap finds a signed-in account.
        account.nickname = "Amani Otieno";
        account.openId = "palm-open-7";
        AccountHolder.manager.saveAccount(app, account);
        AccountHolder.manager.saveToken(app, "access-77", "refresh-77");
        try {
            // This second tap finds the library's account, takes it as the app's user and sends
            // the subscription.
            subscribe.performClick();
            ImageView icon = activity.findViewById(R.id.iv_subscribe);
            // Waits until the icon shows the subscribed drawable, which happens only after the
            // server accepts.
            for (int i = 0; i < 100 && drawn(icon) != R.drawable.ic_top_episodes_icon_subcribed; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(R.drawable.ic_top_episodes_icon_subcribed, drawn(icon));
            // The kept user JSON is parsed with Gson to check that the library's access token and
            // openId were copied into it.
            FmUserInfo kept = new Gson().fromJson(app.getSharedPreferences("fm_account", Context.MODE_PRIVATE)
                    .getString("user_info", null), FmUserInfo.class);
            assertEquals("access-77", kept.access_token);
            assertEquals("palm-open-7", kept.openId);
            assertEquals("Amani Otieno", AccountManager.getCurrentUser().nickName);
        } finally {
            // Clears both the app's user and the library's account even if an assert fails, so
            // later tests are not left signed in.
            AccountManager.logout(null);
            AccountHolder.manager.clearAccount(app, null, null);
        }
    }

    /** The owner of an empty album deletes it from the album menu: the page closes, and the album is gone when opened again. */
    @Test
    public void theOwnerDeletesTheirAlbum() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The test expects this open id to own album 71, so the menu offers deletion.
        SignIn.as(app, "palm-open-71");
        try {
            ShowDetailNewActivity page = open(71);
            // The more button opens the album menu, and its delete entry must be visible for this
            // owner.
            page.findViewById(R.id.iv_more).performClick();
            assertEquals(View.VISIBLE, page.findViewById(R.id.tv_delete_album).getVisibility());
            page.findViewById(R.id.tv_delete_album).performClick();
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // After the dialog is confirmed, waits up to 100 rounds of 50 ms for the page to
            // close.
            for (int i = 0; i < 100 && !page.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(page.isFinishing());

            // Opening the deleted album again makes the open helper return once the missing album
            // hides its menu.
            ShowDetailNewActivity again = open(71);
            assertEquals(View.GONE, again.findViewById(R.id.iv_more).getVisibility()); // no such album: its error view
        } finally {
            SignIn.out(app);
        }
    }

    /** Opened again for another album, the page's comment tab shows that album's comments, no longer the first's. */
    @Test
    public void aNewIntentForAnotherAlbumShowsItsCommentsInTheCommentTab() throws Exception {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), ShowDetailNewActivity.class)
                .putExtra("albumId", 31).putExtra("albumName", "The Long Voyage");
        ActivityController<ShowDetailNewActivity> controller = Robolectric.buildActivity(ShowDetailNewActivity.class, first).setup();
        ShowDetailNewActivity page = controller.get();
        // Waiting for the episodes first lets the fragments attach before the comment fragment is
        // looked up.
        ScreenText.waitFor(page.getWindow().getDecorView(), "Chapter one: The harbour");
        // The comment tab is found by type among the activity's fragments; findFirst().get()
        // throws if there is none.
        View commentTab = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommentFragment).findFirst().get().requireView();
        String comments = ScreenText.waitFor(commentTab, "What a voyage this is");
        assertTrue(comments, comments.contains("What a voyage this is"));

        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), ShowDetailNewActivity.class)
                .putExtra("albumId", 33).putExtra("albumName", "The Clever Tortoise"));
        waitUntil(() -> !ScreenText.of(commentTab).contains("What a voyage this is")); // album 33 has no comments
    }

    /** The page of an album without episodes, once the server has answered for it (an empty album hides its sort, a missing one its menu). */
    private static ShowDetailNewActivity open(int albumId) throws InterruptedException {
        // Only the album id is passed, so every title shown comes from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailNewActivity.class).putExtra("albumId", albumId);
        ShowDetailNewActivity page = Robolectric.buildActivity(ShowDetailNewActivity.class, intent).setup().get();
        // Loops while both the sort and more buttons are visible; it ends once either hides,
        // meaning an empty album (sort hidden) or a missing one (more hidden), or after 100
        // rounds.
        for (int i = 0; i < 100 && page.findViewById(R.id.iv_sort).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    private static int drawn(ImageView icon) {
        // getCreatedFromResId gives the resource id the drawable was loaded from; a missing
        // drawable maps to 0, so comparisons fail instead of throwing.
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
