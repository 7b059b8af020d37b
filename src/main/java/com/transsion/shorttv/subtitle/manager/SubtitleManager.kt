package com.transsion.shorttv.subtitle.manager

import app.support.AppLogUtils
import com.blankj.utilcode.util.CommonUtils
import com.transsion.fm.syvanix.provider.SyvaNixDownloadProvider
import com.transsion.subtitle_download.db.SubtitleDownloadDatabase
import com.transsion.subtitle_download.task.ISubtitleDownloadCallback
import syvanix.subtitle.download.SyvaNixSubDownloadBean

/**
 * The short dramas' subtitles: [downloader] fetches the subtitles of an episode (when its video
 * download starts, or when a finished download is checked), and [downloadProvider] is the link to
 * the download service that tells it when. [listener] hears whether an episode has subtitles.
 */
class SubtitleManager {

    val downloader = SubtitleDownloader()

    /** Told whether the episode last fetched has subtitles; handed to the download provider. */
    var listener: ISubtitleDownloadCallback? = null

    /** Made on first use; it hears the download service from then on. */
    val downloadProvider: Lazy<SyvaNixDownloadProvider> = lazy {
        SyvaNixDownloadProvider().also { it.subtitleManager = this }
    }

    /**
     * Fetches the subtitle list of a downloaded episode again; rows already stored are kept and only
     * the missing subtitles are downloaded.
     */
    fun checkSubtitle(info: SyvaNixSubDownloadBean, videoDownloaded: Boolean) {
        AppLogUtils.log(downloader.tag, "checkSubtitle videoDownloaded:$videoDownloaded ep:${info.ep} se:${info.se}", true)
        downloader.download(info, listener)
    }

    companion object {
        /** Drops the subtitle picked for a removed download ([selectId] is its subtitle row's id). */
        @JvmStatic
        fun removeSelection(selectId: String) {
            val dao = SubtitleDownloadDatabase.getInstance(CommonUtils.f()).getSubtitleDownloadDao()
            val row = dao.getSubtitleDownloadInfo(selectId, SubtitleDownloader.STREAM_TYPE_SHORT_TV) ?: return
            dao.delete(row)
        }
    }
}
