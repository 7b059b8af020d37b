/*
 * Hands a message to the DAO's saveMsgBean on the IO dispatcher, looking up the database again on
 * every call, so callers must be in a coroutine.
 */
package com.transsion.push.helper

import android.content.Context
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.notification.MsgBean
import app.parcel.saveMsgBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NotificationShowHelper {
    suspend fun updateShowTime(context: Context, msg: MsgBean) {
        withContext(Dispatchers.IO) {
            val dao = AppDatabase.lock.getDatabase(context).dao
            dao.saveMsgBean(msg)
        }
    }
}
