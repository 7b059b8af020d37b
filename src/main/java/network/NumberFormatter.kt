/*
 * Labels the active network's transport by asking the connectivity service for that network's
 * capabilities; a missing context, manager, active network or capabilities, or a
 * SecurityException, gives "none".
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import unnamed.AppContext

/** The kind of network the device is on, as the request headers send it: "wifi", "mobile", "ethernet", "none". */
object NumberFormatter {
    @JvmStatic
    fun getNetType(): String {
        val context = AppContext.getContext() ?: return "none"
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return "none"
        return try {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
            // Transports are tested in this order, so a network reporting both Wi-Fi and cellular
            // reads "wifi", and one with none of the three reads "other".
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                else -> "other"
            }
        } catch (e: SecurityException) {
            "none"
        }
    }
}
