/*
 * Reports a failed timetable fetch by passing null to the callback.
 */
package com.transsion.fm.appplayer.data

import com.transsion.fm.appplayer.model.RadioTimetableProgram

internal fun getSchedulesFailed(callback: (MutableList<RadioTimetableProgram?>?) -> Unit) {
    callback(null)
}
