/*
 * Robolectric test of the saved-episodes screen. Before the screen starts, a finished download
 * record carrying an episode is written to the download database, so its title must appear on
 * screen. A long press selects the row, and delete followed by the dialog's confirmation must
 * remove it from both the database and the list adapter.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryCacheDataActivityTest {

    /**
     * Clears the download records after each test so the record written here does not appear in
     * later tests.
     */
    @After
    public void clearDownloads() {
        DownloadManager.getInstance().clear();
    }

    @Test
    public void listsTheSavedEpisodesAndDeletesTheSelectedOne() {
        // The episode is attached to the record as extra1. Its title is the text the screen is
        // expected to show.
        LiveStreamInfo episode = new LiveStreamInfo();
        episode.setTitle("Evening stories 12");
        episode.setResourceUrl("http://localhost/ep12.mp3");
        Progress record = new Progress();
        record.tag = "ep12";
        record.url = episode.getResourceUrl();
        // FINISH status puts the record among the finished downloads, which the last check reads
        // through getFinished().
        record.status = Progress.FINISH;
        record.extra1 = episode;
        // replace() writes the record, so it is in the database before the screen reads it.
        DownloadManager.getInstance().replace(record);

        LibraryCacheDataActivity activity = Robolectric.buildActivity(LibraryCacheDataActivity.class).setup().get();
        // Runs the tasks the screen posted while starting, so the list is filled before its text
        // is read.
        ShadowLooper.idleMainLooper();
        View root = activity.findViewById(android.R.id.content);
        String text = ScreenText.of(root);
        assertTrue(text, text.contains("Evening stories 12"));

        // a long press selects the row; deleting it empties the saved list
        RecyclerView list = activity.findViewById(R.id.cache_data_list);
        // Position 0 is the only row. A long press enters selection with that row chosen.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        activity.findViewById(R.id.ll_delete).performClick();
        // Runs the click's posted work so the confirm dialog is the latest dialog.
        ShadowLooper.idleMainLooper();
        // the confirm dialog's OK deletes
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Both the database's finished list and the adapter's data must be empty, which shows the
        // delete reached storage and the screen.
        assertTrue(DownloadManager.getInstance().getFinished().isEmpty());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
