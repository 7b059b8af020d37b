package com.transsion.fm.download.tab

import android.os.Environment
import com.blankj.utilcode.util.h_2
import com.transsion.base.download.DownloadManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.fm.download.R
import com.transsion.fm.download.api.JalvaRelBean
import toast.ToastManager
import toaster.Toaster

class DownloadingProvider {

    suspend fun checkStorage(voice: JalvaRelBean) {
        val downloadTaskBean: DownloadTaskBean? = DownloadManager.getTaskBean(voice.downloadTaskId)
        val status: DownloadState? = downloadTaskBean?.status
        val state = status
        // A null bean has a null status and always lands in this branch. So the else branch only
        // runs with a non-null bean, and the !! there cannot throw.
        if (state != DownloadState.ERROR && state != DownloadState.REMOVED && state != DownloadState.COMPLETED) {
            if (downloadTaskBean != null) {
                val path = downloadTaskBean.path
                val size = downloadTaskBean.size
                val progress = downloadTaskBean.progress

                // Free space of the target location; when it cannot be read the task is started anyway
                val available: Long? = if (path != null && path.isNotEmpty()) {
                    try {
                        h_2.d(path)
                    } catch (e: Throwable) {
                        null
                    }
                } else {
                    h_2.d(Environment.getDataDirectory().absolutePath)
                }
                // The task is blocked when the bytes still to fetch reach the value obtained
                // above. For example, size 100 with progress 40 leaves 60: a value of 60 blocks
                // and 61 allows. A null value never blocks.
                val insufficient = available?.let { size - progress >= it } ?: false
                if (insufficient) {
                    // The toaster is fetched lazily on first use. The message is skipped if it
                    // stays null, but the task still does not start.
                    if (ToastManager.toaster == null) {
                        ToastManager.toaster = (Toaster.lazyInstance as Lazy<*>).value as Toaster?
                    }
                    if (ToastManager.toaster != null) {
                        Toaster.show("", R.string.insufficient_storage_available, 0, 0, 0, 0)
                    }
                    return
                }

                val taskId: String = downloadTaskBean.taskId
                DownloadManager.getTaskExecutor().startTask(taskId)
            }
        } else {
            val taskId: String = downloadTaskBean!!.taskId
            DownloadManager.getTaskExecutor().pauseTask(taskId)
        }
    }
}
