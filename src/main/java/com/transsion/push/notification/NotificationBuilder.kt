package com.transsion.push.notification

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.AppNotificationBuilder
import com.transsion.lib.push.R

/**
 * Turns the custom notification in [b] into the notification builder that NotificationPoster posts:
 * its views in the decorated custom-view style, channel, title, click intent and time. [kind] is the
 * template number its caller names; autoCancel removes the notification once it is opened.
 */
class NotificationBuilder(val kind: Int, val autoCancel: Boolean) {
    var b: CustomNotificationBuilder? = null

    fun t(context: Context): AppNotificationBuilder {
        val source = b
        val builder = AppNotificationBuilder(context, source?.channelId ?: NotifyChannel.NORMAL.channelId)
        builder.setSmallIcon(R.drawable.push_small_logo)
        builder.setAutoCancel(autoCancel)
        if (source == null) return builder
        builder.setContentTitle(source.contentTitle)
        source.smallView?.let { builder.setCustomContentView(it) }
        source.bigView?.let { builder.setCustomBigContentView(it) }
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder.setContentIntent(source.contentIntent)
        builder.setOngoing(source.isPermanent)
        val time = if (source.whenTime > 0) source.whenTime else source.contentTime
        if (time > 0) {
            builder.setWhen(time)
            builder.setShowWhen(true)
        }
        return builder
    }
}
