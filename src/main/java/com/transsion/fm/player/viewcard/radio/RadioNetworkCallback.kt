/*
 * Keeps RadioRetryViewCard.internetAvailable in step with ConnectivityManager network callbacks.
 */
package com.transsion.fm.player.viewcard.radio

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.launch

/**
 * RadioRetryViewCard 的网络回调：网络可用时在卡片作用域内刷新，网络断开时更新网络状态。
 */
class RadioNetworkCallback(
    private val card: RadioRetryViewCard
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // onAvailable can fire once per network. The flag lets only a switch from offline launch
        // publishInternetState in the card's scope.
        if (card.internetAvailable) {
            return
        }
        card.internetAvailable = true
        card.scope.launch {
            card.publishInternetState()
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Clears the flag on any lost network and updates the card directly, without launching in
        // the scope.
        card.internetAvailable = false
        card.updateNetworkState()
    }
}
