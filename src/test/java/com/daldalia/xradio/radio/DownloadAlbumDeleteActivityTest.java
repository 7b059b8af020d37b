package com.daldalia.xradio.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldalia.xradio.R;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadAlbumDeleteActivityTest {

    @After
    public void clearStore() {
        DownloadManager.getInstance().clear();
    }

    private static void stored(int albumId, int itemId) {
        LiveStreamInfo episode = new LiveStreamInfo();
        episode.setAlbumId(albumId);
        episode.setAlbumItemId(itemId);
        episode.setTitle("Episode " + itemId);
        episode.setOfflineUrl("/downloads/" + itemId + ".mp3");
        Progress progress = new Progress();
        progress.tag = "t" + itemId;
        progress.status = Progress.FINISH;
        progress.extra1 = episode;
        DownloadManager.getInstance().replace(progress);
    }

    @Test
    public void deletesTheSelectedDownloadsOfTheAlbum() throws Exception {
        stored(7, 1);
        stored(7, 2);
        stored(9, 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadAlbumDeleteActivity.class)
                .putExtra("albumId", 7).putExtra("orderFlag", 1);
        DownloadAlbumDeleteActivity activity = Robolectric.buildActivity(DownloadAlbumDeleteActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.adapter.getData().isEmpty(); i++) { // read off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.adapter.getData().size());

        activity.findViewById(R.id.cb_select_all).performClick();
        assertEquals(activity.getString(R.string.selection_title, 2),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.ll_delete_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, activity.adapter.getData().size());
        assertEquals(activity.getString(R.string.not_selected), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
