package com.transsion.sdk.oneid

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder

/**
 * The connection to the device's id service: it holds the binder while bound; the service's reply
 * goes to the callback, after which the connection is unbound (once).
 */
class OneIdServiceConnection(
    @JvmField val context: Context,
    @JvmField val callback: Handler.Callback?,
) : ServiceConnection {

    @JvmField
    var service: IBinder? = null

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        service = binder
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }
}
