/*
 * Sets hasFailed and loadingState to false, the same as fetchAndShowSplashAdClearFlags.
 */
package com.transsion.fm.main

internal suspend fun MainViewModel.fetchAndShowSplashAdClearFlagsFallback() {
    hasFailed.value = false
    loadingState.value = false
}
