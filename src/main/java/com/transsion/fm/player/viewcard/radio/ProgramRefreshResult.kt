/*
 * Holds a current program, a next timetable program and a radio id, each of which may be null.
 */
package com.transsion.fm.player.viewcard.radio

import com.transsion.base.common.data.bean.CurrentProgram
import com.transsion.fm.appplayer.model.RadioTimetableProgram

data class ProgramRefreshResult(
    val currentProgram: CurrentProgram?,
    val nextProgram: RadioTimetableProgram?,
    val radioId: String?
)
