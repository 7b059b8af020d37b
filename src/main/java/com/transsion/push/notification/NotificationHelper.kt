package com.transsion.push.notification

import app.parcel.getByType
import com.transsion.baselib.db.AppDatabase
import com.transsion.push.PushManager
import com.transsion.push.bean.MsgStatus
import com.transsion.push.bean.MsgType
import com.transsion.push.bean.ShowOrder
import com.transsion.push.utils.NotificationHelper as LocalMessages

/**
 * Posts the stored local push messages that have not been shown yet (those a pull stored while
 * posting was off). Nothing is posted while the push switch is off. It needs the push engine
 * started (PushManager.init), which every pull does.
 */
object NotificationHelper {
    const val CHANNEL_ID = "push_normal"

    /** Posts the stored messages not shown yet; returns how many were posted. */
    @JvmStatic
    suspend fun refresh(): Int {
        val pushManager = PushManager.getInstance()
        val context = pushManager.context ?: return 0
        if (!pushManager.isNotificationSwitchOn) return 0
        val unshown = AppDatabase.getInstance(context).msgBeanDao().getByType(MsgType.LOCAL_PUSH.type).orEmpty()
            .filter { it.msgStatus == MsgStatus.UNSHOW.ordinal }
        LocalMessages.showMessages(context, unshown, ShowOrder.CURRENT, null)
        return unshown.size
    }
}
