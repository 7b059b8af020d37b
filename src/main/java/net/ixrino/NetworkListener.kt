package net.ixrino

import android.net.Network
import android.net.NetworkCapabilities

/**
 * Told by AppConfig when the device gets a connection to the internet, when the connection's
 * capabilities change, and when the connection is lost.
 */
interface NetworkListener {
    fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {}

    fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        onNetworkCapabilitiesChanged(network, networkCapabilities)
    }

    /** The same change, under the name the short-video screens take it by. */
    fun onNetworkCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {}

    fun onDisconnected() {}
}
