package notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.Utils

/**
 * Runs before the player's services create the music notification channel ("MUSIC_NOTIFICATION_ID").
 * A channel's vibration and lock-screen visibility can't be changed once it exists, so a channel
 * left from an earlier install that still vibrates or hides itself on the lock screen is deleted
 * here; the service then creates it again with the settings it sets.
 */
object NotificationChannelHelper {
    private const val MUSIC_CHANNEL_ID = "MUSIC_NOTIFICATION_ID"

    @JvmStatic
    fun prepareChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val existing = manager.getNotificationChannel(MUSIC_CHANNEL_ID) ?: return
        if (existing.shouldVibrate() || existing.lockscreenVisibility != android.app.Notification.VISIBILITY_PUBLIC) {
            manager.deleteNotificationChannel(MUSIC_CHANNEL_ID)
        }
    }
}
