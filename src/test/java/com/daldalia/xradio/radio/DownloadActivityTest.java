/*
 * Drives the whole download flow against the content server. Album 1's batch page selects and
 * downloads two episodes, then waits until okgo's DownloadManager reports both finished with
 * complete .wav files. The download page must then list the album, whose row opens
 * DownloadAlbumDetailActivity. downloadAlbumOneAndOpenIt performs these steps and is shared with
 * DownloadAlbumDeleteActivityTest. The test here plays the first episode and checks the player
 * reads the kept file. clearStore resets the shared singletons after each test, and the delete
 * test calls it too.
 */
package com.daldalia.xradio.radio;

import static com.daldalia.xradio.PlayingAudioTrack.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daldalia.xradio.PlayingAudioTrack;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.StartTest;
import com.daldalia.xradio.libray.activity.BatchDownloadActivity;
import com.daldalia.xradio.play.PlayManager;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ClickUtils;
import unnamed.DownloadManager2;
import unnamed.DownloadTask;
import unnamed.PlaylistManager;

/**
 * An album's two episodes picked on its batch download page are fetched from the content server, kept as files,
 * the download page lists the album with its two episodes, and an episode tapped on the album's page plays from its file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartTest.LenientAudioManager.class, PlayingAudioTrack.class})
public class DownloadActivityTest {

    @After
    public void clearStore() throws ReflectiveOperationException {
        // Each task's remove deletes its file and record; clearing okgo's table afterwards empties
        // the finished list, which the next run asserts holds exactly 2.
        DownloadManager2.getInstance().getTasks().values().forEach(DownloadTask::remove); // files, records, tasks
        DownloadManager.getInstance().clear();
        // Releasing the player stops the playback this test started, so the next test's player
        // begins idle.
        PlayManager.getInstance(RuntimeEnvironment.getApplication()).release();
        // PlaylistManager holds a static singleton in its field "instance"; nulling it by
        // reflection makes the next test build a fresh queue.
        Field queue = PlaylistManager.class.getDeclaredField("instance"); // the played episode stays the queue's
        queue.setAccessible(true);
        queue.set(null, null);
    }

    @Test
    public void episodesDownloadedFromTheBatchPageAreKeptAndListed() throws Exception {
        DownloadAlbumDetailActivity album = downloadAlbumOneAndOpenIt();
        // Measuring and laying out at 480x1600 makes the RecyclerView create its child views;
        // without it getChildAt(0) returns null.
        album.listView.measure(0, 0);
        album.listView.layout(0, 0, 480, 1600);
        // Advances the main looper's clock a second per round until isFastClick reports false, and
        // then adds one more second, so that the tap below is not treated as a repeat.
        while (ClickUtils.isFastClick()) { // an earlier test's tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        album.listView.getChildAt(0).performClick();
        PlayManager player = PlayManager.getInstance(album);
        // A position above 0 shows that audio was actually consumed, not only that play was
        // requested.
        waitUntil(() -> player.isPlaying() && player.getCurrentPosition() > 0);
        // The kept Progress is found by the album item id in its extra1 episode; the player's
        // current media URI must equal that Progress's file path, so playback comes from the local
        // file.
        int itemId = album.adapter.getItem(0).getAlbumItemId();
        Progress kept = DownloadManager.getInstance().getFinished().stream()
                .filter(p -> ((LiveStreamInfo) p.extra1).getAlbumItemId() == itemId).findFirst().get();
        assertEquals(kept.filePath, player.getEngine().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    /** Album 1's two episodes downloaded from its batch page, kept as files; its page opened from the download page's album row. */
    static DownloadAlbumDetailActivity downloadAlbumOneAndOpenIt() throws Exception {
        // The extras give album 1, its episode count of 2, the name the download page must later
        // show, and order 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDownloadActivity.class)
                .putExtra("download_mAlbumId", 1).putExtra("download_mAlbumCount", 2)
                .putExtra("download_mAlbumName", "Morning Talk").putExtra("download_orderRequest", 0);
        BatchDownloadActivity batch = Robolectric.buildActivity(BatchDownloadActivity.class, intent).setup().get();
        // Waits up to 100 rounds of 50 ms until the batch page's list holds both episodes.
        for (int i = 0; i < 100 && batch.streamList.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        batch.recyclerView.measure(0, 0);
        batch.recyclerView.layout(0, 0, 480, 1600);
        // Tapping rows 0 and 1 selects both episodes, and tapping the bottom layout then downloads
        // the selection.
        batch.recyclerView.getChildAt(0).performClick();
        batch.recyclerView.getChildAt(1).performClick();
        batch.bottomDownloadLayout.performClick();
        // Up to 400 rounds of 50 ms, about 20 seconds, for both downloads to reach the finished
        // state.
        for (int i = 0; i < 400 && DownloadManager.getInstance().getFinished().size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, DownloadManager.getInstance().getFinished().size());
        for (Progress p : DownloadManager.getInstance().getFinished()) {
            // A file counts as complete only if it is a .wav whose size on disk equals the
            // Progress's totalSize, so a partial file fails.
            assertTrue(p.filePath, p.filePath.endsWith(".wav") && new File(p.filePath).length() == p.totalSize);
        }

        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // "2 · " checks that the album row shows the episode count 2 followed by its separator.
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Morning Talk");
        assertTrue(text, text.contains("Morning Talk") && text.contains("2 · "));

        ((RecyclerView) activity.albumFragment.getView()).getChildAt(0).performClick();
        // Clicking the first album row only records an intent, which is then built into a real
        // DownloadAlbumDetailActivity.
        Intent open = shadowOf(activity).getNextStartedActivity();
        DownloadAlbumDetailActivity album = Robolectric.buildActivity(DownloadAlbumDetailActivity.class, open).setup().get();
        // The detail page fills its rows asynchronously; returning only once both are there lets
        // callers index rows 0 and 1 safely.
        waitUntil(() -> album.adapter.getData().size() == 2);
        return album;
    }
}
