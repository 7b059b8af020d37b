/*
 * Holds the mutable state of one recording in a list: its file, play and pause flags, seek
 * position, and a status taken from the three companion constants.
 */
package com.daldalia.xradio.ugc.bean

import java.io.Serializable

class RecordInfoBean : Serializable{
    /**
     * The title, path and duration properties are lateinit. Reading any of them before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var title: String
    var currentTime: String? = null
    lateinit var path: String
    var isPlaying: Boolean = false
    var isPause: Boolean = false
    lateinit var duration: String
    var size: String = ""
    var recordTime: Long = 0
    var seekBarProgress: Int = 0
    var status: Int = STATUS_NORMAL

    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_EDIT = 1
        const val STATUS_SELECTED_ALL = 2    }
}
