/*
 * Runs a loop that, for each play-event snapshot taken from eventChannel, reconciles the header
 * schedule list with the current time and the player state. Each programme is marked live or not,
 * given the current play status only if it is the playing item, or removed once its end time has
 * passed. A placeholder empty item is kept at the top while no programme is live. Gaps up to
 * maxRetries are then filled from the pending schedule list, which loadSchedule fills with the
 * programmes beyond that limit. The header LiveData is re-posted only when something changed.
 */
package com.transsion.fm.radio.detail.activity

import app.support.AppLogUtils
import com.blankj.utilcode.util.GsonUtils
import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.radio.detail.model.IScheduleItem
import com.transsion.fm.radio.detail.model.RadioScheduleEmptyItem
import com.transsion.fm.radio.detail.model.RadioScheduleItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 订阅播放事件。
 */
internal suspend fun RadioViewModel.observePlayEvents() {
    for (snapshot in eventChannel) {
        var (currentPlayItemId, playStatus) = run {
            // 避免每次都切换线程拿播放ID，只有为空的时候才去尝试拿播放ID。
            val id = snapshot.first
            val status = snapshot.second
            // If the snapshot has both id and status, they are used as they are. Otherwise the
            // missing part is read from GlobalAudioPlayer: the id only while playing, and the
            // status as 1 when playing, else 0.
            if (id != null && status != null) {
                Pair(id, status)
            } else {
                withContext(Dispatchers.Main) {
                    val isPlaying = GlobalAudioPlayer.isPlaying()
                    val localId = id ?: if (isPlaying) {
                        GlobalAudioPlayer.currentItem?.subjectId
                    } else {
                        null
                    }
                    val resolvedStatus = status ?: if (isPlaying) 1 else 0
                    Pair(localId, resolvedStatus)
                }
            }
        }

        val themeItemList = _headerLiveData.value
        if (themeItemList.isNullOrEmpty()) {
            // 如果为空，不需要刷新
            continue
        }

        // A single timestamp per event makes every item be compared against the same instant.
        val filterItemTime = System.currentTimeMillis()
        AppLogUtils.logError("RadioDetailActivity", "<refreshRadioInternal> -> currentPlayItemId: $currentPlayItemId", false)
        var needNotify = false
        // scheduleList is the same object that _headerLiveData holds, so the edits below change
        // the published list in place.
        val scheduleList: MutableList<IScheduleItem> = themeItemList ?: mutableListOf()

        // 是否有正在直播的节目
        var hasEmptyOnAir = false
        val removeIndexList = ArrayList<Int>()
        scheduleList.forEachIndexed { index, item ->
            when (item) {
                is RadioScheduleItem -> {
                    val startTime = try {
                        // Times are stored in seconds and converted to milliseconds, for example
                        // "90" gives 90000. A missing time counts as now, and a non-numeric one
                        // falls back to the current clock.
                        item.startTime?.toLong()?.times(1000L) ?: filterItemTime
                    } catch (_: Throwable) {
                        System.currentTimeMillis()
                    }
                    val endTime = try {
                        item.endTime?.toLong()?.times(1000L) ?: filterItemTime
                    } catch (_: Throwable) {
                        System.currentTimeMillis()
                    }
                    // Both bounds are inclusive, so a programme whose start or end equals now
                    // counts as live.
                    if (startTime <= filterItemTime && filterItemTime <= endTime) {
                        // 正在直播
                        hasEmptyOnAir = true
                        // Only the item that matches the playing id gets playStatus; every other
                        // live item is reset to 0.
                        val newPlayStatus = if (currentPlayItemId == item.id) {
                            playStatus
                        } else {
                            0
                        }
                        if (item.playStatus != newPlayStatus) {
                            item.playStatus = newPlayStatus
                            needNotify = true
                        }
                        if (!item.isLive) {
                            item.isLive = true
                            needNotify = true
                        }
                    } else if (filterItemTime < startTime) {
                        // 直播还没开始
                        if (item.playStatus != 0) {
                            // A programme that has not started yet is never shown as playing or
                            // live.
                            item.playStatus = 0
                            needNotify = true
                        }
                        if (item.isLive) {
                            item.isLive = false
                            needNotify = true
                        }
                    } else {
                        // 已经过期，从列表中移除
                        removeIndexList.add(index)
                        // Expired items are only recorded here, because removing them inside
                        // forEachIndexed would shift the indices while iterating.
                        needNotify = true
                    }
                }

                is RadioScheduleEmptyItem -> {
                    // The placeholder never expires; only its play status follows the player.
                    val newPlayStatus = if (currentPlayItemId == item.id) {
                        playStatus
                    } else {
                        0
                    }
                    if (item.playStatus != newPlayStatus) {
                        item.playStatus = newPlayStatus
                        needNotify = true
                    }
                }

                else -> {}
            }
        }
        // Deleting from the highest index down keeps the lower indices valid. For example,
        // removing [1, 3] deletes 3 first, so 1 still points at the intended item.
        val list = removeIndexList.sortedBy { it }
        // 先从后往前删除现有列表中需要删除的节目列表
        for (index in list.indices.reversed()) {
            scheduleList.removeAt(list[index])
        }

        // hasEmptyOnAir is set only by a live RadioScheduleItem. The placeholder is inserted at
        // index 0 when nothing is live and it is not already there, and it is removed when a
        // programme is live.
        if (!hasEmptyOnAir && scheduleList.getOrNull(0) !is RadioScheduleEmptyItem) {
            // 需要加空白直播
            val emptyItem = buildEmptyItem()
            emptyItem.playStatus = if (currentPlayItemId == emptyItem.id) {
                playStatus
            } else {
                0
            }
            scheduleList.add(0, emptyItem)
            SdkHelpers.y(
                "<refreshRadioInternal> -> scheduleListLiveData addEmptyOnAir: ",
                GsonUtils.toJson(scheduleList), "RadioDetailActivity", false
            )
            needNotify = true
        } else if (hasEmptyOnAir && scheduleList.getOrNull(0) is RadioScheduleEmptyItem) {
            // 需要移除空白直播
            scheduleList.removeAt(0)
            SdkHelpers.y(
                "<refreshRadioInternal> -> scheduleListLiveData removeEmptyOnAir: ",
                GsonUtils.toJson(scheduleList), "RadioDetailActivity", false
            )
            needNotify = true
        }

        // 准备填补空缺数据
        var fillCount = maxRetries - scheduleList.size
        val schedule = schedule
        var availableCount = schedule.size
        // The fill is capped by what is pending. With maxRetries 5, a list of 2 and 1 pending
        // item, 3 becomes 1. A list longer than maxRetries gives a negative count and no fill.
        if (fillCount > availableCount) {
            fillCount = availableCount
        }
        if (fillCount > 0) { // 填补空缺数据
            val list = schedule.take(fillCount)
            scheduleList.addAll(list) // 向现有列表追加数据
            // Clearing the subList removes the taken items from schedule itself, so a later event
            // cannot append them again.
            val subList = schedule.subList(0, fillCount)
            subList.clear() // 从待补充列表中移除已追加的数据
            SdkHelpers.y(
                "<refreshRadioInternal> -> scheduleListLiveData addOnAir: ",
                GsonUtils.toJson(scheduleList), "RadioDetailActivity", false
            )
            needNotify = true
        }

        AppLogUtils.logError("RadioDetailActivity", "<refreshRadioInternal> -> scheduleListLiveData needNotify:$needNotify, scheduleList:${GsonUtils.toJson(scheduleList)}", false)
        // Observers are notified only on a change; without one, the in-place edits are left
        // unposted.
        if (needNotify) {
            _headerLiveData.value = scheduleList
        }
    }
}
