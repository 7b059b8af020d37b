/*
 * Sends each download status change to listeners on the main thread. The bean's status picks the
 * callback. The listener stored for its taskId in taskListeners is called first, then every global
 * listener in listeners. ERROR and REMOVED drop the per-task listener after calling it, so later
 * events for that task reach only the global listeners.
 */
package com.transsion.base.download.listener

import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import download.report.AppLog
import java.util.concurrent.CopyOnWriteArrayList

internal class DownloadListenerDispatcher {
    /**
     * 监听
     */
    val listeners = CopyOnWriteArrayList<DownloadTaskListener>()

    /**
     * 任务监听
     */
    val taskListeners = hashMapOf<String, DownloadTaskListener>()

    /**
     * 分发事件
     */
    suspend fun onDispatchEvent(bean: DownloadTaskBean) {
        withContext(Dispatchers.Main) {
            when (bean.status) {
                DownloadState.COMPLETED -> {
                    taskListeners[bean.taskId]?.onComplete(bean)

                    listeners.forEach { it.onComplete(bean) }
                }

                DownloadState.DOWNLOADING -> {
                    taskListeners[bean.taskId]?.onDownloading(bean)

                    listeners.forEach { it.onDownloading(bean) }
                }

                DownloadState.ERROR -> {
                    // Removal sits inside apply, so it happens only when a per-task listener
                    // exists; COMPLETED, by contrast, leaves it registered.
                    taskListeners[bean.taskId]?.apply {
                        onError(bean, bean.exception)
                        taskListeners.remove(bean.taskId)
                    }

                    listeners.forEach { it.onError(bean, bean.exception) }
                }

                DownloadState.PAUSE -> {
                    taskListeners[bean.taskId]?.onPause(bean)

                    listeners.forEach { it.onPause(bean) }
                }

                DownloadState.REMOVED -> {
                    taskListeners[bean.taskId]?.apply {
                        onRemove(bean)

                        taskListeners.remove(bean.taskId)
                    }

                    listeners.forEach { it.onRemove(bean) }
                }

                DownloadState.START -> {
                    taskListeners[bean.taskId]?.onStart(bean)

                    listeners.forEach { it.onStart(bean) }
                }

                DownloadState.WAIT -> {
                    taskListeners[bean.taskId]?.onWait(bean)

                    listeners.forEach { it.onWait(bean) }
                }

                else -> {
                    // An unknown status still reaches the summary log below.
                    AppLog.e(TAG, "未处理状态${bean.status}", true)
                }
            }

            AppLog.e(TAG, "下载回调:${bean.taskId} 状态:${bean.status} 进度${bean.progress}", false)
        }
    }

    companion object {
        private const val TAG = "BaseDownload"
    }
}
