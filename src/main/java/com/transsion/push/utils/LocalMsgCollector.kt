/*
 * Takes pulled message batches as a flow collector. Each non-null batch's items go to
 * NotificationHelper.showMessages in current order, but only when NotificationHelper reports that
 * notifications are enabled.
 */
package com.transsion.push.utils

import android.content.Context
import com.transsion.baselib.db.notification.PullMsgResp
import com.transsion.push.bean.ShowOrder
import kotlinx.coroutines.flow.FlowCollector

/**
 * 本地消息收集器
 * 收到本地消息后，在开启时展示消息
 */
class LocalMsgCollector(val context: Context) : FlowCollector<PullMsgResp?> {
    override suspend fun emit(value: PullMsgResp?) {
        if (value == null) {
            return
        }
        val msgConfig = NotificationHelper.msgConfig
        val enabled: Boolean = NotificationHelper.isEnabled()
        if (enabled) {
            // 按当前顺序展示消息
            NotificationHelper.showMessages(context, value.items, ShowOrder.CURRENT, null)
        }
    }
}
