/*
 * Takes schedule refresh notices from the view model and queues each one on the pager's message
 * queue as a BiddingTaskRunnable with code 11, logging the day and schedule indexes first.
 */
package com.transsion.fm.radio.detail.fragment

import androidx.lifecycle.Observer
import app.support.AppLogUtils
import com.transsion.ad.bidding.base.BiddingTaskRunnable

class NotifyScheduleObserver(val fragment: ScheduleFragment) : Observer<List<ScheduleViewModel.NotifySchedule>?> {

    override fun onChanged(value: List<ScheduleViewModel.NotifySchedule>?) {
        // A null list is treated as empty, so nothing is posted.
        for (notify in value.orEmpty()) {
            try {
                AppLogUtils.logError(
                    "Schedule",
                    "scheduleLiveData refresh dayIndex:${notify.dayIndex}, scheduleIndx:${notify.scheduleIndx}",
                    false
                )
                // Any failure for one notice is swallowed, so the remaining notices are still
                // queued.
                fragment.binding?.viewPager?.post(BiddingTaskRunnable(11, fragment, notify))
            } catch (_: Throwable) {
            }
        }
    }
}
