/*
 * Builds one object per integer selector. The selector is fixed when the factory is constructed,
 * and invoke switches on it. There are three kinds of result: network API interfaces made by
 * NetServiceGenerator (selectors 0, 2, 3, 10, 15, 16, 20, 21 and 24), services fetched from
 * ServiceLocator, and fresh objects such as live data, helpers, adapters, view models or an MMKV
 * store. CategoryViewModel wraps selectors 0 and 1 in kotlin lazy, so each is built on first
 * getValue and then kept. The static getters below have no such holder: every call constructs a
 * new factory and invokes it straight away.
 */
package com.transsion.fm.home.subpage.online;

import androidx.lifecycle.AppLiveData;

import com.tencent.mmkv.MMKV;
import com.transsion.base.ServiceLocator;
import com.transsion.base.deps.selector.image.PhotoEntity;
import com.transsion.fm.ad.splashad.FmSplashAdHelper;
import com.transsion.fm.me.feedback.FeedbackViewModel;
import com.transsion.fm.player.PlayerPagerAdapter;
import com.transsion.fm.radio.FMRadioController;
import com.transsion.player.player.viewmodel.GlobalViewModelHolder;
import app.memo.AccountService;
import voiceapi.AudioService;
import config.ConfigService;
import app.net.api.DiscoverApi;
import app.feedback.net.FeedbackApi;
import app.registry3.HistoryService;
import app.home.HomeTabNavigator;
import kotlin.jvm.functions.Function0;
import user.login.api.LoginApi;
import app.listener.state.MeRouteApi;
import netconfig.ApiConstants;
import netservice.NetServiceGenerator;
import remote.RemoteApi;
import shared.SharedViewModels;
import app.syvanix.SyvaNixEntry;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceFactory implements Function0 {
    /**
     * Read only by invoke, where it picks the branch; any value outside 0 to 28 falls to the
     * default branch.
     */
    public final int selector;

    public ServiceFactory(int selector) {
        this.selector = selector;
    }

    /** The services the view models hold lazily, typed, through the selectors below. */
    /** The account service the me tab reads the signed-in user from (not a selector's config service). */
    public static account.ConfigService getConfigService() {
        // Asks ServiceLocator directly for account.ConfigService rather than going through invoke,
        // so no selector is involved.
        return ServiceLocator.get(account.ConfigService.class);
    }

    /** The me tab's server calls (mine page, favourites), as selectors 10, 15 and 16 create them. */
    public static RemoteApi getApiService() {
        // Selector 10 creates the API through NetServiceGenerator, and a new factory is invoked on
        // every call.
        return (RemoteApi) new ServiceFactory(10).invoke();
    }

    public static RemoteApi getFavoriteService() {
        // Selector 16 runs the same body as 10 and 15, so it returns the same kind of RemoteApi as
        // getApiService.
        return (RemoteApi) new ServiceFactory(16).invoke();
    }

    public static HistoryService getHistoryService() {
        // Selector 12 looks up HistoryService; selector 17 performs the identical lookup.
        return (HistoryService) new ServiceFactory(12).invoke();
    }

    public static AudioService getAudioService() {
        // Selector 13 looks up AudioService; selector 26 performs the identical lookup.
        return (AudioService) new ServiceFactory(13).invoke();
    }

    @Override
    public final Object invoke() {
        // Several selectors share a body: 2 and 3 give LoginApi; 9, 11, 14, 22 and 27 give
        // ConfigService; 20, 21 and 24 give FeedbackApi.
        switch (this.selector) {
            case 0:
                // Reading the INSTANCE field makes the JVM initialize ApiConstants before the
                // generator creates the API, and the same step precedes every NetServiceGenerator
                // branch.
                Object apiConstants = ApiConstants.INSTANCE;
                return (DiscoverApi) NetServiceGenerator.getInstance().create(DiscoverApi.class);
            case 1:
                // A new live data object is returned on each invoke; CategoryViewModel's lazy
                // field keeps one per view model.
                return new AppLiveData();
            case 2:
                Object apiConstants2 = ApiConstants.INSTANCE;
                return (LoginApi) NetServiceGenerator.getInstance().create(LoginApi.class);
            case 3:
                Object apiConstants3 = ApiConstants.INSTANCE;
                return (LoginApi) NetServiceGenerator.getInstance().create(LoginApi.class);
            case 4:
                return (HomeTabNavigator) ServiceLocator.get(HomeTabNavigator.class);
            case 5:
                return (MeRouteApi) ServiceLocator.get(MeRouteApi.class);
            case 6:
                return (FMRadioController) ServiceLocator.get(FMRadioController.class);
            case 7:
                return (SyvaNixEntry) ServiceLocator.get(SyvaNixEntry.class);
            case 8:
                return new FmSplashAdHelper();
            case 9:
                return (ConfigService) ServiceLocator.get(ConfigService.class);
            case 10:
                Object apiConstants4 = ApiConstants.INSTANCE;
                return (RemoteApi) NetServiceGenerator.getInstance().create(RemoteApi.class);
            case 11:
                return (ConfigService) ServiceLocator.get(ConfigService.class);
            case 12:
                return (HistoryService) ServiceLocator.get(HistoryService.class);
            case 13:
                return (AudioService) ServiceLocator.get(AudioService.class);
            case 14:
                return (ConfigService) ServiceLocator.get(ConfigService.class);
            case 15:
                Object apiConstants5 = ApiConstants.INSTANCE;
                return (RemoteApi) NetServiceGenerator.getInstance().create(RemoteApi.class);
            case 16:
                Object apiConstants6 = ApiConstants.INSTANCE;
                return (RemoteApi) NetServiceGenerator.getInstance().create(RemoteApi.class);
            case 17:
                return (HistoryService) ServiceLocator.get(HistoryService.class);
            case 18:
                // Every call returns a separate PhotoEntity with its add flag already set to true.
                PhotoEntity photoEntity = new PhotoEntity();
                photoEntity.setAdd(true);
                return photoEntity;
            case 19:
                return new FeedbackViewModel();
            case 20:
                Object apiConstants7 = ApiConstants.INSTANCE;
                return (FeedbackApi) NetServiceGenerator.getInstance().create(FeedbackApi.class);
            case 21:
                Object apiConstants8 = ApiConstants.INSTANCE;
                return (FeedbackApi) NetServiceGenerator.getInstance().create(FeedbackApi.class);
            case 22:
                return (ConfigService) ServiceLocator.get(ConfigService.class);
            case 23:
                // Opens the MMKV store with this fixed id, so every caller of selector 23 reads
                // and writes the same named store.
                return MMKV.mmkvWithID("feedback_mmkv");
            case 24:
                Object apiConstants9 = ApiConstants.INSTANCE;
                return (FeedbackApi) NetServiceGenerator.getInstance().create(FeedbackApi.class);
            case 25:
                // Touches the holder so its static state is initialized first
                AtomicBoolean initialized = GlobalViewModelHolder.initialized;
                return SharedViewModels.getGlobalViewModel();
            case 26:
                return (AudioService) ServiceLocator.get(AudioService.class);
            case 27:
                return (ConfigService) ServiceLocator.get(ConfigService.class);
            case 28:
                // A new adapter is built on each invoke, so callers that want one shared instance
                // must hold onto it themselves.
                return new PlayerPagerAdapter();
            default:
                // Reached for any unlisted selector, including negative values.
                return (AccountService) ServiceLocator.get(AccountService.class);
        }
    }
}
