package com.transsion.push.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationAssistUtils {

    /** Whether the user lets this app post notifications. */
    @JvmStatic
    fun isOpenNotification(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
