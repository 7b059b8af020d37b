/*
 * Keeps pending download beans in a queue and running beans in a map that links each one to its
 * job, and moves beans from queue to map under a lock on the manager. Most public calls launch on
 * the shared download scope, then look up or store beans through the DAO before calling
 * executeNext. executeNext starts jobs up to maxConcurrent, and each job calls back into
 * removeRunningTask when it returns, which starts the next queued bean. High-priority beans go to
 * the head of the queue and can pause a running job to make room.
 */
package com.transsion.base.download.core

import com.transsion.ad.ps.distribute.insertRecord
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadPriority
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.constant.DownloadType
import com.transsion.base.download.db.DownloadChildFileBean
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.db.DownloadTaskDao
import download.report.AppLog
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadTaskManager {
    val downLoadDao: DownloadTaskDao
    /**
     * executeNext starts a new job only while runningMap holds fewer entries than this, unless it
     * is told to ignore the limit.
     */
    var maxConcurrent = 1
    val taskQueue = CopyOnWriteArrayList<DownloadTaskBean>()
    /**
     * Keys are whole beans, but removeRunningTask matches them by taskId.
     */
    val runningMap = ConcurrentHashMap<DownloadTaskBean, DownloadTask>()

    init {
        downLoadDao = BaseDownloadManager.getDownloadDao() as DownloadTaskDao
        val eventEmitter = DownloadEventRouter(this, 0)
        BaseDownloadManager.registerListener(eventEmitter)
    }

    fun addDownloadTask(task: DownloadTaskBean, priority: DownloadPriority) {
        BaseDownloadManager.scope.launch {
            insertTask(task)
            if (priority == DownloadPriority.HIGH) {
                // executeNext always takes the head of the queue, so putting the bean at index 0
                // makes it the next one to start.
                taskQueue.add(0, task)
                forceExecuteFirst()
            } else {
                taskQueue.add(task)
                executeNext()
            }
        }
    }


    fun startDownload(taskId: String) {
        BaseDownloadManager.scope.launch {
            // No bean is moved here, so a queued bean starts only once it is at the head and a
            // slot is free.
            if (findTaskById(taskId) != null) {
                executeNext()
            }
        }
    }

    fun pauseDownload(taskId: String) {
        BaseDownloadManager.scope.launch {
            val task = findTaskById(taskId) ?: return@launch
            // For a bean that is only queued, nothing is paused or removed and the bean stays in
            // the queue. A running bean is dropped from both collections.
            runningMap[task]?.pause {}
            removeRunningTask(task)
        }
    }

    fun removeDownload(taskId: String) {
        BaseDownloadManager.scope.launch {
            val task = findTaskById(taskId) ?: return@launch
            taskQueue.remove(task)
            runningMap[task]?.pause {}
            removeRunningTask(task)
        }
    }

    private fun findTaskById(taskId: String): DownloadTaskBean? {
        // The queue is searched first. The result is null when neither collection has the id.
        taskQueue.find { it.taskId == taskId }?.let { return it }
        runningMap.keys.find { it.taskId == taskId }?.let { return it }
        return null
    }

    private suspend fun insertTask(task: DownloadTaskBean) {
        // The old row is deleted first, so re-adding an id replaces its row.
        downLoadDao.deleteTaskById(task.taskId)
        downLoadDao.insertTask(task)
        if (task.type == DownloadType.FILE_LIST) {
            val ref = Ref.LongRef()
            task.childFileList?.forEach {
                // Each child total is summed as a Long; for children of 100 and 250, size
                // becomes 350.
                ref.element += (it as DownloadChildFileBean).size
            }
            // The sum overwrites task.size. A null child list leaves the size at 0.
            task.size = (ref.element).toLong()
            downLoadDao.insertRecord(task.taskId, ref.element.toLong())
        }
    }

    fun removeRunningTask(task: DownloadTaskBean) {
        synchronized(this) {
            // This takes the same lock as executeNext. The executeNext call that follows fills the
            // freed slot.
            runningMap.keys.removeIf { it.taskId == task.taskId }
        }
        executeNext()
    }

     private suspend fun forceExecuteFirst() {
        if (taskQueue.isEmpty()) return

        // For example, with maxConcurrent 1 and one bean running, executeNext(true) starts the
        // head anyway, which leaves 2 running.
        if (runningMap.size < maxConcurrent || runningMap.size <= 1) {
            if (maxConcurrent == 1 && runningMap.size == 1) {
                executeNext(true)
            } else {
                executeNext()
            }
            return
        }
        // This point is reached only when the map is full and holds more than one bean. It picks
        // the running bean with the greatest timestamp (of 5 and 9, it picks 9).
        var oldest: DownloadTaskBean? = null
        for (key in runningMap.keys) {
            if ((oldest?.timestamp ?: 0L) < key.timestamp) {
                oldest = key
            }
        }
        oldest?.let { newest ->
            val task = runningMap[newest]
                task?.pause {
                    // Removing the bean after the pause frees a slot, and the executeNext inside
                    // removeRunningTask then starts the high-priority head.
                    removeRunningTask(newest)
                }
        }
    }


    fun executeNext(ignoreMaxConcurrent:Boolean = false) {

        synchronized(this) {
            if (taskQueue.isEmpty()) return//如果队列为空则不做任何处理
            if (runningMap.size >= maxConcurrent && !ignoreMaxConcurrent) return//如果数量已经超过设置的下载任务则不处理
            val next = taskQueue.firstOrNull() ?: return
            // FILE_LIST beans get the list implementation, and every other type gets the
            // single-file one.
            val downloadJob = when {
                next.type == DownloadType.FILE_LIST -> {
                    FileListDownloadTaskImpl(next)
                }
                else ->  FileDownloadTaskImpl(next)
            }


            // A completed bean that is queued again restarts from zero: its progress is reset and
            // the file at its path is deleted.
            if (next.status == DownloadState.COMPLETED) {
                next.progress = 0L
                File(next.path).takeIf { it.exists() }?.delete()
            }
            // The move from queue to runningMap happens here, before the coroutine starts.
            taskQueue.remove(next)
            runningMap[next] = downloadJob
            // The job runs outside the lock. When startDownload returns, removeRunningTask frees
            // the slot and chains to the next bean.
            BaseDownloadManager.scope.launch {
                next.changeStatue(DownloadState.START) // the state FileDownloadTaskImpl goes on from
                downloadJob.startDownload()
                removeRunningTask(next)
            }

            AppLog.e("BaseDownload","executeNext taskQueue:${taskQueue.size} runningMap:${runningMap.size}", false)
        }

    }

    /**
     * 更新任务状态
     */
    suspend fun changeState(downloadBean: DownloadTaskBean) {
        withContext(Dispatchers.IO) {
            downLoadDao.insertTask(downloadBean)
        }
    }

    suspend fun clearAll() {
        // Each running bean is marked breakDownload and REMOVED and is then persisted. Queued
        // beans are dropped from memory with no DAO write.
        runningMap.forEach { entry ->
            entry.value.pause {}
            entry.key.let {
                it.breakDownload = true
                it.changeStatue(DownloadState.REMOVED)
                downLoadDao.insertTask(it)
            }
        }
        runningMap.clear()
        taskQueue.clear()
    }
}
