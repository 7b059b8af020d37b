package com.transsion.push.notification

/**
 * The push module's notification channels: the channel id a notification is posted on, and the
 * source its content intent reports (the permanent panel's deep links carry channel=permanent_push).
 */
enum class NotifyChannel(val channelId: String, val source: String) {
    PERMANENT("push_permanent", "permanent_push"),
    NORMAL(NotificationHelper.CHANNEL_ID, "local_push")
}
