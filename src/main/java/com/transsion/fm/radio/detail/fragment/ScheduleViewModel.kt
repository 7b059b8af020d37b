/*
 * Loads a radio station's calendar of valid dates and each day's programs, and keeps every
 * program's live and play flags in step with the global audio player. requestDates publishes the
 * dates as a TreeMap keyed by a yyyymmdd number with one entry selected, and onDateSelected fills
 * a date's scheduleList on demand through bindSchedule. Player callbacks are queued on
 * pairChannel, which refreshRadioLoop drains once init() has started it; the block given to
 * requestGate also triggers a refresh. Each refresh touches only the date at dateIndex and posts
 * the changed (day, index) pairs on notifyLiveData.
 */
package com.transsion.fm.radio.detail.fragment

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.RadioApi
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.PlayerItemListener as PlaybackListener
import com.transsion.base.deps.player.PlayerItem
import com.transsion.base.launch
import com.transsion.fm.radio.detail.model.DateItem
import com.transsion.fm.radio.detail.model.RadioScheduleItem
import com.transsion.fm.radio.detail.model.ReplayScheduleItem
import com.transsion.fm.radio.detail.model.ScheduleRadio
import com.transsion.fm.radio.detail.utils.HandlerSyncTimer
import config.CategoryConstants
import app.support.AppLogUtils
import report.PlayReporter
import ads.util.ServiceLocator
import timeutil.formatDate
import timeutil.parseDate
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScheduleViewModel : ViewModel() {

    /**
     * Used with parseDate/formatDate to turn date values into day strings, which onDateSelected
     * compares for equality.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    private val scheduleApi = ServiceLocator.getInstance().getService(RadioApi::class.java)
    /**
     * Shared and mutated: requestDates sets timeInMillis for every date it converts, so after that
     * it no longer holds the current time.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Encodes today as year*10000 + month*100 + day, so these keys sort in calendar order;
     * Calendar.MONTH starts at 0, hence the +1 (index 0 gives 100).
     */
    private val todayKey = calendar.run {
        val year = get(Calendar.YEAR) * 10000L
        val month = (get(Calendar.MONTH) + 1) * 100L
        year + month + get(Calendar.DATE)
    }

    //日历
    val dateListLiveData = MutableLiveData<TreeMap<Long, DateItem>?>(TreeMap())

    /**
     * Carries the date position whose schedule load finished or failed, so observers can redraw
     * that day.
     */
    val positionLiveData = MutableLiveData<Int>()
    /**
     * Posted only when it is non-empty, with just the entries whose playStatus or isLive actually
     * changed.
     */
    val notifyLiveData = MutableLiveData<List<NotifySchedule>?>()
    /**
     * 0 means the request failed or threw, 1 means the server returned no valid dates, and 2 means
     * the dates were loaded.
     */
    val statusLiveData = MutableLiveData<Int>()

    /**
     * Position in the ascending key order of dateListLiveData; while it is -1 both refresh paths
     * skip their work.
     */
    @JvmField var dateIndex = -1 //用于刷新当前播放列表
    var radioId: String = ""
    var opsSource: String = ""
    /**
     * Items are (subjectId, status) pairs, and either may be null; an unlimited buffer lets the
     * listener's trySend queue events until refreshRadioLoop reads them.
     */
    private val pairChannel = Channel<Pair<String?, Int?>>(Channel.UNLIMITED)
    /**
     * SupervisorJob keeps a failing child, such as one refresh, from cancelling the long-running
     * refreshRadioLoop.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /** The job of [scope]. */
    val job: Job get() = scope.coroutineContext.job
    /**
     * The first onDateSelected call skips the click report; later calls report it.
     */
    private var firstLoad = true
    /**
     * Blocks a second requestDates while one is in flight; it is cleared on both the finally and
     * error paths.
     */
    private val loading = AtomicBoolean(false)
    /**
     * Passes nulls so that both the item id and the status are read fresh from the player before
     * the refresh.
     */
    val requestGate = HandlerSyncTimer {
        scope.launch {
            if (dateIndex == -1) return@launch
            val (userId, status) = readPlayState(null, null)
            processRefresh(userId, status)
        }
    }
    /**
     * onPlayStatus sends no id, so the loop fills it in from the player's current item.
     */
    val listener: PlaybackListener = object : PlaybackListener {

        override fun onPlayItem(item: PlayerItem<*>?) {
            emitPlayState(item?.subjectId, item?.status)
        }

        override fun onPlayStatus(status: Int) {
            emitPlayState(null, status)
        }
    }

    /**
     * Starts the only consumer of pairChannel; a second call would add another consumer, and each
     * event would then go to just one of them.
     */
    fun init() {
        scope.launch {
            refreshRadioLoop()
        }
    }

    /**
     * Does nothing if dates already exist or a load is running.
     */
    fun requestDates() {
        if (dateListLiveData.value?.isNotEmpty() == true) return
        if (loading.get()) return
        loading.set(true)
        launch(viewModelScope, work = {
            try {
                // Falls back to the default category when none is set, before the request is made.
                if (TextUtils.isEmpty(CategoryConstants.categoryId)) {
                    CategoryConstants.categoryId = CategoryConstants.defaultCategoryId.value
                }
                // A non-"0" code posts status 0 and leaves the coroutine; the finally block still
                // resets loading.
                val dto = scheduleApi.getDates(CategoryConstants.categoryId, radioId).apply {
                    if (code != "0") {
                        statusLiveData.postValue(0)
                        return@launch
                    }
                }
                val dateList = dto.data?.validDates
                if (dateList == null || dateList.isEmpty()) {
                    statusLiveData.postValue(1)
                    return@launch
                }
                // Dates are epoch seconds. The first date whose day key is >= todayKey gets
                // selected, e.g. keys for yesterday, today and tomorrow select today. A date that
                // cannot be parsed falls back to now, gets today's key and is selected if reached.
                var hasSelected = false
                for (item in dateList) {
                    val dateItemKey = runCatching {
                        item.date.toLong() * 1000
                    }.getOrElse {
                        System.currentTimeMillis()
                    }.let {
                        calendar.timeInMillis = it
                        val year = calendar.get(Calendar.YEAR) * 10000L
                        val month = (calendar.get(Calendar.MONTH) + 1) * 100L
                        year + month + calendar.get(Calendar.DATE)
                    }
                    if (dateItemKey >= todayKey) {
                        //在有效时间内的第一条就为今天
                        item.isSelected = true
                        hasSelected = true
                        break
                    }
                }
                // Only reached when every date is before today.
                if (!hasSelected) {
                    //日期都比今天小，那就最后一天为今天
                    dateList.last().isSelected = true
                }
                // Keys use the same yyyymmdd form, so iteration is chronological; two items on the
                // same day leave the later one in the map. Each item gets a fresh empty
                // scheduleList, which bindSchedule needs before it can add anything.
                val dates = dateList.associateByTo(TreeMap(), {
                    runCatching {
                        it.date.toLong() * 1000
                    }.getOrElse {
                        System.currentTimeMillis()
                    }.let {
                        calendar.timeInMillis = it
                        calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100L + calendar.get(
                            Calendar.DATE
                        )
                    }
                }, {
                    it.also {
                        it.scheduleList = ArrayList()
                    }
                })
                statusLiveData.postValue(2)
                dateListLiveData.postValue(dates)
            } catch (e: Exception) {
                statusLiveData.postValue(0)
                e.printStackTrace()
            } finally {
                loading.set(false)
            }
        }, error = {
            statusLiveData.postValue(0)
            loading.set(false)
        })
    }

    /**
     * position indexes the map's keys in ascending order. A date that is already loading is
     * ignored, and one that already has programs only restarts requestGate instead of fetching
     * again.
     */
    fun onDateSelected(position: Int) {
        if (firstLoad) {
            firstLoad = false
        } else {
            PlayReporter.reportClick(radioId, radioId, "", 0, "date", opsSource, "")
        }
        val dateItem = dateListLiveData.value?.run {
            // Returns from onDateSelected itself when the position is out of range.
            val key = keys.toList().getOrNull(position) ?: return
            get(key)
        } ?: return
        if (dateItem.isDataLoading) return
        val scheduleList = dateItem.scheduleList
        if (scheduleList != null && scheduleList.isNotEmpty()) {
            //已经有数据
            requestGate.run {
                stop()
                start()
            }
            return
        }
        launch(viewModelScope, work = {
            try {
                AppLogUtils.logError("Schedule", "<requestSchedule> -> $position", false)
                dateItem.isDataLoading = true
                // Start and end are the same day, so the request covers only the selected date.
                val dateStart = dateFormat.run {
                    formatDate(parseDate(dateItem.date))
                }
                val dateEnd = dateFormat.run {
                    formatDate(parseDate(dateItem.date))
                }
                if (TextUtils.isEmpty(CategoryConstants.categoryId)) {
                    CategoryConstants.categoryId = CategoryConstants.defaultCategoryId.value
                }
                val dto = scheduleApi.getSchedule(CategoryConstants.categoryId, radioId, dateStart, dateEnd)
                if (dto.code != "0") {
                    AppLogUtils.logDebugIfEnabled(
                        "Schedule", "<requestSchedule> fail: errcode:" +
                                dto.code + ", msg:" + dto.msg, false
                    )
                    // dataStatus 1 means failed; on success it becomes 3 when programs exist and 2
                    // when the day is empty.
                    dateItem.dataStatus = 1
                    //给通知去做数据 刷新 更新
                    positionLiveData.postValue(position)
                    return@launch
                }
                val data = dto.data
                val schedules = data?.schedules
                val currentDate = dateFormat.run {
                    formatDate(parseDate(dateItem.date))
                }
                // The player is read on Main, and only a playing item's id counts as current.
                val currentPlayItemId = withContext(Dispatchers.Main) {
                    if (GlobalAudioPlayer.isPlaying()) GlobalAudioPlayer.currentItem?.subjectId else null
                }
                // Schedules whose date normalises to a different day are skipped, so only the
                // selected day's programs are appended.
                schedules?.forEach {
                    val datePoint = it.date ?: ""
                    val innerDate = dateFormat.formatDate(dateFormat.parseDate(datePoint))
                    if (innerDate != currentDate) return@forEach
                    it.programs?.forEach { scheduleItem ->
                        bindSchedule(scheduleItem, dateItem, data?.radio, currentPlayItemId)
                    }
                }
                //给通知去做数据 刷新 更新
                dateItem.dataStatus =
                    if (dateItem.scheduleList?.isNotEmpty() == true) 3 else 2//有些日期没有数据
                AppLogUtils.logDebugIfEnabled(
                    "Schedule", "<requestSchedule> success data.size:${
                        dateItem.scheduleList?.size
                    }", false
                )
                positionLiveData.postValue(position)

                // requestGate is restarted only when there is something to refresh.
                if (dateItem.scheduleList?.isNotEmpty() == true) {
                    requestGate.run {
                        stop()
                        start()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogUtils.logDebugIfEnabled("Schedule", "<requestSchedule> fail:$e", false)
                dateItem.dataStatus = 1
                //给通知去做数据 刷新 更新
                positionLiveData.postValue(position)
            } finally {
                // Clearing the flag lets a failed date, whose list is still empty, be fetched
                // again on the next selection.
                dateItem.isDataLoading = false
            }
        }, error = {
            AppLogUtils.logDebugIfEnabled("Schedule", "<requestSchedule> fail:$it", false)
            dateItem.dataStatus = 1
            //给通知去做数据 刷新 更新
            positionLiveData.postValue(position)
            dateItem.isDataLoading = false
        })
    }

    @Keep
    data class NotifySchedule(
        var dayIndex: Int = -1,
        var scheduleIndx: Int = -1
    )

    /**
     * Fails only if the channel is closed; the result is ignored.
     */
    private fun emitPlayState(itemId: String?, status: Int?) {
        pairChannel.trySend(Pair(itemId, status))
    }

    /**
     * Events that arrive while dateIndex is -1 are dropped, not deferred. An event missing either
     * value has the gap filled from the player.
     */
    private suspend fun refreshRadioLoop() {
        for ((itemId, status) in pairChannel) {
            if (dateIndex == -1) continue
            val ids = if (itemId == null || status == null) {
                readPlayState(itemId, status)
            } else {
                itemId to status
            }
            processRefresh(ids.first, ids.second)
        }
    }

    /**
     * Runs on Main. Supplied values win, e.g. (null, 2) while item x plays gives (x, 2), and
     * (null, null) while stopped gives (null, 0).
     */
    private suspend fun readPlayState(itemId: String?, status: Int?) =
        withContext(Dispatchers.Main) {
            val isPlaying = GlobalAudioPlayer.isPlaying()
            val finalItemId = itemId ?: if (isPlaying) GlobalAudioPlayer.currentItem?.subjectId else null
            val finalStatus = status ?: if (isPlaying) 1 else 0
            finalItemId to finalStatus
        }

    /**
     * Runs on the Default scope and mutates the schedule items in place; observers learn of
     * changes only through notifyLiveData.
     */
    private fun processRefresh(currentPlayItemId: String?, status: Int) {
        val position = dateIndex
        AppLogUtils.logError(
            "Schedule", "<refreshRadioInternal> post:" + position +
                    ", currentPlayItemId:" + currentPlayItemId, false
        )
        val dateItem = dateListLiveData.value?.run {
            val key = keys.toList().getOrNull(position) ?: return
            get(key)
        } ?: return
        if (dateItem.scheduleList.isNullOrEmpty()) return
        val scheduleList = mutableListOf<NotifySchedule>()
        // Read once, so every item is judged against the same instant.
        val now = System.currentTimeMillis()
        dateItem.scheduleList?.forEachIndexed { index, item ->
            if (item is RadioScheduleItem) {
                // Times are epoch-second strings; a missing start counts as now, and unparsable
                // text falls back to the current millis.
                val startMills = (item.startTime ?: (now / 1000).toString()).run {
                    runCatching {
                        toLong() * 1000
                    }.getOrElse {
                        System.currentTimeMillis()
                    }
                }
                val endMills = (item.endTime ?: System.currentTimeMillis().toString()).run {
                    runCatching {
                        toLong() * 1000
                    }.getOrElse {
                        System.currentTimeMillis()
                    }
                }
                // Inside the window an item is live and takes the given status only if its id is
                // the current one. For example, with current id a and status 1, item a gets
                // playStatus 1 and isLive true.
                if (startMills <= now && now <= endMills) {
                    val finalStatus = if (currentPlayItemId == item.id) status else 0
                    var changed = false
                    if (item.playStatus != finalStatus) {
                        item.playStatus = finalStatus
                        changed = true
                    }
                    if (!item.isLive) {
                        item.isLive = true
                        changed = true
                    }
                    if (changed) {
                        scheduleList.add(NotifySchedule(position, index))
                    }
                } else {
                    var changed = false
                    if (item.playStatus != 0) {
                        item.playStatus = 0
                        changed = true
                    }
                    if (item.isLive) {
                        item.isLive = false
                        changed = true
                    }
                    if (changed) {
                        scheduleList.add(NotifySchedule(position, index))
                    }
                }
            } else if (item is ReplayScheduleItem) {
                val finalStatus = if (currentPlayItemId == item.id) status else 0
                var changed = false
                if (item.playStatus != finalStatus) {
                    item.playStatus = finalStatus
                    changed = true
                }
                if (changed) {
                    scheduleList.add(NotifySchedule(position, index))
                }
            }
        }
        AppLogUtils.logError(
            "Schedule",
            "<refreshRadioInternal> -> " + "scheduleLiveData: " + GsonUtils.toJson(scheduleList),
            false
        )
        if (scheduleList.isNotEmpty()) {
            notifyLiveData.postValue(scheduleList)
        }
    }

    /**
     * A program with a null or empty replay list is added itself as a live-capable item. Otherwise
     * each replay entry is added in its place, carrying the program's radioId, title and
     * description.
     */
    private fun bindSchedule(
        item: RadioScheduleItem,
        dateItem: DateItem,
        radio: ScheduleRadio?,
        itemId: String?
    ) {
        val replay = item.replay
        if (replay?.isEmpty() != false) {
            val isPlaying = if (itemId != null && itemId == item.id) 1 else 0
            val now = System.currentTimeMillis()
            val startMills = (item.startTime ?: (now / 1000).toString()).run {
                runCatching {
                    toLong() * 1000
                }.getOrElse {
                    System.currentTimeMillis()
                }
            }
            val endMills = (item.endTime ?: System.currentTimeMillis().toString()).run {
                runCatching {
                    toLong() * 1000
                }.getOrElse {
                    System.currentTimeMillis()
                }
            }
            val isLiveNow = startMills <= now && now <= endMills
            dateItem.scheduleList?.also {
                item.url = radio?.url
                item.soundId = radio?.soundId
                // Set to 1 only when the program is airing now and it is the item the player is
                // playing.
                item.playStatus = if (isLiveNow && isPlaying == 1) 1 else 0
                item.isLive = isLiveNow
                item.ops = opsSource
                item.radioTitle = radio?.title ?: ""
                item.radioCover = radio?.cover
                it.add(item)
            }
        } else {
            // A replay entry is marked as playing whenever its own id matches, whatever the time.
            item.replay?.forEach { replayItem ->
                val isPlaying = if (itemId != null && itemId == replayItem.id) 1 else 0
                dateItem.scheduleList?.also {
                    replayItem.radioId = item.radioId
                    replayItem.title = item.title
                    replayItem.description = item.description
                    replayItem.playStatus = isPlaying
                    replayItem.ops = opsSource
                    replayItem.radioTitle = radio?.title ?: ""
                    replayItem.radioCover = radio?.cover
                    it.add(replayItem)
                }
            }
        }
    }
}
