/*
 * Holds one page of the schedule pager: an inner list of programmes plus an error container.
 * Whenever the inner list scrolls, it finds the rows that are at least 20% visible. It reports an
 * exposure event for each of those rows that was not visible on the previous pass. Visibility is
 * recorded by key in visibleStateMap, which ScheduleVpAdapter shares across all pages, so a row is
 * reported once per stretch of visibility rather than on every scroll.
 */
package com.transsion.fm.radio.detail.adapter

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import baseadapter.ItemAdapter
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.model.RadioScheduleItem
import com.transsion.fm.radio.detail.model.ReplayScheduleItem
import report.PlayReporter

/**
 * 节目单
 */

class ScheduleViewHolder(
    view: View,
    val visibleStateMap: LinkedHashMap<String, Boolean>
) : RecyclerView.ViewHolder(view) {

    val recyclerView: RecyclerView = view.findViewById(R.id.rv_list)
    val errorContainer: FrameLayout = view.findViewById(R.id.fl_error)
    /**
     * Set and replaced by ScheduleVpAdapter.bindSchedule; null until the first bind.
     */
    var scheduleAdapter: ScheduleAdapter? = null


    init {
        // RecyclerView also calls onScrolled with zero deltas when the visible range changes after
        // a layout. So rows are checked whenever the inner list moves or is laid out again.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                reportVisibleItems(visibleStateMap)
            }
        })
    }

    fun reportVisibleItems(globalVisibleState: LinkedHashMap<String, Boolean>) {
        // runCatching swallows any exception in the pass. Because runCatching is inline, the
        // returns inside exit the whole method, and in that case stale keys are not reset.
        runCatching {
            // Requires a LinearLayoutManager and an ItemAdapter; with anything else nothing is
            // reported.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val adapter = recyclerView.adapter as? ItemAdapter ?: return
            var startIndex = layoutManager.findFirstVisibleItemPosition()
            val endIndex = layoutManager.findLastVisibleItemPosition()

            // NO_POSITION means no rows are laid out, as with an empty list.
            if (startIndex == RecyclerView.NO_POSITION || endIndex == RecyclerView.NO_POSITION) {
                return
            }
            val currentVisibleKeys = mutableSetOf<String>()

            for (index in startIndex..endIndex) {
                // 获取当前 index 对应的 View
                val viewHolder = layoutManager.findViewByPosition(index) ?: continue

                val isShown = viewHolder.isShown
                if (!isShown) continue

                val rect = Rect()
                val getRect = viewHolder.getLocalVisibleRect(rect)
                if (!getRect) continue

                // Compares visible area with full area. A 1000x200 row with a 1000x50 visible rect
                // gives 50000 / 200000 = 0.25, which passes the 0.2 threshold. A row of zero size
                // is skipped.
                val visHeight = rect.width() * rect.height()
                val fullArea = viewHolder.width * viewHolder.height

                if (fullArea > 0) {
                    val ratio = visHeight.toFloat() / fullArea.toFloat()
                    if (ratio >= 0.2f) {
                        // 获取数据 item
                        adapter.data[index]?.let { itemData ->
                            var vid: String = ""
                            var depre: String? = null
                            var pid: String? = null
                            var playType: Int = 0
                            // Each item type builds its own key. RadioScheduleItem joins radioId,
                            // programId and the times; ReplayScheduleItem joins radioId, soundId
                            // and the times; anything else uses its position. playType is 2 for
                            // RadioScheduleItem and 1 otherwise.
                            when (itemData) {
                                is RadioScheduleItem -> {
                                    vid = itemData.soundId.orEmpty()
                                    depre = itemData.ops
                                    // A missing programId falls back to the row index.
                                    pid = itemData.programId ?: index.toString()
                                    playType = 2
                                    val scheduleId = "${itemData.radioId}_${itemData.programId}_${itemData.startTime}_${itemData.endTime}"
                                    currentVisibleKeys.add(scheduleId)
                                    val lastState = globalVisibleState[scheduleId] ?: false
                                    // Reports only on the change from not visible (key absent or
                                    // false) to visible, then marks the key true so later scrolls
                                    // skip it.
                                    if (!lastState) {
                                        globalVisibleState[scheduleId] = true
                                        PlayReporter.reportExposure(
                                            vid,
                                            vid,
                                            playType.toString(),
                                            depre,
                                            pid
                                        )
                                    }
                                }
                                is ReplayScheduleItem -> {
                                    vid = itemData.soundId.orEmpty()
                                    depre = itemData.ops
                                    pid = ""
                                    playType = 1
                                    val scheduleId =
                                        "${itemData.radioId}_${itemData.soundId}_${itemData.startTime}_${itemData.endTime}"
                                    currentVisibleKeys.add(scheduleId)
                                    val lastState = globalVisibleState[scheduleId] ?: false
                                    if (!lastState) {
                                        globalVisibleState[scheduleId] = true
                                        PlayReporter.reportExposure(
                                            vid,
                                            vid,
                                            playType.toString(),
                                            depre,
                                            pid
                                        )
                                    }
                                }
                                else -> {
                                    depre = ""
                                    pid = ""
                                    playType = 1
                                    val scheduleId = index.toString()
                                    currentVisibleKeys.add(scheduleId)
                                    val lastState = globalVisibleState[scheduleId] ?: false
                                    if (!lastState) {
                                        globalVisibleState[scheduleId] = true
                                        PlayReporter.reportExposure(
                                            vid,
                                            vid,
                                            playType.toString(),
                                            depre,
                                            pid
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Keys not seen in this pass are set to false, so the row is reported again when it
            // next becomes visible. Because every page holder shares the map, this also resets
            // keys set by other pages.
            globalVisibleState.keys.forEach { storedKey ->
                if (!currentVisibleKeys.contains(storedKey)) {
                    globalVisibleState[storedKey] = false
                }
            }
        }
    }
}
