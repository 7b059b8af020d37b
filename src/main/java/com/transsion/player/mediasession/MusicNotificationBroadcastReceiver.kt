package com.transsion.player.mediasession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.factory.PlaybackHolder

/**
 * Registered at run time by [MediaService] for the player notification's delete intent: dismissing
 * the notification stops the player that is playing now, as the media stop key does.
 */
class MusicNotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "com.transsion.player.mediasession.NotificationUtil.DeleteIntent" -> {
                "MusicNotificationBroadcastReceiver --> onReceive --> notification deleted".logCat()
                PlaybackHolder.controller?.player?.stop()
            }
        }
    }
}
