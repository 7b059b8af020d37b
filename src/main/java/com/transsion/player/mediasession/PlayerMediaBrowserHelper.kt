package com.transsion.player.mediasession

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import com.transsion.audio.floating.mediasession.ConnectionCallbackTask
import com.transsion.audio.floating.mediasession.ControllerCallbackHolder
import com.transsion.audio.floating.mediasession.SubscriptionCallbackHolder

/**
 * The player's connection to its media browser service: the browser, the controller made once it
 * connects, the callbacks it registers, and the actions waiting for the connection.
 */
class PlayerMediaBrowserHelper {
    @JvmField
    var browser: MediaBrowserCompat? = null

    @JvmField
    var controller: MediaControllerCompat? = null

    /** True from the connect call until the connection succeeded or failed. */
    @JvmField
    var connecting = false

    @JvmField
    val connectionCallback = SubscriptionCallbackHolder(1)

    @JvmField
    val stateCallback = ControllerCallbackHolder(1)

    /** Connection callback of browser: builds controller on connect and runs pendingActions. */
    @JvmField
    val browserCallback = ConnectionCallbackTask(this, 1)

    @JvmField
    val pendingActions = ArrayList<Any?>()
}
