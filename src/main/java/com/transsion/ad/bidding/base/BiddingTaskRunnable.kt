package com.transsion.ad.bidding.base

import com.transsion.fm.radio.detail.fragment.ScheduleFragment
import com.transsion.fm.radio.detail.fragment.ScheduleViewModel
import com.transsion.fm.radio.view.FMRadioSeekBar

/**
 * One posted task for several owners, picked by [kind]: 11 refreshes one schedule row of a radio
 * detail date page (first the schedule fragment, second the row's NotifySchedule); the station
 * form hands an FM seek bar its new station list.
 */
class BiddingTaskRunnable(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Runnable {

    /** The seek bar's list is refilled with [stations] and redrawn. */
    constructor(stations: ArrayList<Int>, seekBar: FMRadioSeekBar) : this(KIND_STATIONS, stations, seekBar)

    override fun run() {
        when (kind) {
            11 -> {
                val notify = second as ScheduleViewModel.NotifySchedule
                // The page of the row's date rebinds with the notify as payload, which updates
                // only that row.
                (first as ScheduleFragment).binding?.viewPager?.adapter
                    ?.notifyItemChanged(notify.dayIndex, notify)
            }
            KIND_STATIONS -> {
                val seekBar = second as FMRadioSeekBar
                @Suppress("UNCHECKED_CAST")
                seekBar.stationList.addAll(first as ArrayList<Int>)
                seekBar.invalidate()
            }
            else -> throw IllegalArgumentException("no task $kind")
        }
    }

    private companion object {
        const val KIND_STATIONS = -1
    }
}
