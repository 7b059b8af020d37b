/*
 * Handles push SDK events. On init, it stores the client id and token and re-registers. On
 * incoming data, it routes log-retrieval payloads to PushRegisterManager on the IO dispatcher,
 * ignores config refreshes, and shows every other payload as a notification once it parses to a
 * MsgBean.
 */
package com.transsion.push.tpush

import app.support.AppLogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.push.PushManager
import com.transsion.push.TPushListener
import com.transsion.push.bean.MsgType
import com.transsion.push.bean.PushMessage
import com.transsion.push.helper.NotificationImageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushEventListener : TPushListener {
    override fun onPushReceive(
        msgId: Long,
        message: PushMessage?,
        code: Int
    ) {
    }

    /**
     * Null ids become empty strings before they are stored.
     */
    override fun onSdkInitSuccess(clientId: String?, token: String?) {
        FcmPushHelper.pushToken = token.orEmpty()
        FcmPushHelper.clientId = clientId.orEmpty()
        if (FcmPushHelper.pushCallback != null) {
            PushRegisterManager.isRegistered = false
            PushRegisterManager.register()
            PushRegisterManager.syncState()
        }
    }

    override fun onMessageReceive(msgId: Long, transData: String?, code: Int) {
        // Payloads that arrive before pushCallback is set are dropped.
        if (FcmPushHelper.pushCallback == null) return
        if (transData != null) {
            try {
                // Branches are matched by substring in order, so a payload containing both
                // "clientLogsRetrieve" and "configRefreshPush" is handled as log retrieval.
                when {
                    transData.contains("clientLogsRetrieve") -> CoroutineScope(Dispatchers.IO).launch {
                        PushRegisterManager.handleTransData(transData)
                    }

                    // config refresh pushes are not handled here
                    transData.contains("configRefreshPush") -> Unit
                    else -> {
                        // A null result skips the let block, and malformed JSON throws into the
                        // catch below, so no notification is shown in either case.
                        val message: MsgBean? = GsonUtils.fromJson(transData, MsgBean::class.java)
                        message?.let {
                            AppLogUtils.logError("DotHelper", "tpush receive msgId=${msgId.toString()} channelType=2 url=${message.deepLink}", true)
                            PushManager.getInstance().trackArrive(msgId.toString().toLongOrNull() ?: 0L)
                            // The tags are set after trackArrive, before the bean is handed to
                            // showNotification.
                            it.messageId = msgId.toString()
                            it.type = MsgType.ONLINE_JSON_PUSH.type
                            it.source = "fcm_push"
                            NotificationImageHelper.showNotification(Utils.getApp(), it)
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onClickException(msgId: Long, transData: String) {
    }

    override fun onNotificationShow(msgId: Long, landingPage: String) {
    }
}
