package com.transsion.fm.radio.detail.adapter

/** What a radio detail page asks its host to do. */
sealed class RadioAction {
    /** The schedule page at [position] asks for its programmes again (its retry). */
    data class ActionRefreshSchedule(val position: Int) : RadioAction()
}
