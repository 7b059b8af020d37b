package com.daldalia.xradio.ugc.activity;

import static com.daldalia.xradio.PlayingAudioTrack.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.play.PlaylistBean;
import com.daldalia.xradio.ugc.adapter.AlbumListAdapter;
import com.daldalia.xradio.ugc.viewmodel.AlbumListActivityViewModel;
import com.transsion.bean.LiveStreamInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ApiResult;
import unnamed.PlaylistManager;

@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {

    @Test
    public void showsTheUsersPodcastAlbums() throws Exception {
        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        String text = "";
        for (int i = 0; i < 20 && !text.contains("Morning Walks"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            text = ScreenText.of(activity.findViewById(android.R.id.content));
        }
        assertTrue(text, text.contains("Kitchen Table Talks"));
        assertTrue(text, text.contains("Morning Walks"));
    }

    /** Delete in an album's menu answers with a dialog. */
    @Test
    public void deleteInTheAlbumMenuShowsADialog() throws Exception {
        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        ScreenText.waitFor(activity.findViewById(android.R.id.content), 40, "Morning Walks");

        RecyclerView albums = activity.findViewById(R.id.rv_album_list);
        albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_delete_album).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    /**
     * Two empty albums deleted one after the other while the queue plays the second's episode: the second delete
     * checks the queue against that album and clears it.
     */
    @Test
    public void aSecondDeleteClearsTheQueueOfTheAlbumItDeletes() throws Exception {
        LiveStreamInfo episode = new LiveStreamInfo();
        episode.setAlbumId(503);
        episode.setTitle("A quiet evening");
        PlaylistManager.getInstance().setPlaylist(Collections.singletonList(episode), new PlaylistBean(1, 0, 6));
        try {
            AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
            View screen = activity.findViewById(android.R.id.content);
            ScreenText.waitFor(screen, 40, "Evening Notes");
            delete(activity, 1); // Morning Walks
            AlbumListActivityViewModel model = new ViewModelProvider(activity).get(AlbumListActivityViewModel.class);
            waitUntil(() -> Boolean.TRUE.equals(model.getAddSucceeded().getValue()));
            ScreenText.waitFor(screen, 40, "Evening Notes"); // the list loaded again
            assertEquals(1, PlaylistManager.getInstance().getPlaylist().size());

            delete(activity, 2); // Evening Notes
            waitUntil(() -> PlaylistManager.getInstance().getPlaylist().isEmpty());
        } finally {
            PlaylistManager.getInstance().setPlaylist(null, null);
        }
    }

    /**
     * A load-more whose request fails keeps the albums already listed and marks the footer failed (its tap asks for
     * the page again), instead of emptying the list for the error view and leaving the append flag set.
     */
    @Test
    public void aFailedLoadMoreKeepsTheAlbumsAndMarksTheFooterFailed() throws Exception {
        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        ScreenText.waitFor(activity.findViewById(android.R.id.content), 40, "Evening Notes");
        RecyclerView albums = activity.findViewById(R.id.rv_album_list);
        AlbumListAdapter adapter = (AlbumListAdapter) albums.getAdapter();
        BaseLoadMoreModule loadMore = adapter.getLoadMoreModule();
        AlbumListActivityViewModel model = new ViewModelProvider(activity).get(AlbumListActivityViewModel.class);

        loadMore.loadMoreToLoading(); // the end of the list asks for the next page (posted to the list)
        Object[] afterFailure = new Object[2];
        albums.post(() -> { // next on the list's queue, before any answer of the stand-in: that request fails
            model.getAlbumListResult().setValue(new ApiResult<>(false, null));
            afterFailure[0] = loadMore.getLoadMoreStatus();
            afterFailure[1] = adapter.getData().size();
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoadMoreStatus.Fail, afterFailure[0]);
        assertEquals(3, afterFailure[1]); // Kitchen Table Talks, Morning Walks, Evening Notes
    }

    /** Delete in the menu of the album at position, confirmed. */
    private static void delete(AlbumListActivity activity, int position) {
        RecyclerView albums = activity.findViewById(R.id.rv_album_list);
        albums.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_delete_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
