/*
 * Starts a media browser connection to MediaService, storing the browser and any pending callback
 * on the shared PlayerMediaBrowserHelper, whose browserCallback receives the connection events.
 */
package com.transsion.player.mediasession

import android.app.Application
import android.content.ComponentName
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat

class MediaBrowserConnector(
    private val callback: ((MediaControllerCompat.TransportControls?) -> Unit)?,
    private val albumLoadResult: PlayerMediaBrowserHelper,
    private val application: Application
) {


    fun connect() {
        // The callback is queued on the helper before the browser is built and connected, so it is
        // already in the list when connection starts.
        callback?.let {
            albumLoadResult.pendingActions.add(it)
        }

        // Each call builds and stores a new browser bound to MediaService, with null root hints.
        albumLoadResult.browser =
            MediaBrowserCompat(
                application,
                ComponentName(application, MediaService::class.java),
                albumLoadResult.browserCallback,
                null
            )

        albumLoadResult.browser?.let {
            it.connect()
        }
    }
}
