/*
 * Drives the album form end to end. The test marks the network as online, stores a signed-in user,
 * then fills in the category, title and cover. It submits and waits for the form to finish. A new
 * creator page must then list the album title, and the test deletes that row through its overflow
 * menu and confirm dialog until the title is gone. Background work is awaited by sleeping 50 ms
 * and idling the main looper, up to 200 rounds, so each wait gives up after about ten seconds.
 */
package com.transsion.fm.ugc.publish.album;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.ScreenText;
import com.transsion.base.ServiceLocator;
import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.base.deps.selector.image.PhotoEntity;
import com.transsion.base.widgets.dialog.TRDialog;
import com.transsion.fm.ugc.publish.R;
import com.transsion.fm.ugc.publish.dialog.UGCOptionPickerDialog;
import com.transsion.fm.ugc.publish.profile.UGCProfileActivity;
import com.transsion.fm.ugc.publish.profile.UGCProfileActivityTest;
import com.transsion.fm.ugc.publish.profile.UGCProfileCollectionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.file.Files;

/**
 * The create-album form, signed in: the category is picked from the server's categories (News, whose content type
 * is optional), the cover from the picker; submit uploads the cover (credential from upload/sts-token/v2) and creates the album,
 * and the user's creator page then lists it; its row's overflow menu deletes it (after the confirm).
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumEditorActivityTest {

    @After
    public void signOut() {
        // Runs after the test whether it passed or failed, so the user stored during the test does
        // not carry into later tests.
        ServiceLocator.get(account.ConfigService.class).logout();
    }

    @Test
    public void createdAlbumIsListedOnTheCreatorPage() throws Exception {
        // Online (Robolectric's default network lacks the internet capability, which reads as offline).
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Builds capabilities that include internet and attaches them to the active network, so
        // ConnectivityManager reports that network as online.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Stores the signed-in user's info; the creator page opened later with no extras is
        // expected to list this user's new album.
        ServiceLocator.get(config.ConfigService.class).updateUserInfo(new UserInfo("70004", 1, "Tomas Reyes", null, "Jazz at dawn"));
        AlbumEditorActivity activity = Robolectric.buildActivity(AlbumEditorActivity.class).setup().get();

        // Opening the category row shows the option picker, and pick() waits for the picker to
        // list a row named News.
        activity.getBinding().categoryLayout.performClick();
        pick(activity, "News");
        activity.getBinding().titleInput.setText("Rain Sessions");
        // Writes a real file so that the path handed back by the picker points at existing data.
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        // Tapping the cover starts the picker for a result. The test answers that same intent with
        // request code 10020 and a PhotoEntity under key_image_result, as if a photo had been
        // chosen.
        activity.getBinding().ivCover.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        PhotoEntity picked = new PhotoEntity();
        picked.setLocalPath(cover.getPath());
        shadowOf(activity).receiveResult(picker, 10020, new Intent().putExtra("key_image_result", picked));

        activity.getBinding().btnSubmit.performClick();
        // The loop ends as soon as the activity is finishing, or after 200 rounds of 50 ms; the
        // assertion after it fails if the wait timed out.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());

        // A new creator page, built with no extras, whose text is awaited until the new title
        // shows.
        UGCProfileActivity page = Robolectric.buildActivity(UGCProfileActivity.class).setup().get();
        String text = ScreenText.waitFor(page.getWindow().getDecorView(), "Rain Sessions");
        assertTrue(text, text.contains("Rain Sessions"));

        // collectionTab looks for the tab among the activity's fragments and throws an
        // AssertionError if none is found.
        UGCProfileCollectionFragment tab = UGCProfileActivityTest.collectionTab(page);
        RecyclerView rows = tab.getBinding().recyclerView;
        // Only the rows now attached to the RecyclerView are scanned; a row scrolled off screen
        // would not be found.
        for (int r = 0; r < rows.getChildCount(); r++) {
            View row = rows.getChildAt(r);
            TextView title = row.findViewById(R.id.ugc_item_title); // (none on the load-more footer)
            if (title != null && "Rain Sessions".contentEquals(title.getText())) {
                row.findViewById(R.id.ugc_item_more).performClick();
            }
        }
        // pickMenuEntry idles the looper, finds the bottom menu tagged UGCProfileActionMenu among
        // the tab's child fragments, and taps the entry whose text equals the delete-collection
        // string.
        UGCProfileActivityTest.pickMenuEntry(tab.getChildFragmentManager(), "UGCProfileActionMenu",
                page.getString(R.string.ugc_profile_more_delete_collection));
        // The confirm dialog is a child fragment of the tab, found by its tag; its tv_right view
        // is clicked to confirm.
        TRDialog confirm = (TRDialog) tab.getChildFragmentManager().findFragmentByTag("UGCDeleteCollectionDialog");
        confirm.requireView().findViewById(com.transsion.base.widgets.R.id.tv_right).performClick();
        // Reads the page text each round until the deleted title is gone, within the same limit of
        // 200 rounds of 50 ms.
        for (int i = 0; i < 200 && ScreenText.of(page.getWindow().getDecorView()).contains("Rain Sessions"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ScreenText.of(page.getWindow().getDecorView()).contains("Rain Sessions"));
    }

    /** Picks the option with this text in the picker the form opened (its rows are the option's text). */
    private static void pick(AlbumEditorActivity activity, String option) throws Exception {
        // The picker and its rows appear only after background loading, so the search repeats
        // every 50 ms, up to 200 times, until a row matches.
        View row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only pickers whose dialog exists are searched; a picker fragment not yet shown
                // has a null dialog.
                if (f instanceof UGCOptionPickerDialog && ((UGCOptionPickerDialog) f).getDialog() != null) {
                    View root = ((UGCOptionPickerDialog) f).getDialog().getWindow().getDecorView();
                    ScreenText.of(root);
                    RecyclerView rows = root.findViewById(com.transsion.fm.ugc.publish.R.id.rvUGCOptionPicker);
                    for (int r = 0; rows != null && r < rows.getChildCount(); r++) {
                        // Each row is cast to TextView and compared by exact text; if several rows
                        // match, the last one wins.
                        if (option.contentEquals(((TextView) rows.getChildAt(r)).getText())) {
                            row = rows.getChildAt(r);
                        }
                    }
                }
            }
        }
        // Fails with the option's text as the message if no row matched in time.
        assertNotNull(option, row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
