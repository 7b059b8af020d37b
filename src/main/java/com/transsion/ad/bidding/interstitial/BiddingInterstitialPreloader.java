/*
 * Static shortcut that preloads an interstitial ad for a scene id, passing an empty map as the
 * second argument.
 */
package com.transsion.ad.bidding.interstitial;

public final class BiddingInterstitialPreloader {
    public static void preLoadAd(String adSceneId) {
        BiddingInterstitialManager.Companion.preLoadAd(adSceneId, java.util.Collections.emptyMap());
    }
}
