package com.daldalia.xradio.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.libray.activity.BatchDownloadActivity;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An album's two episodes picked on its batch download page are fetched from the content server, kept as files,
 * and the download page lists the album with its two episodes.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @After
    public void clearStore() {
        DownloadManager.getInstance().clear();
    }

    @Test
    public void episodesDownloadedFromTheBatchPageAreKeptAndListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDownloadActivity.class)
                .putExtra("download_mAlbumId", 1).putExtra("download_mAlbumCount", 2)
                .putExtra("download_mAlbumName", "Morning Talk").putExtra("download_orderRequest", 0);
        BatchDownloadActivity batch = Robolectric.buildActivity(BatchDownloadActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && batch.streamList.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        batch.recyclerView.measure(0, 0);
        batch.recyclerView.layout(0, 0, 480, 1600);
        batch.recyclerView.getChildAt(0).performClick();
        batch.recyclerView.getChildAt(1).performClick();
        batch.bottomDownloadLayout.performClick();
        for (int i = 0; i < 400 && DownloadManager.getInstance().getFinished().size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, DownloadManager.getInstance().getFinished().size());
        for (Progress p : DownloadManager.getInstance().getFinished()) {
            assertTrue(p.filePath, p.filePath.endsWith(".wav") && new File(p.filePath).length() == p.totalSize);
        }

        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Morning Talk");
        assertTrue(text, text.contains("Morning Talk") && text.contains("2 · "));
    }
}
