/*
 * A Function0 whose fixed index picks one result per invoke. Indices 0 to 2 show a toast and
 * return Unit. The other cases return a service looked up from ServiceLocator, a PlayerApi built
 * by ApiFactory, or a newly built manager, LiveData or repository. Several indices give the same
 * kind of object. Any index with no case of its own, negative ones included, falls to the default.
 */
package com.transsion.fm.player;

import kotlin.Unit;

import app.registry.Registry;
import app.security.ImageHelper;
import app.registry3.HistoryService;
import app.listener.state.MeRouteApi;

import toast.ToastUtils;

import com.transsion.base.ServiceLocator;

import com.transsion.fm.appplayer.data.PlayerHostActionRepository;
import com.transsion.fm.player.api.LocalDataManager;
import com.transsion.fm.player.api.PlayerApi;
import com.transsion.fm.player.api.RemoteDataManager;
import com.transsion.fm.player.api.SoundInfoViewModel;
import com.transsion.fm.player.viewcard.audio.AudioToolBarViewCard;
import com.transsion.fm.player.viewcard.radio.RadioScheduleViewCard;
import com.transsion.fm.player.viewcard.radio.RadioToolBarViewCard;

import voiceapi.AudioService;
import hn.DownloadService2;
import app.ugc.AlbumViewState;
import net.ApiFactory;
import ui.ApiConstants;

import androidx.lifecycle.AppLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

public final class IndexedProvider implements kotlin.jvm.functions.Function0 {
    /**
     * Set once in the constructor, so every invoke on one instance takes the same branch.
     */
    public final int index;

    public IndexedProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        AtomicBoolean atomicBoolean;
        // Read on every call, but only cases 1 and 2 use it.
        ImageHelper imageHelper = Registry.store;
        Unit unitValue = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                int first_playlist = R.string.first_playlist;
                // The toast helper is fetched from ToastUtils' lazy pool on first use and cached
                // in Registry.callback for later calls.
                if (Registry.callback == null) {
                    Registry.callback = (ToastUtils) ((kotlin.Lazy) ToastUtils.lazyPool).getValue();
                }
                // The toast is shown only if the lazy value came back non-null, and Unit is
                // returned either way.
                if (Registry.callback != null) {
                    ToastUtils.showToast("", first_playlist, 0, 0, 0, 0);
                }
                return unitValue;
            case 1:
                imageHelper.showFailedToast(R.string.player_recommend_load_failed);
                return unitValue;
            case 2:
                imageHelper.showSuccessToast(R.string.player_recommend_no_more);
                return unitValue;
            case 3:
                // Cases 3, 4, 7, 18, 19 and 22 all return the AudioService the locator holds, cast
                // with no null check.
                return (AudioService) ServiceLocator.get(AudioService.class);
            case 4:
                return (AudioService) ServiceLocator.get(AudioService.class);
            case 5:
                // Cases 5, 6, 16 and 21 share this HistoryService lookup.
                return (HistoryService) ServiceLocator.get(HistoryService.class);
            case 6:
                return (HistoryService) ServiceLocator.get(HistoryService.class);
            case 7:
                return (AudioService) ServiceLocator.get(AudioService.class);
            case 8:
                // Cases 8 to 15 read SoundInfoViewModel.sLoading first. Reading a static field
                // forces that class's static initialization before the object below is built.
                atomicBoolean = SoundInfoViewModel.sLoading;
                // Cases 8 and 9 build a new manager on each invoke, so repeated calls never share
                // one.
                return new LocalDataManager();
            case 9:
                atomicBoolean = SoundInfoViewModel.sLoading;
                return new RemoteDataManager();
            case 10: {
                atomicBoolean = SoundInfoViewModel.sLoading;
                // Reading ApiConstants.INSTANCE loads that class before ApiFactory creates the
                // PlayerApi; cases 20 and 28 do the same.
                Object apiConstants = ApiConstants.INSTANCE;
                return (PlayerApi) ApiFactory.getInstance().create(PlayerApi.class);
            }
            case 11:
                atomicBoolean = SoundInfoViewModel.sLoading;
                // Cases 11 to 15 each return a separate new AppLiveData per call.
                return new AppLiveData();
            case 12:
                atomicBoolean = SoundInfoViewModel.sLoading;
                return new AppLiveData();
            case 13:
                atomicBoolean = SoundInfoViewModel.sLoading;
                return new AppLiveData();
            case 14:
                atomicBoolean = SoundInfoViewModel.sLoading;
                return new AppLiveData();
            case 15:
                atomicBoolean = SoundInfoViewModel.sLoading;
                return new AppLiveData();
            case 16:
                return (HistoryService) ServiceLocator.get(HistoryService.class);
            case 17:
                // Cases 17 and 23 share this DownloadService2 lookup.
                return (DownloadService2) ServiceLocator.get(DownloadService2.class);
            case 18:
                return (AudioService) ServiceLocator.get(AudioService.class);
            case 19:
                return (AudioService) ServiceLocator.get(AudioService.class);
            case 20: {
                Object apiConstants = ApiConstants.INSTANCE;
                return (PlayerApi) ApiFactory.getInstance().create(PlayerApi.class);
            }
            case 21:
                return (HistoryService) ServiceLocator.get(HistoryService.class);
            case 22:
                return (AudioService) ServiceLocator.get(AudioService.class);
            case 23:
                return (DownloadService2) ServiceLocator.get(DownloadService2.class);
            case 24:
                return (MeRouteApi) ServiceLocator.get(MeRouteApi.class);
            case 25:
                // Cases 25 and 26 both return the AlbumViewState service.
                return (AlbumViewState) ServiceLocator.get(AlbumViewState.class);
            case 26:
                return (AlbumViewState) ServiceLocator.get(AlbumViewState.class);
            case 27:
                // This matches the default, so for example index 29 or -1 also yields a new
                // PlayerHostActionRepository.
                return new PlayerHostActionRepository();
            case 28: {
                Object apiConstants = ApiConstants.INSTANCE;
                return (PlayerApi) ApiFactory.getInstance().create(PlayerApi.class);
            }
            default:
                return new PlayerHostActionRepository();
        }
    }
}
