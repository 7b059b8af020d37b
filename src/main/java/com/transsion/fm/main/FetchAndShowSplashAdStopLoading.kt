/*
 * Clears only the loading flag and leaves hasFailed as it is.
 */
package com.transsion.fm.main

internal suspend fun MainViewModel.fetchAndShowSplashAdStopLoading() {
    loadingState.value = false
}
