/*
 * Turns MediaControllerCompat callbacks into Handler messages, with a ControllerCallbackStub built
 * around this instance at construction. Session death becomes message 8, and metadata changes are
 * ignored.
 */
package com.transsion.audio.floating.mediasession

import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.ControllerCallbackStub
import android.os.Handler
import android.support.v4.media.session.IMediaControllerCallback
import android.support.v4.media.session.MediaControllerCompat

class ControllerCallbackHolder(val mode: Int): MediaControllerCompat.Callback() {

    /**
     * Until a handler is set, postMessage drops every message.
     */
    var handler: Handler? = null

    var callbackStub: IMediaControllerCallback? = null

    val stubCallback = ControllerCallbackStub(this)

    override fun binderDied() {
      super.binderDied()
      // Tell the handler that the session has died.
      postMessage(8, null, null)
    }


    /**
     * Both mode branches obtain a message with what and obj, attach data as its bundle and send it
     * to the handler's target.
     */
    fun postMessage(what: Int, obj: Any?, data: Bundle?) {
    when(mode) {
      0 -> {
      handler?.run {
                obtainMessage(what, obj).apply {
                    setData(data)
                    sendToTarget()
                }
            }
        }
        else -> {
            handler?.run {
                obtainMessage(what, obj).apply {
                    setData(data)
                    sendToTarget()
                }
            }
        }
    }

    }
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
    when(mode) {
      0 -> {
        return
        }
        else -> {
            return
        }
    }

    }
}
