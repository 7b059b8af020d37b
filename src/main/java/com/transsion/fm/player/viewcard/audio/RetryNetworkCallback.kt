/*
 * Keeps the retry card's hasNetwork flag in step with connectivity callbacks and asks the card to
 * refresh its network state on each change.
 */
package com.transsion.fm.player.viewcard.audio

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.launch

internal class RetryNetworkCallback(private val retryCard: AudioRetryViewCard) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Only a change from offline to online triggers a refresh; repeated onAvailable calls
        // while the flag is set do nothing.
        if (retryCard.hasNetwork) {
            return
        }
        retryCard.hasNetwork = true
        // The callback runs off the main thread; update the card within its own scope
        retryCard.scope.launch {
            retryCard.updateNetworkState()
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Clearing the flag lets the next onAvailable refresh the card again.
        retryCard.hasNetwork = false
        retryCard.updateNetworkState()
    }
}
