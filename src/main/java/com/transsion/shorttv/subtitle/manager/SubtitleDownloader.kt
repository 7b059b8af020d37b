package com.transsion.shorttv.subtitle.manager

import com.transsion.subtitle_download.task.DownloadSubtitleListAction
import com.transsion.subtitle_download.task.ISubtitleDownloadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import syvanix.subtitle.download.SyvaNixSubDownloadBean

/**
 * Fetches the subtitle list of one short-drama episode (by its mini id, stream type 3) and
 * downloads the subtitles it lacks, off the main thread.
 */
class SubtitleDownloader {

    val tag = "short_tv_subtitle"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** [callback] hears whether the episode has subtitles; none when null. */
    fun download(info: SyvaNixSubDownloadBean, callback: ISubtitleDownloadCallback?) {
        scope.launch {
            DownloadSubtitleListAction(
                STREAM_TYPE_SHORT_TV,
                info.shorTvId.orEmpty(),
                "",
                info.subjectId.orEmpty(),
                info.ep,
                info.subtitleResId,
                info.ep,
                callback ?: ISubtitleDownloadCallback { },
                info.subjectName.orEmpty(),
                info.se,
                info.ops.orEmpty()
            )()
        }
    }

    companion object {
        const val STREAM_TYPE_SHORT_TV = 3
    }
}
