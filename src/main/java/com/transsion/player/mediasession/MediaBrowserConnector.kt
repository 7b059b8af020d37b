package com.transsion.player.mediasession

import android.app.Application
import android.content.ComponentName
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat

class MediaBrowserConnector(
    private val callback: ((MediaControllerCompat?) -> Unit)?,
    private val albumLoadResult: AlbumLoadResult,
    private val application: Application
) {


    /**
     * The callback is added before the browser is built and connected, so it is already in the
     * list when the connection callback runs. A null callback still connects, just without
     * registering.
     */
    fun connect() {
        callback?.let {
            albumLoadResult.callbacks.add(it)
        }

        albumLoadResult.mediaBrowser =
            MediaBrowserCompat(
                application,
                ComponentName(application, MediaService::class.java),
                albumLoadResult.connectionCallback,
                null
            )

        albumLoadResult.mediaBrowser?.let {
            it.connect()
        }
    }
}
