/*
 * Records each download task event for one player subject in DownloadStateStore, keyed by subject
 * id and task id, and forwards most events to the callback as an AudioDownloadStatus. Start, wait,
 * downloading, success and failure reach the callback, while remove and pause only update the
 * store. Progress events also raise the shared progressSeen flag, so whoever created the listener
 * can see that progress arrived.
 */
package com.transsion.fm.player

import app.security.ImageHelper
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadTaskListener
import kotlin.jvm.internal.Ref
import ads.helper.DownloadStateStore

class AudioDownloadListener(
    private val subject: PlayerSubject,
    private val callback: ImageHelper,
    private val progressSeen: Ref.BooleanRef
) : DownloadTaskListener {
    override fun onError(
        bean: DownloadTaskBean,
        exception: DownloadException
    ) {
        DownloadStateStore.updateSnapshot(subject.subjectId, bean.taskId, DownloadState.ERROR)
        // The failure status carries the task bean, but not the exception.
        callback.onDownloadStatus(AudioDownloadStatus.DOWNLOAD_FAIL, bean)
    }

    override fun onRemove(bean: DownloadTaskBean) {
        // Removal is stored but not passed on to the callback.
        DownloadStateStore.updateSnapshot(subject.subjectId, bean.taskId, DownloadState.REMOVED)
    }

    override fun onWait(bean: DownloadTaskBean) {
        DownloadStateStore.updateSnapshot(subject.subjectId, bean.taskId, DownloadState.WAIT)

        callback.onDownloadStatus(AudioDownloadStatus.DOWNLOAD_WAIT, bean)
    }

    /**
     * A pause updates the store but is not passed on to the callback.
     */
    override fun onPause(bean: DownloadTaskBean) {
        DownloadStateStore.updateSnapshot(subject.subjectId, bean.taskId, DownloadState.PAUSE)
    }

    override fun onDownloading(bean: DownloadTaskBean) {
        if (!progressSeen.element) {
            progressSeen.element = true
        }
        // Unlike the other events, the current progress is stored along with the state.
        DownloadStateStore.updateProgress(
            subject.subjectId,
            bean.taskId,
            DownloadState.DOWNLOADING,
            bean.progress
        )
        callback.onDownloadStatus(AudioDownloadStatus.DOWNLOADING, bean)
    }

    override fun onComplete(bean: DownloadTaskBean) {
        DownloadStateStore.updateSnapshot(subject.subjectId, bean.taskId, DownloadState.COMPLETED)
        callback.onDownloadStatus(AudioDownloadStatus.DOWNLOAD_SUCCESS, bean)
    }

    override fun onStart(bean: DownloadTaskBean) {
        DownloadStateStore.updateSnapshot(
            subject.subjectId,
            bean.taskId,
            DownloadState.START
        )
        callback.onDownloadStatus(AudioDownloadStatus.DOWNLOAD_BEGIN, bean)
    }


}
