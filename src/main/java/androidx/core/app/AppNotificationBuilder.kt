package androidx.core.app

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews

/**
 * NotificationCompat.Builder under its short name, with the builder's state as the app's
 * notification code sets it: y the notification being built, l whether the time is shown, e and f
 * the title and text, g the content intent, k the priority, n the group key, u the channel id, v
 * the lock-screen visibility, s and t the custom and big custom views; d(defaults) sets the
 * default sound/vibration/lights, e(flag, on) a notification flag, f(bitmap) the large icon,
 * g(style) the style, and c() cuts a text to the length a notification keeps.
 */
open class AppNotificationBuilder(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {
    val y: Notification
        get() = mNotification

    var l: Boolean
        get() = mShowWhen
        set(value) {
            mShowWhen = value
        }

    var e: CharSequence?
        get() = mContentTitle
        set(value) {
            mContentTitle = value
        }

    var f: CharSequence?
        get() = mContentText
        set(value) {
            mContentText = value
        }

    var g: PendingIntent?
        get() = mContentIntent
        set(value) {
            mContentIntent = value
        }

    var k: Int
        get() = mPriority
        set(value) {
            mPriority = value
        }

    var n: String?
        get() = mGroupKey
        set(value) {
            mGroupKey = value
        }

    var u: String?
        get() = mChannelId
        set(value) {
            mChannelId = value
        }

    var v: Int
        get() = mVisibility
        set(value) {
            mVisibility = value
        }

    var s: RemoteViews?
        get() = mContentView
        set(value) {
            mContentView = value
        }

    var t: RemoteViews?
        get() = mBigContentView
        set(value) {
            mBigContentView = value
        }

    fun d(defaults: Int) {
        setDefaults(defaults)
    }

    fun e(flag: Int, on: Boolean) {
        y.flags = if (on) y.flags or flag else y.flags and flag.inv()
    }

    fun f(largeIcon: Bitmap?) {
        setLargeIcon(largeIcon)
    }

    fun g(style: NotificationCompat.Style?) {
        setStyle(style)
    }

    companion object {
        private const val MAX_CHARSEQUENCE_LENGTH = 5 * 1024

        @JvmStatic
        fun c(text: CharSequence?): CharSequence? {
            if (text == null || text.length <= MAX_CHARSEQUENCE_LENGTH) return text
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH)
        }
    }
}
