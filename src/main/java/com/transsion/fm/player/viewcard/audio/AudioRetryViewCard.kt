/*
 * Shows a retry overlay while the default network lacks validated internet, and hides it once the
 * network is back or when businessFrom is "download". Tapping the overlay emits StopPlayerCommand
 * on PlayerMessageBus. onViewCreated registers a default-network callback. Detaching unregisters
 * it and clears the field, and the next attach registers it again. When a network becomes
 * available, the card waits one second, emits StopPlayerCommand and hides the overlay. When the
 * network is lost, it checks the connection again.
 */
package com.transsion.fm.player.viewcard.audio

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.blankj.utilcode.util.Utils
import com.transsion.fm.player.R
import com.transsion.fm.player.msg.PlayerMessageBus
import com.transsion.fm.player.msg.StopPlayerCommand
import com.transsion.fm.player.viewcard.BaseViewCard
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.utils.AppUtils

 class AudioRetryViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Companion.DEFAULT_VALUE
) : BaseViewCard(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun getLayoutResId(): Int = R.layout.player_view_retry_audio

    private val retryContainer: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.main_play_retry) }
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Starts from whether the active network has validated internet when the card is built. It is
     * false if the service or the active network is missing. The network callbacks keep it up to
     * date afterwards.
     */
    var hasNetwork: Boolean = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE)
            .let { it as? ConnectivityManager }
            ?.let { it.getNetworkCapabilities(it.activeNetwork) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true

    override fun onViewCreated() {
        // The emit runs in the card's scope because emit suspends.
        retryContainer.setOnClickListener { scope.launch { PlayerMessageBus.events.emit(StopPlayerCommand.INSTANCE) } }
        // The manager is kept so that onDetachedFromWindow unregisters through the same instance
        // that registered the callback.
        connectivityManager = Utils.getApp()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        registerNetworkCallback()
        // Sets the overlay's first visibility, without waiting for a callback.
        updateNetworkState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers again after a detach cleared the callback.
        if (networkCallback == null && connectivityManager != null) {
            registerNetworkCallback()
            updateNetworkState()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        networkCallback?.let { cb ->
            try { connectivityManager?.unregisterNetworkCallback(cb) } catch (_: IllegalArgumentException) {
            }
            // Clearing the field lets onAttachedToWindow register again.
            networkCallback = null
        }
    }

    private fun registerNetworkCallback() {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                hasNetwork = true
                // Give the connection a moment before asking the player to retry
                scope.launch {
                    delay(1000)
                    PlayerMessageBus.events.emit(StopPlayerCommand.INSTANCE)
                    // The overlay is hidden without re-checking validation.
                    AppUtils.setGone(retryContainer)
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                hasNetwork = false
                // Re-reads the active network instead of showing the overlay outright, because
                // another network may already be the default.
                updateNetworkState()
            }
        }
        networkCallback = callback
        connectivityManager?.registerDefaultNetworkCallback(callback)
    }

    fun updateNetworkState() {
        scope.launch {
            // For the "download" source the overlay always stays hidden, whatever the connection.
            if (businessFrom == "download") {
                AppUtils.setGone(retryContainer)
                return@launch
            }
            val manager = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // A missing manager, no active network, or a network without validated internet all
            // count as not connected.
            val connected = manager?.getNetworkCapabilities(manager.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
            if (!connected) {
                AppUtils.setVisible(retryContainer)
            } else {
                AppUtils.setGone(retryContainer)
            }
        }
    }
}
