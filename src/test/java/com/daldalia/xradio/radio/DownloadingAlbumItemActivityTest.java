/*
 * Seeds three downloads, one each with error, finished and paused status. It checks that the
 * downloading page lists only the two unfinished ones, paused before failed, and shows their count
 * in its title.
 */
package com.daldalia.xradio.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldalia.xradio.R;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadingAlbumItemActivityTest {

    @After
    public void clearStore() {
        DownloadManager.getInstance().clear();
    }

    /**
     * The tag doubles as the episode title, and extra1 carries the episode the page reads.
     */
    private static void store(String tag, int status) {
        LiveStreamInfo episode = new LiveStreamInfo();
        episode.setTitle(tag);
        episode.setAlbumName("Morning Talk");
        Progress progress = new Progress();
        progress.tag = tag;
        progress.url = "http://127.0.0.1:9/" + tag + ".mp3";
        progress.status = status;
        progress.extra1 = episode;
        DownloadManager.getInstance().replace(progress);
    }

    @Test
    public void listsTheUnfinishedDownloadsFailedLast() throws Exception {
        // The insert order is failed, done, paused, so the expected order of paused then failed
        // must come from the page's own sorting.
        store("failed", Progress.ERROR);
        store("done", Progress.FINISH);
        store("paused", Progress.PAUSE);
        DownloadingAlbumItemActivity activity = Robolectric.buildActivity(DownloadingAlbumItemActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.downloadList.isEmpty(); i++) { // loaded off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, activity.downloadList.size());
        // Each list entry holds its Progress in field a, whose tag identifies the row.
        assertEquals("paused", activity.downloadList.get(0).a.tag);
        assertEquals("failed", activity.downloadList.get(1).a.tag);
        // The title is the downloading string followed by the count in parentheses, here "(2)".
        assertEquals(activity.getString(R.string.downloading) + "(2)", activity.titleView.getText().toString());
    }
}
