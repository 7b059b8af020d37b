/*
 * Holds one recording's file path, title, timing, size and playback state; being Serializable, it
 * can be placed in a Bundle or Intent.
 */
package com.transsion.fm.radio.bean

import java.io.Serializable

class RecordInfoBean : Serializable {
    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_EDIT = 1
        const val STATUS_SELECTED_ALL = 2
    }

    var path: String = ""
    var title: String = ""
    var recordTime: Long = 0
    var isPause: Boolean = false
    var isPlaying: Boolean = false
    /**
     * Holds one of the STATUS_ constants; the default 0 equals STATUS_NORMAL.
     */
    var status: Int = 0
    var duration: String = ""
    var size: String = ""
    var seekBarProgress: Int = 0
    var currentTime: String? = null
}
