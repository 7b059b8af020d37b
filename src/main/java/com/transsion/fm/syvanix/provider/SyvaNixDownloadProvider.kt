package com.transsion.fm.syvanix.provider

import app.deferred.MultiListener
import com.transsion.base.download.BaseDownloadManager
import com.transsion.fm.appplayer.dialog.FmInjector
import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.shorttv.subtitle.manager.SubtitleManager
import com.transsion.subtitle_download.task.ISubtitleDownloadCallback
import com.transsion.syvanix.ui.fragment.DownloadCallback
import voiceapi.AudioService
import java.util.concurrent.ConcurrentHashMap

/**
 * The short-drama pages' link to the download service: it keeps the latest download record of
 * each subject ([downloadCache]), tells the page shown ([syvaNixUiFragment]) when an episode is
 * done and has [subtitleManager] fetch the subtitles of an episode whose download starts. It hears
 * the download service from the time it is made; a drama page that closes takes [downloadListener]
 * off and the next page that opens puts it back.
 */
class SyvaNixDownloadProvider {

    /** The page that shows the episodes, while one does. */
    @JvmField
    var syvaNixUiFragment: DownloadCallback? = null

    /** The downloading snackbar the page shows, while it does. */
    @JvmField
    var downloadManagerHolder: MultiListener? = null

    var subtitleManager: SubtitleManager? = null

    /** Told whether an episode has subtitles (the subtitle manager's listener, while a page shows). */
    var listener: ISubtitleDownloadCallback? = null

    /** Download records by subject id; download events come in on several threads. */
    val downloadCache = ConcurrentHashMap<String, JalvaRelBean>()

    /** The records the page holds; the page empties them when it closes. */
    val items: MutableMap<String, JalvaRelBean>
        get() = downloadCache

    val downloadListener = SyvaNixDownloadListener(this)

    init {
        BaseDownloadManager.registerListener(downloadListener)
    }

    /** The download service (null while it is not registered). */
    fun getDownloadManager(): AudioService? = FmInjector.provideAudioService()
}
