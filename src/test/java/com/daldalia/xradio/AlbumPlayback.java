package com.daldalia.xradio;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.therouter.InnerTheRouterTrojan;
import com.therouter.TheRouterTrojan;
import com.therouter.router.RouteMapKt;
import com.transsion.audio.floating.floatingview.FloatingViewManager;
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry;
import com.transsion.base.deps.player.GlobalAudioPlayer;
import com.transsion.base.deps.player.data.LongValueCache;
import com.transsion.fm.album.detail.activity.AlbumDetailActivity;
import com.transsion.player.player.viewmodel.GlobalViewModelHolder;

import app.player2.AudioPlayer;

import org.robolectric.Robolectric;

/** What the FM player's tests set up and clear around a play (with {@link PlayingAudioTrack} as the audio output). */
public final class AlbumPlayback {
    private AlbumPlayback() {
    }

    /** On a device the process starts the router's provider and the media browser binds its service; here the test does both. */
    public static void bind(Application app) throws InterruptedException {
        clear(); // whatever an earlier test that played left
        Robolectric.setupContentProvider(InnerTheRouterTrojan.class, "com.daldalia.xradio.therouter.TheRouterTrojan");
        for (int i = 0; i < 100 && !RouteMapKt.getInitedRouteMap(); i++) {
            Thread.sleep(50);
        }
        TheRouterTrojan.setContext(app);
        PlayingAudioTrack.bindMediaServices(app);
    }

    /** Album 1's page (bound as above), once it lists its two episodes: the rows of its episode list. */
    public static RecyclerView openAlbum(Application app) throws InterruptedException {
        bind(app);
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent(app, AlbumDetailActivity.class).putExtra("album_id", "1")).setup().get();
        ScreenText.waitFor(album.getWindow().getDecorView(), "Monday headlines", "Tuesday headlines");
        return album.findViewById(com.transsion.fm.album.detail.R.id.rv_sounds_list);
    }

    /**
     * Back to a fresh process's player: a page that played leaves its sound with the floating player and the process-wide
     * playback registry, from which later tests' pages would restore it (and connect to the media service, which has no
     * binder here); the pages (never destroyed here) stay the global player's listeners; the player keeps the audio track
     * it made under this test's shadows; the shared view model keeps this test's queue, and the progress cache its positions.
     */
    public static void clear() {
        GlobalAudioPlayer.pausePlayback();
        GlobalAudioPlayer.INSTANCE.getPlayerListeners().clear();
        AudioPlayer player = GlobalAudioPlayer.INSTANCE.getPlayer();
        if (player != null && player.getExoPlayer() != null) {
            player.getExoPlayer().release();
        }
        GlobalAudioPlayer.INSTANCE.setPlayer(null);
        GlobalAudioPlayer.INSTANCE.setCurrentItem(null);
        GlobalViewModelHolder.viewModel = null;
        GlobalViewModelHolder.initialized.set(false);
        LongValueCache.cache.clear();
        floating.view.state.PlaybackSessionRegistry.INSTANCE.releaseSource(PlaybackSessionRegistry.Source.AUDIO_STREAM);
        floating.view.state.PlaybackSessionRegistry.INSTANCE.setActiveAudioSession(null);
        FloatingViewManager.mediaItem = null;
        FloatingViewManager.extraData = null;
    }
}
