/*
 * Requests the schedule for categoryId and turns each program into a schedule item. The first
 * maxRetries items go into the caller's list and the rest into the pending schedule that
 * observePlayEvents draws from. When none of the kept items is live, an empty placeholder is put
 * first. On every outcome except cancellation, the finally block posts the list to the header,
 * restarts refreshHelper if the list is not empty, and logs a browse event for each item.
 * Cancellation and non-Exception throwables are rethrown.
 */
package com.transsion.fm.radio.detail.activity

import android.text.TextUtils
import app.account2.AccountEncoder
import config.CategoryConstants
import app.logging.SizeLogUtils
import app.support.AppLogUtils
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.radio.detail.model.IScheduleItem
import com.transsion.fm.radio.detail.model.RadioScheduleItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 请求节目单。
 */
internal suspend fun RadioViewModel.loadSchedule(
    radioScheduleItemList: MutableList<IScheduleItem>
) {
    var fail: Throwable? = null
    try {
        // The category is filled from its lazy value whenever it is empty.
        if (TextUtils.isEmpty(CategoryConstants.category)) {
            CategoryConstants.category = CategoryConstants.lazyCategory.value
        }
        val response = radioApi.getSchedule(
            CategoryConstants.category,
            categoryId,
        )
        if (response.code == "0") {
            val data = response.data
            // These are plain Throwables, not Exceptions, so they reach the Throwable handler and
            // are rethrown from finally after the list is posted.
            data ?: throw Throwable("radio is offline")
            if (data.radio?.url.isNullOrEmpty()) throw Throwable("radio is offline")
            scheduleRadio = data.radio
            // A missing radioId leaves filterKey empty.
            filterKey = scheduleRadio?.radioId ?: ""
            val hasData = !data.schedules.isNullOrEmpty()
            showMore = hasData
            var needFill = false
            // The playing id is read once on the main thread and passed to every decorated item.
            val playingId = withContext(Dispatchers.Main) {
                if (GlobalAudioPlayer.isPlaying()) GlobalAudioPlayer.currentItem?.subjectId else null
            }
            // 已解析的节目数量，超出上限的节目放入待补充列表
            var count = 0
            data.schedules?.forEach { scheduleItem ->
                scheduleItem.programs?.forEach { program ->
                    val scheduleData = decorateScheduleItem(program, data.radio, playingId)
                    // Programs that decorateScheduleItem maps to null are skipped and do not count
                    // toward maxRetries.
                    scheduleData?.let {
                        if (count < maxRetries) {
                            // needFill only records whether a kept item is live; items placed in
                            // the pending schedule are not checked.
                            if (!needFill && scheduleData.isLive) {
                                needFill = true
                            }
                            radioScheduleItemList.add(it)
                        } else {
                            schedule.add(it)
                        }
                        count++
                    }
                }
            }
            if (!needFill) { // 没有正在直播
                // When the list is full, the item at index 2 moves to the front of the pending
                // schedule so that the placeholder keeps the size at maxRetries. With maxRetries
                // 4, [a,b,c,d] becomes [empty,a,b,d] and c is the first pending item.
                if (radioScheduleItemList.size == maxRetries) {
                    val item = radioScheduleItemList.removeAt(2)
                    schedule.add(0, item)
                }
                radioScheduleItemList.add(0, buildEmptyItem())
            }
        } else {
            // On a non-zero code the list stays as it was passed in, and finally still posts it.
            AppLogUtils.logDebugIfEnabled("RadioDetailActivity", "<requestSchedule> fail code:${response.code}, msg:${response.msg}", false)
        }
    } catch (t: CancellationException) {
        fail = t
    } catch (t: Exception) {
        // Other exceptions are logged and swallowed, so finally posts whatever was collected and
        // nothing is rethrown.
        t.printStackTrace()
        AppLogUtils.logDebugIfEnabled("RadioDetailActivity", "<requestSchedule> fail:$t", false)
    } catch (t: Throwable) {
        fail = t
    } finally {
        (fail as? CancellationException)?.let { throw it }
        // This runs on every outcome except cancellation, so the header receives the list, even a
        // partial or empty one.
        SizeLogUtils.logDebugWithFlagThenSize(
            radioScheduleItemList.size, "<requestSchedule> success size:", "RadioDetailActivity", false
        )
        applyDefaultTitle(radioScheduleItemList)

        _headerLiveData.value = radioScheduleItemList
        if (radioScheduleItemList.isNotEmpty()) {
            // Stopping first means refreshHelper is restarted rather than started a second time.
            refreshHelper.stop()
            refreshHelper.start()
            // One browse event is logged per item with its index. Items that are not a
            // RadioScheduleItem report an empty audio name.
            radioScheduleItemList.forEachIndexed { index, item ->
                val audioName = (item as? RadioScheduleItem)?.programId ?: ""
                AccountEncoder.trackBrowseRadioDetail(
                    index, item.id ?: "", item.id ?: "", ops, audioName
                )
            }
        }
        // Only a non-Exception throwable reaches this line, such as the offline error, because
        // cancellation was already rethrown at the top of the block.
        fail?.let { throw it }
    }
}
