/*
 * Runs as a WorkManager job that registers the device once, fetches the notification list and acts
 * on the entry with the latest pushStartTime: it shows it while pushEndTime is still ahead, or
 * cancels it once that time has passed. State between runs lives in SpUtil keys: the upload flag,
 * the loop duration, the last shown messageId and the device uuid.
 */
package com.daldalia.xradio.service

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.daldalia.xradio.area.AreaDataTool
import com.daldalia.xradio.core.MainApp
import unnamed.CollectionUtils
import unnamed.NotificationApi
import unnamed.NotificationWorkController
import unnamed.SpUtil
import unnamed.RequestIdGenerator

class NotificationWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    private val logTag = "BG_NOTIFICATION_WORK"

    override fun doWork(): Result {
        NotificationWorkController.startControlBgWork(false)
        Log.d(logTag, "上报设备信息")
        // The upload flag is saved only after uploadDevice succeeds, so registration is retried on
        // every run until it works.
        var started = SpUtil.getBoolean(MainApp.instance, "self_notification_has_uploaded_device", false)
        if (!started) {
            if (NotificationApi.uploadDevice(uuid)) {
                SpUtil.putBoolean(MainApp.instance, "self_notification_has_uploaded_device", true)
                started = true
            }
        }

        // Returns success, not retry, so a failed upload waits for the next scheduled run; only a
        // failed fetch asks WorkManager to retry.
        if (!started) return Result.success()

        Log.d(logTag, "正式发出网络请求配置")
        val resp = NotificationApi.fetchNotifications(uuid)
        if (!resp.isSuccessful()) {
            Log.d(logTag, "网络不成功，触发重试")
            return Result.retry()
        }

        val responseData = resp.body().result
        Log.d(logTag, "网络成功回来: ----")
        responseData?.let { Log.d(logTag, "网络成功回来: " + CollectionUtils.toLogString(it)) }

        // With pushStartTime values 100 and 200, the 200 entry is chosen; a null or empty list
        // gives null and the run ends with success.
        val maxValue = responseData?.maxByOrNull { it.pushStartTime }
        try {
            Log.d(logTag, "网络成功回来,maxValue是否为空: $maxValue")
        } catch (ignore: Exception) {
        }

        if (maxValue != null) {
            if (maxValue.loopDuration > 0) {
                // The stored duration is 16 when none is saved, so a server value of 16 with
                // nothing stored never reschedules.
                val old_duration = SpUtil.getLong(MainApp.instance, "self_notification_looper_duration", 16L)
                if (maxValue.loopDuration != old_duration) {
                    //重新设定工作循环
                    SpUtil.putLong(MainApp.instance, "self_notification_looper_duration", maxValue.loopDuration)
                    NotificationWorkController.usePeriod(maxValue.loopDuration, false)
                }
            }
            var showNoti = true
            val operate = AreaDataTool.operateStatus
            // A null operateStatus counts as unknown and does not block the notification.
            if (operate != null && !operate && maxValue.disableNoOperate != 0) {
                showNoti = false
                Log.d(logTag, "非运营国家不发消息")
            }

            if (showNoti) {

                Log.d(logTag, "展示通知")
                //避免重复发送相同公告
                val lastKnownMsg = getLastMessageId()
                // A repeat id is skipped only while still valid; an expired repeat falls through
                // to the cancel branch.
                if (!TextUtils.isEmpty(lastKnownMsg) && lastKnownMsg == maxValue.messageId && maxValue.pushEndTime > System.currentTimeMillis())
                    Log.d(logTag, "重复messageId，不展示")
                else {
                    maxValue.expUrl = NotificationApi.resolveResource(maxValue.expUrl)
                    if (TextUtils.isEmpty(maxValue.expUrl)) {
                        // The cover is resolved only when expUrl resolves to empty.
                        maxValue.cover = NotificationApi.resolveResource(maxValue.cover)
                    }
                    val noti = SelfNotification(maxValue)
                    if (maxValue.pushEndTime > System.currentTimeMillis()) {
                        Log.i(logTag,"消息中心展示通知")
                        // The id is saved before showing, so later runs skip this message.
                        saveLastMessageId(maxValue.messageId)
                        noti.notifyNow(false)
                    } else {
                        Log.i(logTag,"清除通知")
                        noti.cancelNotification()
                    }
                }
            }
        }
        return Result.success()
    }

    fun saveLastMessageId(messageId: String?) {
        SpUtil.putString(MainApp.instance, "self_notificaition_last_message_id", messageId)
    }

    fun getLastMessageId(): String? = SpUtil.getString(MainApp.instance, "self_notificaition_last_message_id")

    companion object {
        // Read or generated once per process and persisted, so every run and both API calls use
        // the same id.
        val uuid: String by lazy {
            var uuid = SpUtil.getString(MainApp.instance, "self_notification_uuid")
            if (TextUtils.isEmpty(uuid)) {
                uuid = RequestIdGenerator.generate()
                SpUtil.putString(MainApp.instance, "self_notification_uuid", uuid)
            }
            uuid
        }
    }


}
