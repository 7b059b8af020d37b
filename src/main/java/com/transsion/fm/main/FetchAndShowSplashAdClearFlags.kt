/*
 * Resets both the failure flag and the loading flag to false.
 */
package com.transsion.fm.main

internal suspend fun MainViewModel.fetchAndShowSplashAdClearFlags() {
    hasFailed.value = false
    loadingState.value = false
}
