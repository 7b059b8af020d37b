package com.transsion.push.utils

import android.content.Context
import android.util.Log
import app.push.api.PushMessageApi
import com.blankj.utilcode.util.GsonUtils
import com.transsion.baselib.db.notification.PullMsgResp
import com.transsion.fm.push.api.TriggerSource
import com.transsion.push.PushManager
import com.transsion.push.helper.RoomHelper
import config.CategoryConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import netclient.NetworkClient

/**
 * Pulls the local push messages and their display config from the push server
 * ([PushMessageApi.getLocalPushList], on the content server's client): the messages are stored
 * ([RoomHelper.saveMsgBean]) and handed to [LocalMsgCollector], which posts them while posting is
 * on; the config is put in force and kept under "push_config". A failed pull keeps what was
 * stored before.
 */
object MessagePullHelper {
    private const val TAG = "MessagePullHelper"

    /** The pulled messages and config; null when the server can't be reached or answers no data. */
    suspend fun pullMessages(context: Context, source: TriggerSource): PullMsgResp? = withContext(Dispatchers.IO) {
        PushManager.getInstance().init(context)
        val resp = try {
            val answer = NetworkClient.getInstance().create(PushMessageApi::class.java)
                .getLocalPushList(CategoryConstants.requestHost())
            if (answer.code == "0") answer.data else null
        } catch (e: Exception) {
            Log.w(TAG, "pull from $source failed: $e")
            null
        } ?: return@withContext null
        RoomHelper.saveMsgBean(context, resp)
        resp.config?.let {
            NotificationHelper.msgConfig = it
            PushPrefsUtils.getPrefs().putString("push_config", GsonUtils.toJson(it))
        }
        LocalMsgCollector(context).emit(resp)
        resp
    }

    @JvmStatic
    fun pullMessagesBlocking(context: Context, source: TriggerSource): Boolean =
        runBlocking { pullMessages(context, source) != null }
}
