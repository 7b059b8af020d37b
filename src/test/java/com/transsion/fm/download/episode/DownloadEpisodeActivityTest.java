package com.transsion.fm.download.episode;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daldalia.xradio.ScreenText;
import com.transsion.base.widgets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opened from a downloaded album row (as DownloadTabClickListener starts it: album id and the
 * "scene_downloaded" scene), the episode page lists the album's finished downloads; with none finished
 * it shows the no-content view.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEpisodeActivityTest {

    @Test
    public void albumWithNoFinishedDownloadShowsNoContent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadEpisodeActivity.class)
                .putExtra("key_album_id", "a-60")
                .putExtra("sceneParams", "{\"scene\":\"scene_downloaded\",\"verticalEnabled\":true,"
                        + "\"horizontalEnabled\":true,\"recommendEnabled\":false,\"horizontalLoop\":false,\"horizontalOverflow\":true}");
        DownloadEpisodeActivity activity = Robolectric.buildActivity(DownloadEpisodeActivity.class, intent).setup().get();

        String empty = activity.getString(R.string.base_error_no_content);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, empty);
        assertTrue(text, text.contains(empty));
    }
}
