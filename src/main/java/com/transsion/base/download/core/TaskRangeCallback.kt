/*
 * Relays range outcomes back to the owning task, choosing its class from kind: finished ranges
 * reach only non-zero kinds, while errors stop the download and are reported in a coroutine on the
 * manager's scope.
 */
package com.transsion.base.download.core

import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.db.DownloadRangeBean
import kotlinx.coroutines.launch

class TaskRangeCallback {
    var task: Any? = null
    /** 0 -> FileDownloadTaskImpl, otherwise FileListDownloadTaskImpl */
    private val kind: Int

    /** The kind, which tells the range worker whose byte counter to add to. */
    val type: Int get() = kind

    constructor() {
        this.task = null
        this.kind = 2
    }

    /**
     * Kind 0 expects task to be a FileDownloadTaskImpl and any other kind a
     * FileListDownloadTaskImpl, or the casts below fail.
     */
    constructor(task: DownloadTask, kind: Int) {
        this.kind = kind
        this.task = task
    }

    fun onFinish(task: DownloadRangeBean) {
        // Kind 0 tasks ignore range completion here.
        if (kind == 0) return
        val listTask = this.task as FileListDownloadTaskImpl
        BaseDownloadManager.scope.launch {
            listTask.finishRange(task)
        }
    }

    fun onError(e: Exception, repeatTime: Int? = null, removeReason: String) {
        when(kind){
            0->{
                val task  =  (this.task as FileDownloadTaskImpl)
                // Checking breakDownload first means a range failing after the download was
                // already broken neither breaks it again nor reports.
                if (!task.task.breakDownload){
                    task.task.breakCurrentDownload()
                    BaseDownloadManager.scope.launch {
                        task.reportRangeError(e, repeatTime, removeReason)
                    }
                }
            }
            else->{
                val task = this.task as FileListDownloadTaskImpl
                if (!task.task.breakDownload){
                    task.task.breakCurrentDownload()
                    BaseDownloadManager.scope.launch {
                        task.reportRangeError(e, repeatTime, removeReason)
                    }
                }
            }
        }

    }
}
