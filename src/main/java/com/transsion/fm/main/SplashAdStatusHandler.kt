/*
 * Turns splash ad load status into MainViewModel flags, always on the main dispatcher within the
 * activity's lifecycle scope. Every status ends loading, and only LOAD_FAILED also marks failure.
 */
package com.transsion.fm.main

import androidx.lifecycle.LifecycleCoroutineScope
import com.transsion.fm.ad.splashad.FMSplashAdLoadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SplashAdStatusHandler(
    private val scope: LifecycleCoroutineScope,
    private val viewModel: MainViewModel,
    private val activity: MainActivity
) : Function1<FMSplashAdLoadStatus, Unit> {
    override fun invoke(status: FMSplashAdLoadStatus) {
        when(status) {
            FMSplashAdLoadStatus.LOAD_SUCCEED -> {
                scope.launch(Dispatchers.Main) {
                    viewModel.loadingState.value = false
                }
            }
            FMSplashAdLoadStatus.LOAD_FAILED -> {
                scope.launch(Dispatchers.Main) {
                    // hasFailed is set before loading ends, so anything reacting to loadingState
                    // becoming false already sees the failure.
                    viewModel.hasFailed.value = true
                    viewModel.loadingState.value = false
                }
            }
            FMSplashAdLoadStatus.LOAD_TIMEOUT, FMSplashAdLoadStatus.SHOW_FAILED -> {
                scope.launch(Dispatchers.Main) {
                    viewModel.loadingState.value = false
                }
            }
            else -> {
                // Statuses not listed above also end loading without setting hasFailed.
                scope.launch(Dispatchers.Main) {
                    viewModel.loadingState.value = false
                }
            }
        }
    }
}
