package unnamed

import android.net.Network
import android.net.NetworkCapabilities
import net.ixrino.AppConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * Lets a [NetworkListener] follow the app's connectivity callback (AppConfig): it is told true when
 * the connection comes and false when it is lost, until it is unregistered.
 */
class NetworkMonitor private constructor() {
    private val registered = ConcurrentHashMap<NetworkListener, net.ixrino.NetworkListener>()

    fun register(listener: NetworkListener) {
        if (registered.containsKey(listener)) return
        val config = AppConfig.getInstance()
        val bridge = object : net.ixrino.NetworkListener {
            override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {
                listener.onNetworkChanged(true, config.getNetState())
            }

            override fun onDisconnected() {
                listener.onNetworkChanged(false, 0)
            }
        }
        registered[listener] = bridge
        config.listeners.add(bridge)
    }

    fun unregister(listener: NetworkListener) {
        registered.remove(listener)?.let { AppConfig.getInstance().listeners.remove(it) }
    }

    companion object {
        private val shared by lazy { NetworkMonitor() }

        @JvmStatic
        fun getInstance(): NetworkMonitor = shared
    }
}
