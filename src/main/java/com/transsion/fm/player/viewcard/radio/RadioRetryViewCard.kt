/*
 * Shows a retry container while the active network lacks validated internet access, and hides it
 * once connectivity returns. onViewCreated sets the click listener, registers one default-network
 * callback and runs an immediate check. onDetachedFromWindow unregisters and clears that callback,
 * which lets onAttachedToWindow re-run onViewCreated on the next attach. When a network becomes
 * available, the card waits a second, emits StopPlayerCommand on PlayerMessageBus and hides the
 * container; when a network is lost, updateNetworkState checks the active network again.
 */
package com.transsion.fm.player.viewcard.radio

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

class RadioRetryViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_FLAG
) : BaseViewCard(context, attrs, defStyle) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * This is resolved on first access and then cached.
     */
    val retryContainer by lazy {
        findViewById<RelativeLayout>(R.id.rl_retry_container)
    }

    /**
     * This is non-null from its creation in onViewCreated until onDetachedFromWindow clears it;
     * the null check in onViewCreated is what stops a second callback from being registered.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * This is assigned only in onViewCreated, so onAttachedToWindow treats a non-null value as
     * proof that the view was created before.
     */
    private var connectivityManager: ConnectivityManager? = null

    var internetAvailable: Boolean = false

    init {
        // 初始化时快速检测网络状态
        val cm =
            Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // With no active network or no capabilities, the safe calls yield null, and the comparison
        // with true leaves the flag false.
        val capabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
        internetAvailable =
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
    }

    override fun getLayoutResId(): Int = R.layout.player_view_retry_radio

    override fun onViewCreated() {
        retryContainer.setOnClickListener(RadioRetryTimerClickListener(this, 0))

        connectivityManager =
            Utils.getApp()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (networkCallback == null) {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // 网络恢复后稍等再通知播放器并隐藏重试
                    scope.launch {
                        delay(1000)
                        PlayerMessageBus.events.emit(StopPlayerCommand.INSTANCE)
                        AppUtils.setGone(retryContainer)
                    }
                }

                override fun onLost(network: Network) {
                    // The lost network may not be the only one, so the state is read again from
                    // whichever network is now active instead of assuming the device is offline.
                    updateNetworkState()
                }
            }
            try {
                // A failed registration is swallowed, but the callback stays assigned, so no new
                // attempt is made until a detach clears it.
                connectivityManager?.registerDefaultNetworkCallback(networkCallback!!)
            } catch (_: Exception) {
            }
            updateNetworkState()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers again after a detach cleared the callback.
        if (networkCallback == null && connectivityManager != null) onViewCreated()
    }

    /** The retry tap: the player reloads its data. */
    fun retry() {
        scope.launch { PlayerMessageBus.events.emit(StopPlayerCommand.INSTANCE) }
    }

    // Network back: after a short wait tell the player and hide the retry view.
    suspend fun publishInternetState() {
        delay(1000)
        PlayerMessageBus.events.emit(StopPlayerCommand.INSTANCE)
        AppUtils.setGone(retryContainer)
    }

    /**
     * The container is hidden on the download page or when the active network is validated, and
     * shown otherwise. For example, a Wi-Fi link without NET_CAPABILITY_VALIDATED shows the retry
     * container.
     */
    fun updateNetworkState() {
        scope.launch {
            // 下载页面不显示重试
            if (businessFrom == "download") {
                AppUtils.setGone(retryContainer)
                return@launch
            }

            val cm =
                Utils.getApp()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val capabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
            val available =
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
            if (!available) {
                AppUtils.setVisible(retryContainer)
            } else {
                AppUtils.setGone(retryContainer)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        networkCallback?.let {
            try {
                // This throws IllegalArgumentException if the callback was never registered, for
                // example after a swallowed registration failure; the field is cleared either way.
                connectivityManager?.unregisterNetworkCallback(it)
            } catch (_: IllegalArgumentException) {
            }
            networkCallback = null
        }
    }
}
