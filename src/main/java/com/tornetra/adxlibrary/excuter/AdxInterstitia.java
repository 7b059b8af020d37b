/*
 * Wraps the ad SDK's TAdxAd as the mediation's interstitial: initInterstitial makes it once
 * through AdxRequests with dispatcher type 3, the start load loads it, and destroyAd releases it.
 * The static helpers report a load failure or a close on a given adapter.
 */
package com.tornetra.adxlibrary.excuter;

import android.app.Activity;
import android.content.Context;

import com.cloud.hisavana.sdk.api.adx.TAdxAd;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;

/**
 * Interstitial adapter over the in-tree ad SDK. The SDK's callbacks reach this class through an
 * AdCallbackDispatcher of type 3.
 */
public class AdxInterstitia extends BaseInterstitial {
    private TAdxAd interstitialAd;

    public AdxInterstitia(Context context, Network network) {
        super(context, network);
    }

    public static TAdxAd getInterstitialAd(AdxInterstitia owner) {
        return owner.interstitialAd;
    }

    public static void onLoadFailed(AdxInterstitia owner, TAdErrorCode error) {
        owner.adFailedToLoad(error);
    }

    public static void onInterstitialClosed(AdxInterstitia owner) {
        owner.adClosed();
    }

    @Override
    public void initInterstitial() {
        // A repeat init keeps the existing ad; create gives null when mNetwork is null, and the
        // load then fails at once.
        if (interstitialAd == null) {
            interstitialAd = AdxRequests.create(this, 3);
        }
    }

    @Override
    public void onInterstitialStartLoad() {
        AdxRequests.load(interstitialAd, this);
    }

    @Override
    public void onInterstitialShow(Activity activity) {
        interstitialAd.show();
    }

    @Override
    public void destroyAd() {
        // Runs first so later SDK callbacks find the adapter destroyed and without a listener.
        super.destroyAd();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Cleared so a later initInterstitial builds a fresh ad.
            interstitialAd = null;
        }
    }
}
