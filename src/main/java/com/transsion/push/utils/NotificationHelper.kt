package com.transsion.push.utils

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.baselib.db.notification.MsgConfig
import com.transsion.fm.push.api.TriggerSource
import com.transsion.push.PushManager
import com.transsion.push.bean.MsgStatus
import com.transsion.push.bean.ShowOrder
import com.transsion.push.helper.NotificationImageHelper
import com.transsion.push.helper.NotificationShowHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import net.ixrino.AppConfig
import com.transsion.push.notification.NotificationHelper as StoredMessagePoster

/**
 * The local push messages: the display config (MsgConfig) that comes with each pull, pulling the
 * message list from the push server, and posting messages. MessagePullHelper stores the pulled
 * messages and posts them (LocalMsgCollector); the notification package's NotificationHelper posts
 * the stored ones left unshown.
 */
object NotificationHelper {
    private const val KEY_PUSH_CONFIG = "push_config"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The config in force; null until one is loaded, applied or pulled. */
    @Volatile
    var msgConfig: MsgConfig? = null

    /** The config the last pull or apply kept under "push_config". */
    fun loadMsgConfig(): MsgConfig? {
        val json = PushPrefsUtils.getPrefs().getString(KEY_PUSH_CONFIG, null) ?: return null
        return runCatching { GsonUtils.fromJson(json, MsgConfig::class.java) }.getOrNull()
    }

    fun getConfig(): MsgConfig? = msgConfig ?: loadMsgConfig()

    fun applyMsgConfig(context: Context, config: MsgConfig) {
        PushManager.getInstance().init(context)
        msgConfig = config
    }

    /** A null config puts the stored one back in force. */
    fun applyConfig(context: Context, config: MsgConfig?) {
        if (config != null) {
            applyMsgConfig(context, config)
        } else {
            PushManager.getInstance().init(context)
            msgConfig = loadMsgConfig()
        }
    }

    /** Messages are posted while the user's push switch is on and the config doesn't turn auto push off. */
    fun isEnabled(): Boolean =
        PushManager.getInstance().isNotificationSwitchOn && msgConfig?.autoPush != false

    /** Pulls the message list in the background; a pull that brings a config puts it in force. */
    fun pullMessages(context: Context, source: TriggerSource) {
        scope.launch { MessagePullHelper.pullMessages(context, source) }
    }

    /** Pulls the message list, then posts the messages not shown yet. */
    fun scheduledShow(context: Context, source: TriggerSource) {
        scope.launch {
            MessagePullHelper.pullMessages(context, source)
            postStored(context)
        }
    }

    /** A pull follows each network connection from now on. */
    fun scheduleNotifications(context: Context) {
        val listeners = AppConfig.getInstance().listeners
        if (listeners.none { it is NetworkConnectedCallback }) {
            listeners.add(NetworkConnectedCallback(context.applicationContext ?: context))
        }
    }

    /** Posts the stored messages not shown yet, in the background. */
    fun showPendingNotifications(context: Context) {
        scope.launch { postStored(context) }
    }

    /**
     * Posts the given messages: CURRENT and NEXT in list order, LAST from the end of the list.
     * Each posted message is marked shown, stored so, and handed to onShown.
     */
    suspend fun showMessages(context: Context, items: List<MsgBean?>?, order: ShowOrder, onShown: ((MsgBean) -> Unit)?) {
        val messages = items?.filterNotNull().orEmpty()
        val ordered = if (order == ShowOrder.LAST) messages.asReversed() else messages
        for (msg in ordered) {
            NotificationImageHelper.showNotification(context, msg)
            msg.msgStatus = MsgStatus.SHOWED.ordinal
            msg.showTime = System.currentTimeMillis()
            NotificationShowHelper.updateShowTime(context, msg)
            onShown?.invoke(msg)
        }
    }

    /**
     * The intent a notification opens: the app's view intent (the caller sets its data to the deep
     * link) carrying what the push click handler reads back.
     */
    fun createIntent(
        context: Context,
        source: String?,
        notificationId: Int,
        channelId: String,
        msgType: String,
        template: String,
        messageId: String
    ): Intent? {
        return Intent(Intent.ACTION_VIEW)
            .setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("extra_notification_id", notificationId)
            .putExtra("extra_channel_id", channelId)
            .putExtra("extra_message_id", messageId)
            .putExtra("MESSAGE_TYPE", msgType)
            .putExtra("extra_message_style", template)
            .putExtra("extra_source", source)
    }

    private suspend fun postStored(context: Context) {
        PushManager.getInstance().init(context)
        if (isEnabled()) {
            StoredMessagePoster.refresh()
        }
    }
}
