/*
 * Runs one unlock attempt by loading a bidding ad inside the activity's lifecycle coroutine scope,
 * with the ad kind chosen by the constructor type. The listener receives the context, the ad, the
 * caller's callback and the request, so the outcome goes back through it.
 */
package com.transsion.syvanix.provider.unlock

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.transsion.ad.bidding.interstitial.InterstitialBiddingProvider
import com.transsion.ad.bidding.video.BiddingVideoAd
import kotlinx.coroutines.launch

internal class SyvaNixUnlockRequest(private val type: Int) : UnlockRequest2 {
    override fun unlock(
        context: Context,
        params: UnlockRequest,
        callback: UnlockCallback
    ) {
        // Both branches cast the context to FragmentActivity, so any other Context throws here.
        when (type) {
            // Type 0 loads a video ad; every other type takes the interstitial branch.
            0 -> {
                (context as FragmentActivity).lifecycleScope.launch {
                    val ad = BiddingVideoAd().apply {
                        scene = "SyvaNixVideoScene"
                        // Inside apply, this is the ad being built, so the listener gets the same
                        // instance that loadAd is called on.
                        listener = TornetraUnlockListener(context, this, callback, params)
                    }

                    ad.loadAd()
                }
            }

            else -> {
                (context as FragmentActivity).lifecycleScope.launch {
                    val ad = InterstitialBiddingProvider().apply {
                        scene = "SyvaNixInterstitialScene"
                        listener = InterstitialUnlockListener(context, this, callback, params)
                    }
                    ad.loadAd()
                }
            }
        }
    }

}
