package net.ixrino

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's network monitor: one instance, registered with the ConnectivityManager, that keeps
 * whether the device is online and tells its listeners when the connection comes, changes or
 * goes.
 */
class AppConfig : ConnectivityManager.NetworkCallback() {

    val listeners: MutableList<NetworkListener> = CopyOnWriteArrayList()

    /** The last known state: online or not. */
    @Volatile
    var isNetConnecting: Boolean = false
        private set

    private val connectivityManager: ConnectivityManager?
        get() = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    /** Registers this monitor for network changes; a refused registration is tried again later. */
    fun registerCallback() {
        try {
            connectivityManager?.registerNetworkCallback(NetworkRequest.Builder().build(), this)
        } catch (e: SecurityException) {
            getMainHandler().postDelayed({ registerCallback() }, 500L)
        } catch (e: IllegalArgumentException) {
            // Already registered.
        }
    }

    /** Reads the active network now. */
    fun updateNetworkState() {
        isNetConnecting = readConnected()
    }

    fun onForeground() {
        updateNetworkState()
    }

    fun isNetworkConnected(): Boolean = readConnected()

    fun isConnected(): Boolean = readConnected()

    fun isNetworkAvailable(): Boolean = readConnected()

    /** 0 offline, 1 Wi-Fi, 2 mobile, 3 another transport. */
    fun getNetState(): Int {
        val caps = activeCapabilities() ?: return 0
        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return 0
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
            else -> 3
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        val online = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val wasOnline = isNetConnecting
        isNetConnecting = online
        for (listener in listeners) {
            if (online && !wasOnline) {
                listener.onConnected(network, networkCapabilities)
            }
            listener.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    override fun onLost(network: Network) {
        isNetConnecting = readConnected()
        if (!isNetConnecting) {
            for (listener in listeners) {
                listener.onDisconnected()
            }
        }
    }

    private fun activeCapabilities(): NetworkCapabilities? = try {
        connectivityManager?.let { cm -> cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } }
    } catch (e: SecurityException) {
        null
    }

    private fun readConnected(): Boolean =
        activeCapabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    companion object {
        @JvmField
        val instanceLazy: Lazy<AppConfig> = lazy { AppConfig() }

        @JvmField
        val mainHandlerLazy: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

        /** Ops tag given to a played sound that has none; empty means keep none. */
        @JvmField
        var defaultOps: String = ""

        @JvmStatic
        fun getInstance(): AppConfig = instanceLazy.value

        @JvmStatic
        fun get(): AppConfig = instanceLazy.value

        @JvmStatic
        fun getMainHandler(): Handler = mainHandlerLazy.value

        /** The monitor, as the favourite error handlers reach it. */
        @JvmStatic
        val itemClickListener: AppConfig
            get() = instanceLazy.value
    }
}
