/*
 * Stores pulled push messages in the app database and tells whether one arrived today. saveMsgBean
 * clears the table, then stamps every non-null entry of items and seekingItems with the current
 * time and the UNSHOW status, saves it and reports it. hasGetMsgToday reads the newest record
 * through getNewestMsgByReceiveTime and checks its receiveTime.
 */
package com.transsion.push.helper

import android.content.Context
import com.blankj.utilcode.util.TimeUtils
import com.transsion.baselib.db.AppDatabase
import app.parcel.deleteAll
import app.parcel.getNewestMsgBean
import app.parcel.saveMsgBean
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.baselib.db.notification.PullMsgResp
import com.transsion.push.bean.MsgStatus

object RoomHelper {

    suspend fun hasGetMsgToday(context: Context): Boolean {
        val msgBean = getNewestMsgByReceiveTime(context)
        // A missing record or a null receiveTime yields false.
        return msgBean?.receiveTime?.let {
            TimeUtils.isToday(it.toLong())
        } ?: false
    }

    suspend fun saveMsgBean(context: Context, pullMsgResp: PullMsgResp) {
        val dao = AppDatabase.getInstance(context).msgBeanDao()
        // Existing messages are cleared before the pulled ones are stored
        dao.deleteAll()
        pullMsgResp.items?.forEach {
            if (it != null) {
                // This save-time stamp is the value hasGetMsgToday later checks.
                it.receiveTime = System.currentTimeMillis()
                it.msgStatus = MsgStatus.UNSHOW.ordinal
                dao.saveMsgBean(it)
                PushReporter.reportMsgReceived(it)
            }
        }
        pullMsgResp.seekingItems?.forEach {
            if (it != null) {
                it.receiveTime = System.currentTimeMillis()
                it.msgStatus = MsgStatus.UNSHOW.ordinal
                dao.saveMsgBean(it)
                PushReporter.reportMsgReceived(it)
            }
        }
    }

    suspend fun getNewestMsgByReceiveTime(context: Context): MsgBean? {
        val list = AppDatabase.getInstance(context).msgBeanDao().getNewestMsgBean()
        // A null or empty result gives null; otherwise the first element is returned.
        if (!list.isNullOrEmpty()) {
            return list.getOrNull(0)
        }
        return null
    }
}
