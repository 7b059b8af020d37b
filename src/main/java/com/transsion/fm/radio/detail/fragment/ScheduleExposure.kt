package com.transsion.fm.radio.detail.fragment

import com.transsion.fm.radio.detail.adapter.ScheduleViewHolder

/**
 * Reports the schedule rows of the date page [index] that are on screen now (the report step of
 * ScheduleTask); rows already counted visible in the shared state are not reported again.
 */
internal fun ScheduleViewHolder.reportExposure(fragment: ScheduleFragment, index: Int) {
    if (fragment.exposedItems[index] == true) {
        reportVisibleItems(visibleStateMap)
    }
}
