package com.google.firebase.sessions

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger

/**
 * The client's connection to the sessions service: while bound, the service's messenger is the
 * client's [SessionLifecycleClient.b], which its events are sent through; unbound, they queue.
 */
internal class SessionServiceConnection(private val client: SessionLifecycleClient) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        client.b = service?.let { Messenger(it) }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        client.b = null
    }
}
