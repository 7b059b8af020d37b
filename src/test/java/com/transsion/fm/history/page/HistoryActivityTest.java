package com.transsion.fm.history.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.PlayingAudioTrack;
import com.daldalia.xradio.ScreenText;
import com.therouter.InnerTheRouterTrojan;
import com.therouter.TheRouterTrojan;
import com.therouter.router.RouteMapKt;
import com.transsion.audio.floating.floatingview.FloatingViewManager;
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry;
import com.transsion.base.deps.player.GlobalAudioPlayer;
import com.transsion.fm.album.detail.activity.AlbumDetailActivity;
import com.transsion.fm.appplayer.PlayerActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Episodes played from the album page (through /player/play) are listed on the history page (Me tab's history entry). */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /** What the played sound leaves with the floating player and the playback registry (see PlayerActivityTest). */
    @After
    public void tearDown() {
        GlobalAudioPlayer.INSTANCE.setCurrentItem(null);
        floating.view.state.PlaybackSessionRegistry.INSTANCE.releaseSource(PlaybackSessionRegistry.Source.AUDIO_STREAM);
        floating.view.state.PlaybackSessionRegistry.INSTANCE.setActiveAudioSession(null);
        FloatingViewManager.mediaItem = null;
        FloatingViewManager.extraData = null;
    }

    @Test
    @Config(shadows = PlayingAudioTrack.class)
    public void playedEpisodesAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InnerTheRouterTrojan.class, "com.daldalia.xradio.therouter.TheRouterTrojan");
        for (int i = 0; i < 100 && !RouteMapKt.getInitedRouteMap(); i++) {
            Thread.sleep(50);
        }
        TheRouterTrojan.setContext(app);
        for (Class<? extends Service> cls : List.of(com.transsion.audio.floating.mediasession.MediaService.class,
                com.transsion.player.mediasession.MediaService.class)) {
            Service service = Robolectric.buildService(cls).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls),
                    service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        }
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent(app, AlbumDetailActivity.class).putExtra("album_id", "1")).setup().get();
        ScreenText.waitFor(album.getWindow().getDecorView(), "Monday headlines", "Tuesday headlines");
        RecyclerView rows = album.findViewById(com.transsion.fm.album.detail.R.id.rv_sounds_list);
        for (int row = 0; row < 2; row++) {
            String id = row == 0 ? "11" : "12";
            ScreenText.of(album.getWindow().getDecorView());
            rows.getChildAt(row).findViewById(com.transsion.fm.album.detail.R.id.btn_play).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            for (int i = 0; i < 200 && !(GlobalAudioPlayer.isPlaying() && id.equals(GlobalAudioPlayer.INSTANCE.getCurrentItem().getSubjectId())); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(id, GlobalAudioPlayer.INSTANCE.getCurrentItem().getSubjectId());
        }
        GlobalAudioPlayer.pausePlayback();

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "Monday headlines", "Tuesday headlines");
        assertTrue(text, text.contains("Monday headlines") && text.contains("Tuesday headlines"));
    }
}
