/*
 * Depending on the int selector fixed at construction, invoke() returns one of several things: a
 * service from ServiceLocator, a network API proxy, a freshly built object, a computed play
 * duration, or Unit after showing a toast. The class holds no state beyond the selector. Each
 * locator branch repeats its lookup on every call, and each creating branch returns a new
 * instance.
 */
package com.transsion.fm.player.viewcard.radio;

import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import app.ugc.AlbumViewState;
import voiceapi.AudioService;
import config.ConfigService;
import hn.DownloadService2;
import app.security.ImageHelper;
import app.registry3.HistoryService;
import network.NetClient;
import app.player2.AudioPlayer;
import radio.RadioPlayer;
import app.registry.Registry;
import app.listener.state.MeRouteApi;
import api.UgcContentApi;

import com.transsion.base.ServiceLocator;
import com.transsion.fm.player.api.PlayerMarker;
import com.transsion.fm.radio.utils.FmReportUtils;
import com.transsion.fm.ugc.publish.R;
import com.transsion.fm.ugc.publish.profile.ProfileContentAdapter;
import com.transsion.player.fm.FMBufferMode;
import com.transsion.player.mediasession.MediaSessionManager;

public final class RadioServiceSupplier implements kotlin.jvm.functions.Function0 {
    public final int classId;

    public RadioServiceSupplier(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        // Read on every call whatever the selector, though only the toast branches 16, 17, 19 and
        // 20 call it.
        ImageHelper imageHelper = Registry.store;
        switch (this.classId) {
            case 0: {
                return (DownloadService2) ServiceLocator.get(DownloadService2.class);
            }
            case 1: {
                return (MeRouteApi) ServiceLocator.get(MeRouteApi.class);
            }
            case 2: {
                return (AlbumViewState) ServiceLocator.get(AlbumViewState.class);
            }
            case 3: {
                return (AlbumViewState) ServiceLocator.get(AlbumViewState.class);
            }
            case 4:
                return (RadioPlayer) ServiceLocator.get(RadioPlayer.class);
            case 5:
                return (PlayerMarker) ServiceLocator.get(PlayerMarker.class);
            case 6:
                return (PlayerMarker) ServiceLocator.get(PlayerMarker.class);
            case 7: {
                // Returns accumulated play time, boxed as a Long. The live segment is added only
                // while playing, not paused (pauseStartTime not positive) and with a recorded load
                // start (loadStartTime positive); otherwise the stored total comes back unchanged.
                // Example: duration 5000, loadStartTime 10000 and elapsedRealtime 13000 give 8000.
                // Math.max keeps the result from dropping below the stored duration.
                long duration = FmReportUtils.playDuration;
                if (!FmReportUtils.isPlaying || FmReportUtils.pauseStartTime > 0 || FmReportUtils.loadStartTime <= 0) {
                    return duration;
                }
                // Add the segment that is still playing.
                return duration + Math.max(SystemClock.elapsedRealtime() - FmReportUtils.loadStartTime, 0L);
            }
            case 8:
                return (AudioService) ServiceLocator.get(AudioService.class);
            case 9:
                return (HistoryService) ServiceLocator.get(HistoryService.class);
            case 10:
                // Cases 10, 11, 25 and 26 each return a new, empty MutableLiveData. The default
                // branch seeds one with -1, so every selector below 0 or above 28 gets that.
                return new MutableLiveData();
            case 11:
                return new MutableLiveData();
            case 12:
                return (AlbumViewState) ServiceLocator.get(AlbumViewState.class);
            case 13: {
                // Collection tab id first, sound tab id second. Arrays.asList makes the list
                // fixed-size, so adding to it throws.
                return java.util.Arrays.asList(new Integer[]{Integer.valueOf(R.string.ugc_profile_collection_tab), Integer.valueOf(R.string.ugc_profile_sound_tab)});
            }
            case 14: {
                return (ConfigService) ServiceLocator.get(ConfigService.class);
            }
            case 15:
                return new ProfileContentAdapter();
            case 16:
                // The toast branches show a message and return Unit. Selectors 16 and 19 show the
                // generic retry error, while 17 and 20 show the collection and sound delete
                // successes.
                imageHelper.showFailedToast(com.transsion.base.widgets.R.string.base_error_retry);
                return unitValue;
            case 17:
                imageHelper.showSuccessToast(R.string.ugc_profile_delete_collection_success);
                return unitValue;
            case 18: {
                // Differs from selector 15 only in enabling play before the adapter is returned.
                ProfileContentAdapter profileContentAdapter = new ProfileContentAdapter();
                profileContentAdapter.setPlayEnabled(true);
                return profileContentAdapter;
            }
            case 19:
                imageHelper.showFailedToast(com.transsion.base.widgets.R.string.base_error_retry);
                return unitValue;
            case 20:
                imageHelper.showSuccessToast(R.string.ugc_profile_delete_sound_success);
                return unitValue;
            case 21: {
                return (UgcContentApi) NetClient.getInstance().create(UgcContentApi.class);
            }
            case 22: {
                return (HistoryService) ServiceLocator.get(HistoryService.class);
            }
            case 23: {
                return (PlayerMarker) ServiceLocator.get(PlayerMarker.class);
            }
            case 24: {
                return (ConfigService) ServiceLocator.get(ConfigService.class);
            }
            case 25:
                return new MutableLiveData();
            case 26:
                return new MutableLiveData();
            case 27:
                // A new player in radio standby buffer mode is built per call, and nothing else
                // here keeps a reference to it.
                return new AudioPlayer(FMBufferMode.RADIO_STANDBY);
            case 28:
                return new MediaSessionManager();
            default:
                return new MutableLiveData(-1);
        }
    }
}
