package com.transsion.push.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews

/**
 * A notification drawn from the push module's own layouts: the collapsed (small) and expanded (big)
 * views, with the channel, title, click intent and time that NotificationBuilder turns into the
 * posted notification. A layout id of 0 leaves that view out.
 */
class CustomNotificationBuilder(context: Context, smallLayoutId: Int, bigLayoutId: Int) {
    val smallView: RemoteViews? =
        if (smallLayoutId != 0) RemoteViews(context.packageName, smallLayoutId) else null
    val bigView: RemoteViews? =
        if (bigLayoutId != 0) RemoteViews(context.packageName, bigLayoutId) else null

    var channelId: String? = null
    var contentTitle: String? = null
    var contentIntent: PendingIntent? = null

    /** A permanent notification is posted ongoing, so it can't be swiped away. */
    var isPermanent: Boolean = false
    var notifyTag: String? = null

    /** The time the content was made, shown as the notification's time unless setWhen gave one. */
    var contentTime: Long = 0L
        private set
    var whenTime: Long = 0L
        private set

    fun setCurrentTime(time: Long) {
        contentTime = time
    }

    fun setWhen(time: Long) {
        whenTime = time
    }

    /** Puts the picture into the expanded view; the collapsed view is filled by its caller. */
    fun setImageBitmap(viewId: Int, bitmap: Bitmap?) {
        bigView?.setImageViewBitmap(viewId, bitmap)
    }
}
