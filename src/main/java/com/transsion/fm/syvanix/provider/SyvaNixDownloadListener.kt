/*
 * Keeps the provider's downloadCache, keyed by subjectId, in step with download-task events. Each
 * handler runs on a new IO coroutine, fetches the task record again by taskId, and does nothing if
 * the manager or the record is null. Start also starts a subtitle download. Completion notifies
 * the UI fragment and checks subtitles. Removal drops the cache entry and the saved subtitle
 * selection.
 */
package com.transsion.fm.syvanix.provider

import app.support.AppLogUtils
import com.transsion.base.BaseViewModelExt
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadListenerAdapter
import com.transsion.fm.download.JalvaRelManager
import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.shorttv.subtitle.manager.SubtitleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import syvanix.subtitle.download.SyvaNixSubDownloadBean

/**
 * Every override repeats the same lookup, so the cache always holds the manager's latest copy of
 * the record.
 */
class SyvaNixDownloadListener(private val provider: SyvaNixDownloadProvider) : DownloadListenerAdapter() {
    override fun onWait(bean: DownloadTaskBean) {
        BaseViewModelExt.launchSafely(CoroutineScope(Dispatchers.IO), {
            // The cast assumes the provider's manager is a JalvaRelManager; any other type throws
            // inside the launched block.
            provider.getDownloadManager()?.let { manager ->
                val task = (manager as JalvaRelManager).getDownloadInfoByTaskId(bean.taskId)
                if (task != null) {
                    // Waiting tasks are cached too, so an entry exists before the task starts.
                    provider.downloadCache[task.subjectId] = task
                }
            }
        }, null)
    }

    override fun onStart(bean: DownloadTaskBean) {
        BaseViewModelExt.launchSafely(CoroutineScope(Dispatchers.IO), {
            provider.getDownloadManager()?.let { manager ->
                val task = (manager as JalvaRelManager).getDownloadInfoByTaskId(bean.taskId)
                if (task != null) {
                    provider.downloadCache[task.subjectId] = task
                    // Subtitles are fetched only when the provider has a subtitle manager.
                    provider.subtitleManager?.let { subtitleManager ->
                        val info = getTaskInfo(task)
                        val downloader = subtitleManager.downloader
                        // The log line records the downloader tag, title, episode and season.
                        AppLogUtils.log(
                            "short_tv_subtitle",
                            "${downloader.tag} \u5f00\u59cb\u4e0b\u8f7d\uff0c\u68c0\u6d4b\u5b57\u5e55 firstDownload:true\uff0ctitleName:${info.titleName}, ep:${info.ep} se:${info.se}",
                            true
                        )
                        downloader.download(info, null)
                    }
                }
            }
        }, null)
    }

    /**
     * For albumId "a1" and ep 3 the request id is "a1_3short". The title fills two fields, and the
     * last field is null.
     */
    fun getTaskInfo(task: JalvaRelBean): SyvaNixSubDownloadBean {
        return SyvaNixSubDownloadBean(
            task.albumId, "${task.albumId}_${task.ep}short", task.title, task.title, task.subjectId,
            task.ep, task.se, null
        )
    }

    override fun onRemove(bean: DownloadTaskBean) {
        BaseViewModelExt.launchSafely(CoroutineScope(Dispatchers.IO), {
            provider.getDownloadManager()?.let { manager ->
                val task = (manager as JalvaRelManager).getDownloadInfoByTaskId(bean.taskId)
                if (task != null) {
                    provider.downloadCache.remove(task.subjectId)
                    if (provider.subtitleManager != null) {
                        // If there is no selection id, return@let leaves the block and
                        // removeSelection is skipped. The cache entry is already gone at that
                        // point.
                        val selectId = task.syvaNixSubtitleSelectId ?: return@let
                        SubtitleManager.removeSelection(selectId)
                    }
                }
            }
        }, null)
    }

    override fun onComplete(bean: DownloadTaskBean) {
        BaseViewModelExt.launchSafely(CoroutineScope(Dispatchers.IO), {
            provider.getDownloadManager()?.let { manager ->
                val task = (manager as JalvaRelManager).getDownloadInfoByTaskId(bean.taskId)
                if (task != null) {
                    provider.downloadCache[task.subjectId] = task
                    // The safe call skips the UI notification when no fragment is attached.
                    provider.syvaNixUiFragment?.onDownloadSuccess(task.ep, task.albumId)
                    provider.subtitleManager?.checkSubtitle(getTaskInfo(task), true)
                }
            }
        }, null)
    }
}
