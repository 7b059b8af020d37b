package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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
}
