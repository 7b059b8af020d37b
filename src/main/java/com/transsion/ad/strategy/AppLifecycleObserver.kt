/*
 * Reacts to the app entering the foreground or background. On start it posts a task to the
 * visibility worker, clears the hot-splash main handler and schedules a fresh task 300 ms later.
 * On stop it posts another worker task, runs a visibility check, records the time the app left,
 * cancels pending hot-splash work and starts an interstitial preload.
 */
package com.transsion.ad.strategy

import ads.util.AccountHolder
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.transsion.ad.bidding.interstitial.BiddingInterstitialPreloader
import logging.AppLogger

/**
 * **App生命周期监听器**
 */
object AppLifecycleObserver : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        VisibilityTracker.getWorkerHandler().post(DelayedTask(2))
        val tag = HotSplashBiddingCallback::class.java.simpleName
        AppLogger.log(
            0, 4, "ad_int", "${tag} --> onStop() --> App进入前台"
        )
        HotSplashBiddingCallback.mainHandler.apply {
            // Clearing first means several quick starts leave only one pending 300 ms task.
            removeCallbacksAndMessages(null)
            postDelayed(DelayedTask(0), 300)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        VisibilityTracker.getWorkerHandler().post(DelayedTask(3))
        VisibilityTracker.checkVisibility()
        val tag = HotSplashBiddingCallback::class.java.simpleName
        AppLogger.log(
            0, 4, "ad_int", "${tag} --> onStop() --> App进入后台"
        )
        HotSplashBiddingCallback.lastLoadTimestamp = SystemClock.elapsedRealtime()
        // Cancels the 300 ms task from onStart if the app leaves the foreground before it runs.
        HotSplashBiddingCallback.mainHandler.removeCallbacksAndMessages(null)
        BiddingInterstitialPreloader.preLoadAd(AccountHolder.current)
    }
}
