/*
 * Uses DownloadActivityTest's flow to download album 1's two episodes and open the album page.
 * From there it opens the delete page, picks the first episode and confirms the dialog. It then
 * checks that only that episode's row, file and progress record are gone while the other episode
 * stays. Cleanup calls DownloadActivityTest's clearStore, so both classes reset the same shared
 * state.
 */
package com.daldalia.xradio.radio;

import static com.daldalia.xradio.PlayingAudioTrack.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.daldalia.xradio.PlayingAudioTrack;
import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.StartTest;
import com.lzy.okgo.db.DownloadManager;
import com.transsion.bean.LiveStreamInfo;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** One of album 1's downloaded episodes, picked on the delete page its album page opens, is deleted with its kept file. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartTest.LenientAudioManager.class, PlayingAudioTrack.class})
public class DownloadAlbumDeleteActivityTest {

    @After
    public void clearStore() throws ReflectiveOperationException {
        // The new instance serves only to run the cleanup, which acts on static singletons alone,
        // so any instance gives the same result.
        new DownloadActivityTest().clearStore();
    }

    @Test
    public void aPickedDownloadIsDeletedWithItsFile() throws Exception {
        DownloadAlbumDetailActivity album = DownloadActivityTest.downloadAlbumOneAndOpenIt();
        album.findViewById(R.id.download_batch_delete).performClick();
        // The delete page is built from the intent recorded when the album page's batch-delete
        // button was tapped.
        DownloadAlbumDeleteActivity page = Robolectric.buildActivity(DownloadAlbumDeleteActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        // waitFor returns the decor view's text once both episode titles appear.
        String text = ScreenText.waitFor(page.getWindow().getDecorView(), "Monday headlines", "Tuesday headlines");
        assertTrue(text, text.contains("Monday headlines") && text.contains("Tuesday headlines"));
        // The two items are read before deleting, because the picked one leaves the adapter and
        // its title, file path and offline URL are checked afterwards.
        LiveStreamInfo picked = page.adapter.getItem(0);
        LiveStreamInfo left = page.adapter.getItem(1);

        ((ViewGroup) page.findViewById(R.id.rv_album_item_list)).getChildAt(0).performClick();
        // Tapping delete only opens a confirmation dialog; nothing is deleted until its positive
        // button is clicked.
        page.findViewById(R.id.ll_delete_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion completes asynchronously, and the adapter dropping to one row marks that it
        // has.
        waitUntil(() -> page.adapter.getData().size() == 1);

        text = ScreenText.of(page.getWindow().getDecorView());
        // Besides the titles, the screen must show the not_selected label again, since nothing
        // stays picked after the delete.
        assertTrue(text, !text.contains(picked.getTitle()) && text.contains(left.getTitle())
                && text.contains(page.getString(R.string.not_selected)));
        // The episode's resource URL is used as a local path here, and that file must no longer
        // exist.
        assertFalse(picked.getResourceUrl(), new File(picked.getResourceUrl()).exists());
        // Looking up the progress by the episode's offline URL must return null once its record is
        // removed, leaving exactly one finished record.
        assertNull(DownloadManager.getInstance().get(picked.getOfflineUrl()));
        assertTrue(new File(left.getResourceUrl()).exists());
        assertEquals(1, DownloadManager.getInstance().getFinished().size());
    }
}
