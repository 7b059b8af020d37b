package com.daldalia.xradio;

import android.app.Application;

import com.therouter.InnerTheRouterTrojan;
import com.therouter.TheRouterTrojan;
import com.therouter.router.RouteMapKt;
import com.transsion.audio.floating.floatingview.FloatingViewManager;
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry;
import com.transsion.base.deps.player.GlobalAudioPlayer;

import org.robolectric.Robolectric;

/** What the FM player's tests set up and clear around a play (with {@link PlayingAudioTrack} as the audio output). */
public final class AlbumPlayback {
    private AlbumPlayback() {
    }

    /** On a device the process starts the router's provider and the media browser binds its service; here the test does both. */
    public static void bind(Application app) throws InterruptedException {
        Robolectric.setupContentProvider(InnerTheRouterTrojan.class, "com.daldalia.xradio.therouter.TheRouterTrojan");
        for (int i = 0; i < 100 && !RouteMapKt.getInitedRouteMap(); i++) {
            Thread.sleep(50);
        }
        TheRouterTrojan.setContext(app);
        PlayingAudioTrack.bindMediaServices(app);
    }

    /**
     * A page that played leaves its sound with the floating player and the process-wide playback registry, from
     * which later tests' pages would restore it (and connect to the media service, which has no binder here).
     */
    public static void clear() {
        GlobalAudioPlayer.pausePlayback();
        GlobalAudioPlayer.INSTANCE.setCurrentItem(null);
        floating.view.state.PlaybackSessionRegistry.INSTANCE.releaseSource(PlaybackSessionRegistry.Source.AUDIO_STREAM);
        floating.view.state.PlaybackSessionRegistry.INSTANCE.setActiveAudioSession(null);
        FloatingViewManager.mediaItem = null;
        FloatingViewManager.extraData = null;
    }
}
