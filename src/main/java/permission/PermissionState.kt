package permission

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The notification permission's state. */
object PermissionState {
    /** Whether the app may post notifications (the permission is granted and they are on). */
    @JvmStatic
    fun isGranted(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
