package com.transsion.base.download

import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import com.transsion.base.download.listener.DownloadTaskListener
import java.util.concurrent.ConcurrentHashMap

/**
 * The download lists' view of the download manager: the last known state of each task (kept from
 * the manager's events), starting and pausing a task, and the lists' own task listeners.
 */
object DownloadManager {
    private val knownTasks = ConcurrentHashMap<String, DownloadTaskBean>()

    private val tracker = object : DownloadTaskListener {
        override fun onStart(task: DownloadTaskBean) = remember(task)
        override fun onWait(task: DownloadTaskBean) = remember(task)
        override fun onDownloading(task: DownloadTaskBean) = remember(task)
        override fun onPause(task: DownloadTaskBean) = remember(task)
        override fun onComplete(task: DownloadTaskBean) = remember(task)
        override fun onRemove(task: DownloadTaskBean) {
            knownTasks.remove(task.taskId)
        }
        override fun onError(task: DownloadTaskBean, exception: DownloadException) = remember(task)
    }

    init {
        BaseDownloadManager.registerListener(tracker)
    }

    private fun remember(task: DownloadTaskBean) {
        knownTasks[task.taskId] = task
    }

    /** The task's last known state; null for a task with no event since start. */
    fun getTaskBean(taskId: String?): DownloadTaskBean? = taskId?.let { knownTasks[it] }

    fun getTaskExecutor(): TaskExecutor = TaskExecutor

    fun addListener(listener: DownloadTaskListener) = BaseDownloadManager.registerListener(listener)

    fun removeListener(listener: DownloadTaskListener) = BaseDownloadManager.unregisterListener(listener)

    /** Starts and pauses tasks through the task manager's queue. */
    object TaskExecutor {
        fun startTask(taskId: String) = BaseDownloadManager.getTaskManager().startDownload(taskId)

        fun pauseTask(taskId: String) = BaseDownloadManager.getTaskManager().pauseDownload(taskId)
    }
}
