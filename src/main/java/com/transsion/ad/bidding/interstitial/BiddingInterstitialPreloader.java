package com.transsion.ad.bidding.interstitial;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.j0;

public final class BiddingInterstitialPreloader {
    public static void preLoadAd(String adSceneId) {
        // Starts the load in a coroutine and returns at once; the result arrives asynchronously.
        c0_2.x(c0_2.a(j0.b), null, null, new BiddingInterstitialManager$Companion$preLoadAd$1(adSceneId, null, null), 3);
    }
}
