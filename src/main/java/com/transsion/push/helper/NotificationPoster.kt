package com.transsion.push.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.AppNotificationBuilder
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.lib.push.R
import com.transsion.push.bean.MsgType
import com.transsion.push.notification.NotifyChannel

/**
 * Posts the push module's notifications: a message (title, text and picture) as a normal one or as
 * the permanent one that can't be swiped away, or a notification its caller has built. Opening it
 * opens the message's deep link inside this app, or the app when it has none. A message is posted
 * only while the user lets the app post notifications; each outcome is reported ("200" posted,
 * "401" notifications off).
 */
object NotificationPoster {
    /** Posts the message without a picture of its own: the app's notification icon, scaled to size. */
    @JvmStatic
    fun showNotification(context: Context, msg: MsgBean, size: Int) {
        val icon = NotificationImageHelper.getDefaultIcon()?.let { bitmap ->
            if (size > 0 && (bitmap.width != size || bitmap.height != size)) {
                Bitmap.createScaledBitmap(bitmap, size, size, true)
            } else {
                bitmap
            }
        }
        if (msg.isPermanent) postPermanent(context, msg, icon) else postNormal(context, msg, icon)
    }

    @JvmStatic
    fun postNormal(context: Context, msg: MsgBean, bitmap: Bitmap?) {
        post(context, msg, bitmap, NotifyChannel.NORMAL, msg.messageId?.hashCode() ?: msg.id)
    }

    @JvmStatic
    fun postPermanent(context: Context, msg: MsgBean, bitmap: Bitmap?) {
        post(context, msg, bitmap, NotifyChannel.PERMANENT, PermanentNotificationHelper.PERMANENT_NOTIFICATION_ID)
    }

    /** Posts a notification its caller has built, on channel; an ongoing one can't be swiped away. */
    @JvmStatic
    fun postBuilt(context: Context, builder: AppNotificationBuilder, id: Int, channel: NotifyChannel, ongoing: Boolean) {
        val manager = manager(context, channel) ?: return
        builder.setChannelId(channel.channelId)
        builder.setOngoing(ongoing)
        val notification = builder.build()
        if (ongoing) {
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
        }
        manager.notify(id, notification)
    }

    private fun post(context: Context, msg: MsgBean, bitmap: Bitmap?, channel: NotifyChannel, id: Int) {
        if (!PushReporter.areNotificationsEnabled()) {
            report(msg, "401")
            return
        }
        val manager = manager(context, channel) ?: return
        val contentIntent = contentIntent(context, msg, channel, id) ?: return
        val permanent = channel == NotifyChannel.PERMANENT
        val builder = NotificationCompat.Builder(context, channel.channelId)
            .setSmallIcon(R.drawable.push_small_logo)
            .setContentTitle(msg.title)
            .setContentText(msg.desc)
            .setContentIntent(contentIntent)
            .setAutoCancel(!permanent)
            .setOngoing(permanent)
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
        }
        manager.notify(id, builder.build())
        report(msg, "200")
    }

    private fun report(msg: MsgBean, code: String) {
        // A refresh of an already shown message reports nothing.
        if (msg.isRefresh) return
        if (msg.type == MsgType.ONLINE_JSON_PUSH.type) {
            PushReporter.reportOnlineJson(msg.messageId, "", msg.style, code)
        } else {
            PushReporter.reportMsg(msg, "", code)
        }
    }

    private fun manager(context: Context, channel: NotifyChannel): NotificationManager? {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            ?: return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(
                if (channel == NotifyChannel.PERMANENT) R.string.push_channel_permanent else R.string.push_channel_normal
            )
            val importance = if (channel == NotifyChannel.PERMANENT) {
                NotificationManager.IMPORTANCE_LOW
            } else {
                NotificationManager.IMPORTANCE_DEFAULT
            }
            manager.createNotificationChannel(NotificationChannel(channel.channelId, name, importance))
        }
        return manager
    }

    private fun contentIntent(context: Context, msg: MsgBean, channel: NotifyChannel, id: Int): PendingIntent? {
        val deepLink = msg.deepLink
        // A message with a deep link opens it inside this app; one without opens the app.
        val intent = if (!deepLink.isNullOrEmpty()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(context.packageName)
        } else {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        } ?: return null
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("extra_message_id", msg.messageId)
            .putExtra("MESSAGE_TYPE", msg.type)
            .putExtra("extra_channel_id", channel.channelId)
            .putExtra("extra_source", channel.source)
        return PendingIntent.getActivity(
            context, id, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
