package com.transsion.fm.main

import androidx.lifecycle.LifecycleCoroutineScope
import com.transsion.fm.ad.splashad.FmSplashAdHelper

/**
 * Starts the cold-start splash ad load for the main screen in the screen's lifecycle scope. Its
 * load status (SplashAdStatusHandler) ends loadingState and sets hasFailed on a failed load.
 */
internal fun MainViewModel.load(scope: LifecycleCoroutineScope, activity: MainActivity) {
    (lazyApi.value as FmSplashAdHelper).loadAd(scope, SplashAdStatusHandler(scope, this, activity))
}
