/*
 * Seeds okgo's DownloadManager with four Progress rows spread over two albums and two statuses. It
 * opens the downloaded-album detail page for album 7 and checks that the page lists only that
 * album's finished episodes and shows its name. The album extra comes from
 * DownloadDatabase.queryAlbum, so the rows must be written before the intent is built. clearStore
 * empties the table after each test.
 */
package com.daldalia.xradio.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daldalia.xradio.ScreenText;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

import unnamed.DownloadDatabase;

@RunWith(RobolectricTestRunner.class)
public class DownloadAlbumDetailActivityTest {

    @After
    public void clearStore() {
        DownloadManager.getInstance().clear();
    }

    /**
     * Stores one download whose tag and url are the same address built from the item id, so each
     * item id gives its own row; replace writes a new row or overwrites one with that tag.
     */
    private static void download(int albumId, int itemId, String title, int status) {
        LiveStreamInfo info = new LiveStreamInfo();
        info.setAlbumId(albumId);
        info.setAlbumName("Album " + albumId);
        info.setAlbumItemId(itemId);
        info.setTitle(title);
        info.setResourceUrl("http://127.0.0.1:9/audio/" + itemId + ".mp3");
        Progress progress = new Progress();
        progress.tag = info.getResourceUrl();
        progress.url = info.getResourceUrl();
        progress.status = status;
        progress.totalSize = 1024;
        // extra1 carries the episode, from which the pages read the album id, album name and
        // title.
        progress.extra1 = info;
        DownloadManager.getInstance().replace(progress);
    }

    /** Opened from the downloaded albums page: lists the album's finished downloads only. */
    @Test
    public void listsTheAlbumsDownloadedEpisodes() throws Exception {
        // Item 73 is still loading and item 81 belongs to album 8, so both must be left out,
        // leaving exactly album 7's two finished titles.
        download(7, 71, "Harbour Stories", Progress.FINISH);
        download(7, 72, "Lighthouse Keepers", Progress.FINISH);
        download(7, 73, "Still Downloading", Progress.LOADING);
        download(8, 81, "Another Album", Progress.FINISH);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadAlbumDetailActivity.class)
                .putExtra("albumIdBean", DownloadDatabase.getInstance(RuntimeEnvironment.getApplication()).queryAlbum(7));
        DownloadAlbumDetailActivity activity = Robolectric.buildActivity(DownloadAlbumDetailActivity.class, intent).setup().get();
        // Waits up to 60 rounds of 50 ms; if the list is still empty then, the set comparison
        // below fails.
        for (int i = 0; i < 60 && activity.adapter.getData().isEmpty(); i++) { // read off the main thread
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The titles go into a set so that the check ignores row order.
        Set<String> titles = new HashSet<>();
        for (LiveStreamInfo row : activity.adapter.getData()) {
            titles.add(row.getTitle());
        }
        assertEquals(Set.of("Harbour Stories", "Lighthouse Keepers"), titles);
        String text = ScreenText.of(activity.findViewById(android.R.id.content));
        // "Album 7" is the name download() built from the album id, and it must appear on the
        // page.
        assertTrue(text, text.contains("Album 7"));
    }
}
