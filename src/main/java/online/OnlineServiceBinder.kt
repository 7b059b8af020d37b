package online

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/** The connection to the online playback service and whether it is bound right now. */
object OnlineServiceBinder {
    @JvmField
    var isBound: Boolean = false

    @JvmField
    val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            isBound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            isBound = false
        }
    }
}
