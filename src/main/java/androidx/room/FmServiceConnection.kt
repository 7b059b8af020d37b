package androidx.room

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.support.AppLogUtils
import com.transsion.audio.floating.mediasession.MediaService

/**
 * The connection [MediaService] binds the FM radio service with (kind 1): binding keeps that
 * service alive while local FM plays; the binder itself is not used, so both ends are only logged.
 */
class FmServiceConnection(private val service: MediaService, private val kind: Int) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        AppLogUtils.log("MediaService", "onServiceConnected kind = $kind, name = $name", true)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        AppLogUtils.log("MediaService", "onServiceDisconnected kind = $kind, name = $name, remoteBound = ${service.remoteBound}", true)
    }
}
