/*
 * Four tests of the album detail page, each building its own activity. The first checks the header
 * and tabs filled from the intent and from the server. The second and third deliver a new intent
 * to the same instance through the kept ActivityController. They check that the comment tab
 * reloads for the new album, that the old cover bitmap is recycled, and that the status bar takes
 * the new color. The last maps the toolbar's collapse progress to its top state.
 */
package com.daldalia.xradio.shows.activity;

import static com.daldalia.xradio.PlayingAudioTrack.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BitmapUtil;
import unnamed.CommentRefreshEvent;

@RunWith(RobolectricTestRunner.class)
public class ShowDetailActivityTest {

    @Test
    public void showsTheAlbumItsEpisodesAndItsCommentCount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class)
                .putExtra("albumId", 1).putExtra("albumName", "Morning Talk");
        ShowDetailActivity activity = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();

        // These values come from the albumName extra and are checked right after setup, before any
        // server reply.
        assertEquals("Morning Talk", activity.toolbarView.getTitleView().getText().toString());
        assertEquals("Morning Talk", activity.topAdapter.getData().get(0).getAlbumTitle());
        assertEquals("Episodes", ((TextView) activity.navigator.getPagerTitleView(0)).getText().toString());

        // Calling onEvent with a CommentRefreshEvent reloads the comment count, which then shows
        // in the second tab's label.
        activity.onEvent(new CommentRefreshEvent());
        TextView commentsTab = (TextView) activity.navigator.getPagerTitleView(1);
        // the album and its count come from the content server's stand-in
        for (int i = 0; i < 100 && (activity.episodesFragment.getEpisodeCount() == 0
                || commentsTab.getText().toString().equals("Comments")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.episodesFragment.getEpisodeCount());
        assertEquals("Morning Talk", activity.episodesFragment.getAlbumDetail().getAlbumTitle());
        // The label is "Comments", a space and the count, here 3.
        assertEquals("Comments 3", commentsTab.getText().toString());
    }

    /** Opened again for another album, the page's comment tab shows that album's comments, no longer the first's. */
    @Test
    public void aNewIntentForAnotherAlbumShowsItsCommentsInTheCommentTab() throws Exception {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class)
                .putExtra("albumId", 31).putExtra("albumName", "The Long Voyage");
        ActivityController<ShowDetailActivity> controller = Robolectric.buildActivity(ShowDetailActivity.class, first).setup();
        ShowDetailActivity activity = controller.get();
        // This view is read again after the new intent, so the wait below passes only if this same
        // tab drops the first album's comment.
        View commentTab = activity.commentsFragment.requireView();
        String comments = ScreenText.waitFor(commentTab, "What a voyage this is");
        assertTrue(comments, comments.contains("What a voyage this is"));

        // newIntent delivers onNewIntent to the running activity instead of creating a new one.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class)
                .putExtra("albumId", 33).putExtra("albumName", "The Clever Tortoise"));
        waitUntil(() -> !ScreenText.of(commentTab).contains("What a voyage this is")); // album 33 has no comments
        assertEquals("The Clever Tortoise", activity.toolbarView.getTitleView().getText().toString());
    }

    /**
     * Opened again for another album with its own cover and color: the first album's cover, which the page owns, is
     * recycled, and the status bar takes the new album's color.
     */
    @Test
    public void aNewIntentWithAnotherCoverRecyclesTheFirstAndTintsTheStatusBar() {
        // Each cover is handed over through BitmapUtil.putBitmap, whose result goes in the extra,
        // so the page uses these exact bitmaps.
        Bitmap firstCover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Intent first = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class)
                .putExtra("albumId", 31).putExtra("albumName", "The Long Voyage")
                .putExtra("albumImgBitmap", BitmapUtil.putBitmap(firstCover)).putExtra("albumImgColor", Color.BLUE);
        ActivityController<ShowDetailActivity> controller = Robolectric.buildActivity(ShowDetailActivity.class, first).setup();
        // The status bar already takes the first intent's color after setup.
        assertEquals(Color.BLUE, controller.get().getWindow().getStatusBarColor());

        Bitmap secondCover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class)
                .putExtra("albumId", 33).putExtra("albumName", "The Clever Tortoise")
                .putExtra("albumImgBitmap", BitmapUtil.putBitmap(secondCover)).putExtra("albumImgColor", Color.RED));
        // The replaced cover must be recycled while the current one stays usable.
        assertTrue(firstCover.isRecycled());
        assertFalse(secondCover.isRecycled());
        assertEquals(Color.RED, controller.get().getWindow().getStatusBarColor());
    }

    /** The toolbar is at the top only while the header is fully shown. */
    @Test
    public void theToolbarIsAtTheTopOnlyWhileTheHeaderIsFullyShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class)
                .putExtra("albumId", 1).putExtra("albumName", "Morning Talk");
        ShowDetailActivity activity = Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();

        // setProcess takes a fraction; 0.5 is part-way, so the toolbar is not at the top, and only
        // 1 counts as top.
        activity.toolbarView.setProcess(0.5f);
        assertFalse(activity.toolbarView.getIsTop());
        activity.toolbarView.setProcess(1f);
        assertTrue(activity.toolbarView.getIsTop());
    }
}
