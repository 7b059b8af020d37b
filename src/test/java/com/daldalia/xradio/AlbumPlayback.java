package com.daldalia.xradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import androidx.media.MediaBrowserServiceCompat;

import com.therouter.InnerTheRouterTrojan;
import com.therouter.TheRouterTrojan;
import com.therouter.router.RouteMapKt;
import com.transsion.audio.floating.floatingview.FloatingViewManager;
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry;
import com.transsion.base.deps.player.GlobalAudioPlayer;

import java.util.List;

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
        for (Class<? extends Service> cls : List.of(com.transsion.audio.floating.mediasession.MediaService.class,
                com.transsion.player.mediasession.MediaService.class)) {
            Service service = Robolectric.buildService(cls).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls),
                    service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        }
    }

    /**
     * A page that played leaves its sound with the floating player and the process-wide playback registry, from
     * which later tests' pages would restore it (and connect to the media service, which has no binder here).
     */
    public static void clear() {
        GlobalAudioPlayer.INSTANCE.setCurrentItem(null);
        floating.view.state.PlaybackSessionRegistry.INSTANCE.releaseSource(PlaybackSessionRegistry.Source.AUDIO_STREAM);
        floating.view.state.PlaybackSessionRegistry.INSTANCE.setActiveAudioSession(null);
        FloatingViewManager.mediaItem = null;
        FloatingViewManager.extraData = null;
    }
}
