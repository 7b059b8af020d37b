/*
 * Starts a fresh browser connection to MediaService and queues the optional callback in
 * pendingActions until a connection callback runs it with the transport controls.
 */
package com.transsion.audio.floating.mediasession

import android.app.Application
import android.content.ComponentName
import android.support.v4.media.MediaBrowserCompat

internal suspend fun MediaBrowserCompatHelper.mediaBrowserCompatConnect(
    callback: ((Any?) -> Unit)?,
    application: Application
) {
    if (callback != null) {
        pendingActions.add(callback)
    }
    // The previous browser is disconnected before it is replaced.
    browser?.disconnect()
    browser = MediaBrowserCompat(
        application,
        ComponentName(application, MediaService::class.java),
        browserCallback,
        null
    )
    browser?.connect()
}
