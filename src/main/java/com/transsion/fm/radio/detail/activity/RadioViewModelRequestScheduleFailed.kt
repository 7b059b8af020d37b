/*
 * Logs a schedule request failure and still posts the given list, which may be partial or empty,
 * to the header LiveData.
 */
package com.transsion.fm.radio.detail.activity

import app.support.AppLogUtils
import com.transsion.fm.radio.detail.model.IScheduleItem

internal fun RadioViewModel.scheduleFailed(t: Throwable, radioScheduleItemList: MutableList<IScheduleItem>) {
    AppLogUtils.logDebugIfEnabled("RadioDetailActivity", "<requestSchedule> fail:$t", false)
    _headerLiveData.value = radioScheduleItemList
}
