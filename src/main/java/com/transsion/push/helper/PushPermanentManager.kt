/*
 * Decides, off the main thread, whether to post the permanent push notification from the shared
 * PermanentPushState. The first call loads that state from preferences and the database. It then
 * stops unless there are at least ten items, the last request was today and any config is enabled
 * with its start time passed. Otherwise it turns the items into beans. If their id digest differs
 * from the last one or ten minutes have passed, it replaces any pending update job with a new one
 * that shows the notification.
 */
package com.transsion.push.helper

import android.text.format.DateUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.transsion.push.bean.PermanentConfig
import com.transsion.push.db.PermanentRoom
import com.transsion.push.utils.PushPrefsUtils
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PushPermanentManager {

    suspend fun checkShow() {
        withContext(Dispatchers.IO) {
            val checkLog =
                "checkShow mPage:${PermanentPushState.page},size:${PermanentPushState.items.size},lastRequestTime:${PermanentPushState.lastRequestTime}, mTitle:${PermanentPushState.title}"
            // First check: restore cached state from MMKV and the stored items from the database
            if (PermanentPushState.page == null) {
                val mmkv = PushPrefsUtils.prefs()
                // The fallback covers both a missing key and a stored null, so page is non-null
                // afterwards and this loading block is skipped on later calls.
                PermanentPushState.page = mmkv.getString("pager", "1") ?: "1"
                // With no stored config, config stays null and every config check below is
                // skipped.
                PermanentPushState.config = mmkv.getString("push_config", null)?.let {
                    GsonUtils.fromJson(it, PermanentConfig::class.java)
                }
                PermanentPushState.title = mmkv.getString("title", "") ?: ""
                // An unset time reads as 0, which isToday rejects, so nothing shows until a
                // request time has been saved.
                PermanentPushState.lastRequestTime = mmkv.getLong("time", 0L)
                val all = PermanentRoom.getAll()
                PermanentPushState.items = CopyOnWriteArrayList(all)
            }
            // Fewer than ten stored items means nothing is shown.
            if (PermanentPushState.items.size < 10) {
                return@withContext
            }
            // Only a request made earlier on the same local calendar day lets the check continue.
            if (!DateUtils.isToday(PermanentPushState.lastRequestTime)) {
                return@withContext
            }
            val config = PermanentPushState.config
            if (config != null) {
                if (!config.enable) return@withContext
                val isTimeReady = runCatching {
                    // A config without a start time counts as ready.
                    val time = config.startTime ?: return@runCatching true
                    // Example: "08:30" gives hour 8 and minute 30, so 08:29 is not ready while
                    // 08:30 and 09:00 are. Text without a colon fails at strings[1], and getOrElse
                    // then treats it as ready.
                    val strings = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val hour = strings[0].toInt()
                    val minute = strings[1].toInt()

                    val calendar = Calendar.getInstance()
                    val hour_of_day = calendar[Calendar.HOUR_OF_DAY]
                    val minute1 = calendar[Calendar.MINUTE]
                    val log = "timeReady, cur:$hour_of_day:$minute1,time:$hour"
                    (hour_of_day > hour || (hour_of_day == hour && minute1 >= minute))
                }.getOrElse { true }
                if (!isTimeReady) return@withContext
                do {
                    if (config.interval <= 0) break
                    val interval = config.interval * 60 * 1000L
                    val lastTime = PermanentPushState.lastRequestTime
                    val log = "checkRequest time:$interval"
                    val log2 =
                        "$log, lastTime:$lastTime"
                    val currentTimeMillis = System.currentTimeMillis()
                } while (false)
            }

            val application = Utils.getApp()
            // mapTo walks a snapshot of the CopyOnWriteArrayList, so entries replaced meanwhile do
            // not disturb this list.
            val list = PermanentPushState.items.mapTo(ArrayList()) { it.toBean() }

            val lastSubjectIds = PermanentNotificationHelper.lastSubjectIds
            // This digest of the current ids is compared with lastSubjectIds to detect changed
            // content.
            val buildIdsDigest = PermanentNotificationHelper.buildIdsDigest(list)
            val interval =
                "常驻push show lastMsgId:$lastSubjectIds, time:" + (System.currentTimeMillis() - PermanentNotificationHelper.lastPostTime)

            // Show again only when the content changed or ten minutes have passed
            if (buildIdsDigest != PermanentNotificationHelper.lastSubjectIds || System.currentTimeMillis() - PermanentNotificationHelper.lastPostTime >= 600000) {
                // The post time is stamped before launching, so a call that arrives while the show
                // is running is still throttled.
                PermanentNotificationHelper.lastPostTime = System.currentTimeMillis()
                // Cancelling the earlier job leaves at most one show started from here in flight.
                PermanentNotificationHelper.updateJob?.cancel()
                // The new scope is not tied to the caller, so the show keeps running after
                // withContext returns and is not cancelled with the caller.
                PermanentNotificationHelper.updateJob = CoroutineScope(Dispatchers.Default).launch {
                    PermanentNotificationHelper.showPermanentPush(application, list)
                }
            }
        }
    }


}
