/*
 * Sets hasFailed to true. If the activity is still alive, shows the helper's splash ad with the
 * app's splash layout. Otherwise it reports SHOW_FAILED.
 */
package com.transsion.fm.main

import android.app.Activity
import com.transsion.fm.ad.splashad.FMSplashAdLoadStatus
import com.transsion.fm.ad.splashad.FmSplashAdHelper

internal suspend fun MainViewModel.fetchAndShowSplashAdShow(activity: Activity) {
    hasFailed.value = true
    // The cast throws if lazyApi holds anything other than an FmSplashAdHelper.
    val helper: FmSplashAdHelper = lazyApi.value as FmSplashAdHelper
    val layoutId = R.layout.splash_ad_app_layout
    if (!activity.isFinishing && !activity.isDestroyed) {
        // If no splash ad is loaded, nothing is shown and no status is reported.
        helper.splashAd?.let {
            it.customLayoutId = layoutId
            it.show(activity, helper.showOptions, true)
        }
    } else {
        helper.onStatusChanged?.invoke(FMSplashAdLoadStatus.SHOW_FAILED)
    }
}
