package com.transsion.ad.bidding.video;

import com.transsion.ad.bidding.interstitial.BiddingInterstitialManager;
import java.util.Collections;

public final class VideoPreloadKt {
    /** Launches the preload of the short TV video scene ad in a new coroutine scope. */
    public static void preLoadSyvaNixAd() {
        // The scene's controller (found by scene id) preloads; a fresh IO scope is made on each
        // call and not kept, so this preload cannot be cancelled here.
        BiddingInterstitialManager.Companion.preLoadAd("SyvaNixVideoScene", Collections.emptyMap());
    }
}
