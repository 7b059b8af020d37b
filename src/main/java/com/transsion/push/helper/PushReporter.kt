package com.transsion.push.helper

import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import app.analytics4.AnalyticsReporter
import com.blankj.utilcode.util.Utils
import com.transsion.baselib.db.notification.MsgBean

/**
 * Reports the push messages' life to analytics (page "push"): received, shown (or why not:
 * the result code), clicked.
 */
object PushReporter {
    private const val PAGE = "push"

    /** True when the user lets the app post notifications. */
    @JvmStatic
    fun areNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled()

    @JvmStatic
    fun reportMsgReceived(msg: MsgBean) {
        AnalyticsReporter.reportEvent(PAGE, "receive", messageParams(msg))
    }

    /** A message's show result: [code] "200" shown, other codes why it was not. */
    @JvmStatic
    fun reportMsg(msg: MsgBean, template: String, code: String) {
        val params = messageParams(msg)
        params["template"] = template.ifEmpty { msg.template }
        params["code"] = code
        AnalyticsReporter.reportEvent(PAGE, "show", params)
    }

    @JvmStatic
    fun reportOnlineJson(messageId: String?, template: String, style: String?, code: String) {
        AnalyticsReporter.reportEvent(
            PAGE, "show",
            mutableMapOf(
                "message_id" to messageId,
                "push_type" to "2",
                "template" to template,
                "style" to style,
                "code" to code
            )
        )
    }

    @JvmStatic
    fun reportClick(
        messageId: String,
        channelId: String?,
        source: String?,
        messageType: String?,
        uri: Uri?,
        isChat: Boolean,
        style: String?,
        screenStatus: String?
    ) {
        AnalyticsReporter.reportEvent(
            PAGE, "click",
            mutableMapOf(
                "message_id" to messageId,
                "channel_id" to channelId,
                "source" to source,
                "type" to messageType,
                "url" to uri?.toString(),
                "is_chat" to isChat.toString(),
                "style" to style,
                "screen_status" to screenStatus
            )
        )
    }

    private fun messageParams(msg: MsgBean): MutableMap<String, String?> = mutableMapOf(
        "message_id" to msg.messageId,
        "type" to msg.type,
        "style" to msg.style,
        "source" to msg.source,
        "permanent" to msg.isPermanent.toString()
    )
}
