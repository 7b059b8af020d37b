package com.transsion.fm.ad.splashad

import bidding.SplashBiddingProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.AppLogger

internal suspend fun FmSplashAdHelper.runLoadAd(coroutineScope: CoroutineScope, timeoutInterval: Int) {
    AppLogger.log("splashAd", "start load splash ad", sceneName)

    // A load still pending is dropped first: its timeout is cancelled, and its loader is released
    // and told nothing more, so neither can end the new load.
    FmSplashAdHelper.cancelLoadJob(this)
    loader?.destroy()
    loader = SplashBiddingProvider()

    // sceneName and biddingListener are set before loadBidding so results reported during that
    // call reach the listener.
    loader?.let {
        it.sceneName = sceneName
        it.biddingListener = biddingListener
        it.loadBidding()
    }

    // 开启超时等待
    loadJob = coroutineScope.launch { awaitLoadTimeout(timeoutInterval = timeoutInterval) }
}
