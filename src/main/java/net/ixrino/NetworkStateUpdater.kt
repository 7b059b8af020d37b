/*
 * Checks the active network and pushes the result into an OfflineAdRequestTask. Mode 0 records
 * validation, refreshes state, then sets lastState and tells listeners of a connection or
 * disconnection by internet capability. Any other mode only updates validated and calls
 * onCapabilitiesChanged.
 */
package net.ixrino

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.blankj.utilcode.util.Utils

class NetworkStateUpdater(
    val status: OfflineAdRequestTask,
    val mode: Int
) : Function0<Any> {

    override fun invoke(): Any {
        if (mode == 0) {
            val cm = Utils.getApp().getSystemService("connectivity") as ConnectivityManager
            val network = cm.activeNetwork
            var isInternet = false
            var caps: NetworkCapabilities? = null
            if (network != null) {
                // A SecurityException leaves isInternet false, which leads to the disconnected
                // branch.
                try {
                    caps = cm.getNetworkCapabilities(network)
                    isInternet = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
            }
            val cm2 = Utils.getApp().getSystemService("connectivity") as? ConnectivityManager
            var isValidated = false
            if (cm2 != null) {
                val caps = cm2.getNetworkCapabilities(cm2.activeNetwork)
                isValidated = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
            }
            status.validated = isValidated
            status.refreshState()
            // isInternet is true only when network and caps were both obtained, so the assertions
            // below hold.
            if (isInternet) {
                status.lastState = true
                for (listener in status.listeners) {
                    // lastState is re-read for each listener, so a listener that changes it stops
                    // the later ones from being notified.
                    if (status.lastState == true) {
                        listener.onConnected(network!!, caps!!)
                    }
                }
            } else {
                // On disconnect, validated is cleared even if it was read as true.
                status.validated = false
                status.lastState = false
                status.pending = null
                for (listener in status.listeners) {
                    if (status.lastState == false) {
                        listener.onDisconnected()
                    }
                }
            }
        } else {
            val cm3 = Utils.getApp().getSystemService("connectivity") as? ConnectivityManager
            var isValidated = false
            if (cm3 != null) {
                val caps = cm3.getNetworkCapabilities(cm3.activeNetwork)
                isValidated = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
            }
            status.validated = isValidated
            status.onCapabilitiesChanged()
        }
        return Unit
    }
}
