package com.transsion.ad.bidding.video;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.j0;

public final class VideoPreloadKt {
    /** Launches the preload of the short TV video scene ad in a new coroutine scope. */
    public static void preLoadSyvaNixAd() {
        // A fresh scope is made on each call and not kept, so this preload cannot be cancelled
        // here. Repeated calls launch repeated preloads.
        c0_2.x(c0_2.a(j0.b), null, null, new BiddingVideoManager$Companion$preLoadAd$1("SyvaNixVideoScene", null, null),
                3);
    }
}
