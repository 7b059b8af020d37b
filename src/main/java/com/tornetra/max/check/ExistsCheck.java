/*
 * Adapts the AppLovin MAX SDK to the common ad-summary interface. Factory methods hand out a
 * MAX-backed object for each ad format, and a static helper configures and starts the SDK. init
 * copies the debug and test-device flags into static fields that initAdSource reads later, so init
 * must run before a format starts loading for those flags to apply. The banner, interstitial and
 * native load paths each call initAdSource with their application ID and a completion listener, so
 * SDK setup runs again on every load request from those formats.
 */
package com.tornetra.max.check;

import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.cloud.sdk.commonutil.util.ContextProvider;
import com.cloud.sdk.commonutil.util.NetworkUtils;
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
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.max.executer.MaxBanner;
import com.tornetra.max.executer.MaxInterstitial;
import com.tornetra.max.executer.MaxNative;
import com.tornetra.max.executer.MaxSplash;
import com.tornetra.max.executer.MaxVideo;
import com.tornetra.max.holder.NativeAdViewHolder;

import java.util.Collections;

public class ExistsCheck implements IBaseAdSummary {
    /**
     * Process-wide flags shared by every adapter instance. init sets them and initAdSource reads
     * them, so they stay false until init has run with a non-null config.
     */
    public static boolean isDebug;
    public static boolean isTestDevice;

    public static final String MAX_TAG = "max_log";

    public ExistsCheck() {
    }

    @Override
    public void init(@NonNull Context context, AdSourceConfig adSourceConfig) {
        // With a missing context or config, the call only logs and returns, and the static flags
        // keep their previous values.
        if (null == context || null == adSourceConfig) {
            AdLogUtil.Log().d(MAX_TAG, "Max initialize exception");
            return;
        }
        isDebug = adSourceConfig.isDebug;
        isTestDevice = adSourceConfig.testDevice;
    }

    @Override
    public BaseSplash getSplash(Context context, Network network) {
        return new MaxSplash(context, network);
    }

    @Override
    public BaseBanner getBanner(Context context, Network network, int tRadio, int imageType) {
        return new MaxBanner(context, network, tRadio);
    }

    @Override
    public BaseInterstitial getInterstitial(Context context, Network network) {
        return new MaxInterstitial(context, network);
    }

    @Override
    public BaseQueryPrice getQueryPrice() {
        // No price-query object exists for this source, so callers get null and must check for it.
        return null;
    }

    @Override
    public BaseVideo getVideo(Context context, Network network) {
        return new MaxVideo(context, network);
    }

    @Override
    public BaseNative getNative(Context context, Network network, int tRadio) {
        return new MaxNative(context, network, tRadio);
    }

    @Override
    public BaseNativeViewHolder getNativeViewHolder() {
        return new NativeAdViewHolder();
    }

    /**
     * Configures the shared SDK instance through the application context, then starts
     * initialization. The SDK calls completionListener when initialization finishes.
     */
    public static void initAdSource(String applicationId, AppLovinSdk.SdkInitializationListener completionListener) {
        if (ExistsCheck.isDebug) {
            AppLovinSdk.getInstance(ContextProvider.getContext()).getSettings().setVerboseLogging(true);
        }
        // The second verbose-logging call overrides the first with isDebug, so the final setting
        // always tracks that flag.
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(ContextProvider.getContext()).getSettings();
        // Turns off the SDK's user-agent collection through its extra-parameter map.
        settings.setExtraParameter("user_agent_collection_enabled", "false");
        settings.setVerboseLogging(isDebug);
        settings.setMuted(AdMuteStatus.MUTE_ALL);
        // Consent and do-not-sell are set as opposites from one flag. With userConsent true,
        // consent is granted and do-not-sell is false; with false, the reverse.
        AppLovinPrivacySettings.setHasUserConsent(AppStartInfo.userConsent);
        AppLovinPrivacySettings.setDoNotSell(!AppStartInfo.userConsent);

        AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder(applicationId);
        // In test-device mode, the current advertising ID is registered as the only test device.
        if (isTestDevice) {
            builder.setTestDeviceAdvertisingIds(Collections.singletonList(NetworkUtils.getAdvertisingId()));
        }
        builder.setMediationProvider("max");
        // The built configuration goes to initialize, and the listener is called when
        // initialization completes.
        AppLovinSdk.getInstance(ContextProvider.getContext()).initialize(builder.build(), completionListener);
    }
}
