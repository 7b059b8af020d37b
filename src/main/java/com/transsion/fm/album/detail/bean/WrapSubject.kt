/*
 * Extends Subject with mutable download and playback fields for each item: the task id and
 * download state, and the play state, history progress and sound page, which default to INITIAL, 0
 * and 1.
 */
package com.transsion.fm.album.detail.bean

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.album.detail.constrant.DetailConstants

@Keep
data class WrapSubject(

    /**
     * task id
     */
    var taskId: String,

    /**
     * download state
     */
    var downloadStatus: DownloadState,

    /**
     * play state
     */
    var playState: DetailConstants.PlayState = DetailConstants.PlayState.INITIAL,

    /**
     * the history progress
     */
    var historyProgress: Long = 0,

    /***
     * sound page
     */
    var page: Int = 1

) : Subject()
