/*
 * Extends Subject with mutable per-item fields for selection, playback, progress, download task
 * and status, and local source, so they can be changed in place.
 */
package com.transsion.base.deps.player.data

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.download.constant.DownloadState

@Keep
data class PlayerSubject(
    var isSelected: Boolean = false,
    var isPlaying: Boolean = false,

    var progress: Long = 0,
    var downloadStatus: DownloadState? = DownloadState.INIT,
    var taskId: String = "",
    var isLocal: Boolean = true,
    var needLoadRemoteUrl: Boolean = false,
    var isLocalSource: Boolean = false,
) : Subject()
