/*
 * Runs one of three background updates chosen by action. Action 0 reads key as a creative ID and
 * value as a slot ID, finds that creative among the slot's cached default ads, advances its
 * per-day display count and writes count and date to the database. Any other action sets value as
 * downloading-count text on a listener, but only when key matches that listener's ID and it
 * reports a queued snackbar.
 */
package com.cloud.hisavana.sdk

import com.cloud.tornetra.sdk.TornetraUtils
import app.globals.AppGlobals
import ads.helper.AdHandlerHelper
import collection.CollectionUtils
import com.cloud.hisavana.sdk.data.bean.inapp.DefaultAdDTO
import com.cloud.hisavana.sdk.database.HSRoomDatabase
import valueutil.ValueUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class DisplayUpdateTask(
    val key: String?,
    val value: String?,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val adCreativeId = key
                val codeSeatId = value
                // 获取当前广告位的所有数据
                val dbAds = DefaultAdCache.codeSeatCache[codeSeatId!!]
                dbAds?.let { ds ->
                    val filterList: MutableList<DefaultAdDTO> = ArrayList()
                    for (dto in ds) {
                        if (dto.adCreativeId == adCreativeId) {
                            filterList.add(dto)
                        }
                    }
                    if (filterList.isNotEmpty()) {
                        // A single entry picked from the matches carries the count, and its fields
                        // are changed in place before the write.
                        val danDTO = CollectionUtils.getItem(filterList)
                        var displayedTime = ""
                        //日期的获取
                        try {
                            // If formatting fails, displayedTime stays empty, so a stored date
                            // resets the count to 1 and the empty string is saved as the new date.
                            val calendar = Calendar.getInstance()
                            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            val timeData = sdf.format(calendar.time)
                            displayedTime = timeData ?: ""
                        } catch (e: Exception) {
                        }
                        val date = danDTO.displayedDate
                        if (date.isNullOrEmpty()) {
                            //数据库中存的展示日期null
                            danDTO.displayedTimes += 1
                        } else {
                            // Example: a stored date that differs from today's formatted date with
                            // count 5 gives 1, while the same date with count 5 gives 6.
                            if (danDTO.displayedDate != displayedTime) {
                                //新的一天
                                danDTO.displayedTimes = 1
                            } else {
                                //日期相同
                                danDTO.displayedTimes += 1
                            }
                        }
                        // Today's date is saved in the null-date case too, so a later display on
                        // the same day adds to this count.
                        danDTO.displayedDate = displayedTime
                        // 更新数据
                        val displayedTimes = danDTO.displayedTimes
                        val displayedDate = danDTO.displayedDate
                        try {
                            // Count and date are written by creative ID and slot ID; a failure is
                            // only logged with the creative ID and is not retried.
                            HSRoomDatabase.getInstance().defaultAdDao().updateDisplayTimes(
                                adCreativeId,
                                codeSeatId,
                                displayedTimes,
                                displayedDate
                            )
                        } catch (e: Exception) {
                            AdLogger.getInstance().w(
                                "DefaultDBManager",
                                ValueUtils.concatThreeBuilder(
                                    "update display times error: id is ",
                                    adCreativeId,
                                    ", error msg is "
                                ).append(e.message).toString()
                            )
                        }
                    }
                }
            }
            1 -> {
                // A null key never matches, so the text is set only for the current title while
                // its snackbar is queued.
                if (key != null && key == AppGlobals.title) {
                    if (AppGlobals.player?.isSnackbarQueued() == true) {
                        AppGlobals.player?.setDownloadingCountText(value)
                    }
                }
            }
            else -> {
                if (key != null && key == AdHandlerHelper.adId) {
                    if (AdHandlerHelper.adListener?.isSnackbarQueued() == true) {
                        TornetraUtils.appendAndLogWithFlag(
                            ValueUtils.concatThreeBuilder(
                                "updateMessage subjectId=",
                                key,
                                " message="
                            ),
                            value, "DownloadSnackBarController", false
                        )
                        AdHandlerHelper.adListener?.setDownloadingCountText(value)
                    }
                }
            }
        }
    }
}
