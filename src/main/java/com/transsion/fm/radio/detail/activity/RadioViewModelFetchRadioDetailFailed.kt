/*
 * Resets the radio detail state after an error by clearing the keyword, the schedule data and the
 * update flag.
 */
package com.transsion.fm.radio.detail.activity

internal fun RadioViewModel.fetchRadioDetailFailed(error: Throwable) {
    lastKeyword = null
    _scheduleLiveData.value = null
    _scheduleState.value = null
    _updateState.value = false
}
