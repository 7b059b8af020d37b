package com.transsion.push.notification

import android.app.PendingIntent
import android.graphics.Bitmap
import android.widget.RemoteViews

/**
 * What a push notification shows and does: its channel, icons, texts, custom views, the intents
 * for a tap, a dismissal and the player's previous/next buttons, its time, whether it stays, whether
 * it is important (shown at high priority) and the group it is bundled in.
 */
class NotificationParams {
    var channelId: String = ""
    var smallIcon: Int = 0
    var largeIcon: Bitmap? = null
    var title: CharSequence? = null
    var content: CharSequence? = null
    var contentView: RemoteViews? = null
    var bigContentView: RemoteViews? = null
    var contentIntent: PendingIntent? = null
    var deleteIntent: PendingIntent? = null
    var previousIntent: PendingIntent? = null
    var nextIntent: PendingIntent? = null
    var whenMillis: Long = System.currentTimeMillis()
    var ongoing: Boolean = false
    var important: Boolean = false
    var groupKey: String? = null
}
