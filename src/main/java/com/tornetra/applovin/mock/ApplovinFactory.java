package com.tornetra.applovin.mock;

import android.content.Context;

import com.tornetra.applovin.excuter.AppLovinBanner;
import com.tornetra.applovin.excuter.AppLovinInterstitial;
import com.tornetra.applovin.excuter.AppLovinVideo;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.utils.AdLogUtil;

/**
 * Hands the AppLovin source's ads to the mediation. The automatic-test mocks that could take an
 * ad's place are not part of this app, so each call gives back the AppLovin adapter it was given.
 */
public final class ApplovinFactory {
    private ApplovinFactory() {
    }

    public static BaseBanner createBaseBanner(Context context, Network network, AppLovinBanner banner) {
        AdLogUtil.Log().d("ApplovinFactory", "banner for " + (network == null ? null : network.getCodeSeatId()));
        return banner;
    }

    public static BaseInterstitial createBaseInterstitial(Context context, Network network, AppLovinInterstitial interstitial) {
        AdLogUtil.Log().d("ApplovinFactory", "interstitial for " + (network == null ? null : network.getCodeSeatId()));
        return interstitial;
    }

    public static BaseVideo createBaseVideo(Context context, Network network, AppLovinVideo video) {
        AdLogUtil.Log().d("ApplovinFactory", "video for " + (network == null ? null : network.getCodeSeatId()));
        return video;
    }
}
