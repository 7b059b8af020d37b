package com.transsion.push.tpush

import android.net.Network
import android.net.NetworkCapabilities
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.UserInfo
import config.ConfigService
import configimpl.ConfigServiceImpl
import net.ixrino.NetworkListener

/**
 * The push side's listener at start-up: it hears the network monitor (a connection registers a
 * token that waited for one), hands FcmPushHelper the [pushCallback] that lets tokens and
 * messages through, and hears sign-in changes of the user service (the device registers again).
 */
object PushListenerHub : NetworkListener, ConfigServiceImpl.UserChangeListener {

    /** While FcmPushHelper holds it, new tokens register the device and messages are handled. */
    val pushCallback = PushCallback()

    /** The registry's user service, whose changes this hub hears; null while none is registered. */
    val configService: ConfigService?
        get() = ServiceLocator.get(ConfigService::class.java)

    override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {
        flush()
    }

    /** Another user (or none) means the push service must learn the device anew. */
    override fun onUserChanged(userInfo: UserInfo?) {
        PushRegisterManager.isRegistered = false
        flush()
    }

    /** Registers a token that waited, then tells the push service the current state. */
    fun flush() {
        PushRegisterManager.register()
        PushRegisterManager.syncState()
    }
}
