/*
 * Sets up AppLovin as an ad source. init copies the debug and test-device switches from the source
 * config into static fields, and initAppLovin reads those fields each time an adapter starts the
 * SDK. Banner, interstitial and video requests each build an AppLovin adapter, pass it to
 * ApplovinFactory and return what the factory yields. Splash, native, native view holder and price
 * query requests return null. Because the switches are static, init must run before initAppLovin
 * for them to apply, and the last init call applies to every adapter.
 */
package com.tornetra.applovin.check;

import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.cloud.sdk.commonutil.util.ContextProvider;
import com.cloud.sdk.commonutil.util.NetworkUtils;
import com.tornetra.applovin.excuter.AppLovinBanner;
import com.tornetra.applovin.excuter.AppLovinInterstitial;
import com.tornetra.applovin.excuter.AppLovinVideo;
import com.tornetra.applovin.mock.ApplovinFactory;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.base.BaseQueryPrice;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.AdMuteStatus;
import com.tornetra.common.bean.AdSourceConfig;
import com.tornetra.common.bean.AppStartInfo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.interfacz.IBaseAdSummary;

import java.util.Collections;

public class ExistsCheck implements IBaseAdSummary {

    /**
     * Shared by every adapter and false until init copies sourceConfig.isDebug, so verbose SDK
     * logging is turned on only when init ran first.
     */
    public static boolean debugEnabled;
    /**
     * Set from sourceConfig.testDevice by init; when true, initAppLovin registers this device's
     * advertising id as a test device.
     */
    public static boolean testDeviceEnabled;

    /**
     * Configures the shared SDK instance and then starts it, and listener receives the SDK's
     * initialization callback. The settings are applied on every call, before initialize, so they
     * are in place when the SDK starts.
     */
    public static void initAppLovin(String applicationId, AppLovinSdk.SdkInitializationListener listener) {
        if (debugEnabled) {
            AppLovinSdk.getInstance(ContextProvider.getContext()).getSettings().setVerboseLogging(true);
        }
        AppLovinSdkSettings appLovinSdkSettings = AppLovinSdk.getInstance(ContextProvider.getContext()).getSettings();
        appLovinSdkSettings.setExtraParameter("user_agent_collection_enabled", "false");
        appLovinSdkSettings.setMuted(AdMuteStatus.MUTE_ALL);
        // Consent and do-not-sell are always opposite: with userConsent true, consent is granted
        // and do-not-sell is false, and with false it is the reverse.
        AppLovinPrivacySettings.setHasUserConsent(AppStartInfo.userConsent);
        AppLovinPrivacySettings.setDoNotSell(!AppStartInfo.userConsent);
        AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder(applicationId);
        if (testDeviceEnabled) {
            // A one-element list holding the advertising id as read at this moment.
            builder.setTestDeviceAdvertisingIds(Collections.singletonList(NetworkUtils.getAdvertisingId()));
        }
        AppLovinSdk.getInstance(ContextProvider.getContext()).initialize(builder.build(), listener);
    }

    @Override
    public void init(Context context, AdSourceConfig sourceConfig) {
        // A null context or config leaves the static switches at their previous values.
        if (context == null || sourceConfig == null) {
            return;
        }
        debugEnabled = sourceConfig.isDebug;
        testDeviceEnabled = sourceConfig.testDevice;
    }

    @Override
    public BaseSplash getSplash(Context context, Network network) {
        return null;
    }

    @Override
    public BaseBanner getBanner(Context context, Network network, int bannerSize, int scene) {
        AppLovinBanner appLovinBanner = new AppLovinBanner(context, network, bannerSize);
        BaseBanner baseBanner = ApplovinFactory.createBaseBanner(context, network, appLovinBanner);
        return baseBanner;
    }

    @Override
    public BaseInterstitial getInterstitial(Context context, Network network) {
        AppLovinInterstitial interstitial = new AppLovinInterstitial(context, network);
        BaseInterstitial baseInterstitial = ApplovinFactory.createBaseInterstitial(context, network, interstitial);
        return baseInterstitial;
    }

    @Override
    public BaseVideo getVideo(Context context, Network network) {
        AppLovinVideo appLovinVideo = new AppLovinVideo(context, network);
        BaseVideo baseVideo = ApplovinFactory.createBaseVideo(context, network, appLovinVideo);
        return baseVideo;
    }

    @Override
    public BaseNative getNative(Context context, Network network, int scene) {
        return null;
    }

    @Override
    public BaseNativeViewHolder getNativeViewHolder() {
        return null;
    }

    @Override
    public BaseQueryPrice getQueryPrice() {
        return null;
    }
}
