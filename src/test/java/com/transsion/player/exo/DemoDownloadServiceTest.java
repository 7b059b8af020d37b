/*
 * Builds an ADD_DOWNLOAD intent carrying a DownloadRequest and starts DemoDownloadService with it
 * through Robolectric. It then polls the download index obtained from
 * MediaUtils.getDownloadManager until a download keyed "ep-1" appears, and checks that its URI
 * matches the request.
 */
package com.transsion.player.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.databinding.MediaUtils;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A preload request sent to the download service (as the listen-now preloader sends it) is taken into the download index. */
@RunWith(RobolectricTestRunner.class)
public class DemoDownloadServiceTest {

    @Test
    public void addDownloadIsIndexed() throws Exception {
        // Only the entry in the index is checked, not any transfer, so the address never has to
        // answer.
        DownloadRequest request = new DownloadRequest.Builder("ep-1", Uri.parse("http://127.0.0.1:9/audio/ep-1.mp3"))
                .setCustomCacheKey("ep-1").build();
        // The action string and the foreground, download_request and stop_reason extras follow
        // Media3 DownloadService's add-download intent; foreground false keeps the service from
        // being started as a foreground service.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemoDownloadService.class)
                .setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD")
                .putExtra("foreground", false).putExtra("download_request", request).putExtra("stop_reason", 0);

        DemoDownloadService service = Robolectric.buildService(DemoDownloadService.class, intent).create().startCommand(0, 1).get();

        Download download = null;
        for (int i = 0; i < 100 && download == null; i++) {
            // Index writes may finish off the main thread, so each try drains the main looper,
            // reads the index and sleeps 50 ms, up to 100 tries (about five seconds).
            shadowOf(Looper.getMainLooper()).idle();
            download = MediaUtils.getDownloadManager(service).getDownloadIndex().getDownload("ep-1");
            if (download == null) Thread.sleep(50);
        }
        assertNotNull(download);
        assertEquals(Uri.parse("http://127.0.0.1:9/audio/ep-1.mp3"), download.request.uri);
    }
}
