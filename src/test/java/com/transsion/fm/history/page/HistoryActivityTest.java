package com.transsion.fm.history.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.AlbumPlayback;
import com.daldalia.xradio.PlayingAudioTrack;
import com.daldalia.xradio.ScreenText;
import com.transsion.base.deps.player.GlobalAudioPlayer;
import com.transsion.fm.appplayer.PlayerActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Episodes played from the album page (through /player/play) are listed on the history page (Me tab's history entry) as their album's row. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @After
    public void tearDown() {
        AlbumPlayback.clear();
    }

    @Test
    @Config(shadows = PlayingAudioTrack.class)
    public void playedEpisodesAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView rows = AlbumPlayback.openAlbum(app);
        for (int row = 0; row < 2; row++) {
            String id = row == 0 ? "11" : "12";
            ScreenText.of(rows.getRootView());
            rows.getChildAt(row).findViewById(com.transsion.fm.album.detail.R.id.btn_play).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            // (the player keeps the position on its progress ticks once it plays)
            for (int i = 0; i < 200 && !(GlobalAudioPlayer.isPlaying() && id.equals(GlobalAudioPlayer.INSTANCE.getCurrentItem().getSubjectId())
                    && GlobalAudioPlayer.INSTANCE.getPlayer().getCurrentPosition() > 1000); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(id, GlobalAudioPlayer.INSTANCE.getCurrentItem().getSubjectId());
        }
        GlobalAudioPlayer.pausePlayback();
        for (int i = 0; i < 50 && GlobalAudioPlayer.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Thread.sleep(300); // the pause keeps the position, written off the main thread

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Both episodes belong to album 1, so the history shows the album's row: both of its two episodes listened.
        String listened = app.getString(com.transsion.baseui.resource.R.string.common_history_listened, 100);
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Morning Talk", listened);
        assertTrue(text, text.contains("Morning Talk") && text.contains(listened));
    }
}
