/*
 * Checks that the downloaded-album list groups finished downloads by album ID, counts each album's
 * episodes and sums their sizes, and leaves out downloads still loading.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.AlbumIdBean;
import com.transsion.bean.LiveStreamInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseTest {

    /**
     * Empties the shared download store after each test, so records saved here do not carry over
     * into the next test.
     */
    @After
    public void clearStore() {
        DownloadManager.getInstance().clear();
    }

    /**
     * Saves one download record with the given tag, status and total size, with an episode naming
     * its album and item attached as extra data; replace stores it under the tag.
     */
    private static void store(String tag, int albumId, int itemId, int status, long size) {
        LiveStreamInfo episode = new LiveStreamInfo();
        episode.setAlbumId(albumId);
        episode.setAlbumItemId(itemId);
        episode.setAlbumName("Album " + albumId);
        Progress progress = new Progress();
        progress.tag = tag;
        progress.status = status;
        progress.totalSize = size;
        progress.extra1 = episode;
        DownloadManager.getInstance().replace(progress);
    }

    @Test
    public void finishedEpisodesAreGroupedByAlbumAndUnfinishedOnesLeftOut() {
        store("a1", 7, 1, Progress.FINISH, 100);
        store("a2", 7, 2, Progress.FINISH, 50);
        store("b1", 9, 3, Progress.FINISH, 10);
        store("b2", 9, 4, Progress.LOADING, 999);

        List<AlbumIdBean> albums = DownloadDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getDownloadedAlbums();

        // Album 7 has two finished episodes, 100 + 50 = 150; album 9's loading episode of 999 is
        // left out, leaving one episode of size 10.
        assertEquals(2, albums.size());
        assertEquals(7, albums.get(0).getAlbumId());
        assertEquals(2, albums.get(0).getAlbumCount());
        assertEquals(150, albums.get(0).getSize());
        assertEquals(1, albums.get(1).getAlbumCount());
        assertEquals(10, albums.get(1).getSize());
    }
}
