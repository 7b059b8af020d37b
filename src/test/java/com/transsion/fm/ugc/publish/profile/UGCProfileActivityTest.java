package com.transsion.fm.ugc.publish.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.daldalia.xradio.AlbumPlayback;
import com.daldalia.xradio.ScreenText;
import com.transsion.base.widgets.dialog.BottomMenuDialog;
import com.transsion.fm.appplayer.PlayerActivity;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A podcaster's profile (opened with the uploader's id and nickname, as an album's uploader row does):
 * the header shows the server's profile of that user (nickname, bio, listeners) over the nickname it
 * was given, the collections tab that user's albums, and there is no upload button (that is only on
 * the user's own profile). A collection's row plays its album: the player opens on it.
 */
@RunWith(RobolectricTestRunner.class)
public class UGCProfileActivityTest {

    @Test
    public void uploadersProfileShowsTheServersProfileAndCollections() throws Exception {
        AlbumPlayback.bind(RuntimeEnvironment.getApplication()); // the router the row's tap goes through
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UGCProfileActivity.class)
                .putExtra("profileUploaderId", "u-11")
                .putExtra("profileNickname", "Someone");
        UGCProfileActivity activity = Robolectric.buildActivity(UGCProfileActivity.class, intent).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "City Radio", "Morning Talk");
        assertTrue(text, text.contains("City Radio"));
        assertTrue(text, text.contains("Talk from the city, every morning"));
        assertTrue(text, text.contains("1.5K"));
        assertTrue(text, text.contains("Morning Talk"));
        assertEquals(View.GONE, activity.getBinding().tvUpload.getVisibility());

        collectionTab(activity).getBinding().recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("1", player.getStringExtra("albumId"));
    }

    /**
     * A next page of collections whose request fails (the view model's failure step) leaves the listed
     * collection and turns the list's footer to its retry, rather than loading again at once.
     */
    @Test
    public void aFailedNextPageOfCollectionsTurnsTheFooterToItsRetry() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UGCProfileActivity.class)
                .putExtra("profileUploaderId", "u-11");
        UGCProfileActivity activity = Robolectric.buildActivity(UGCProfileActivity.class, intent).setup().get();
        ScreenText.waitFor(activity.getWindow().getDecorView(), "Morning Talk");
        UGCProfileCollectionFragment tab = collectionTab(activity);
        // The list settled: its footer has found no further page.
        ScreenText.of(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        OnGetUGCAlbumListErrorKt.onGetUGCAlbumListError(tab.getViewModel(), new IOException("offline"), LoadType.LOAD_MORE);
        String text = ScreenText.of(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text, text.contains("Morning Talk"));
        assertEquals(LoadMoreStatus.Fail, tab.getAdapter().getLoadMoreModule().getLoadMoreStatus());
    }

    /** The page's collections tab. */
    public static UGCProfileCollectionFragment collectionTab(UGCProfileActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UGCProfileCollectionFragment) {
                return (UGCProfileCollectionFragment) f;
            }
        }
        throw new AssertionError("no collections tab");
    }

    /** Taps the entry of the bottom menu shown under the tag (its rows are the entries' text). */
    public static void pickMenuEntry(FragmentManager fragments, String tag, String entry) {
        shadowOf(Looper.getMainLooper()).idle();
        BottomMenuDialog menu = (BottomMenuDialog) fragments.findFragmentByTag(tag);
        RecyclerView rows = menu.requireDialog().findViewById(com.transsion.base.widgets.R.id.recycler_view);
        ScreenText.of(rows.getRootView());
        for (int r = 0; r < rows.getChildCount(); r++) {
            if (entry.contentEquals(((TextView) rows.getChildAt(r)).getText())) {
                rows.getChildAt(r).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry + " in " + ScreenText.of(rows.getRootView()));
    }
}
