package com.transsion.base.download.core

import com.transsion.base.download.constant.DownloadPriority
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.db.DownloadTaskDao
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import download.report.AppLog

/**
 * 下载任务管理类，负责管理正在执行和等待执行的任务
 */
internal class DownloadTaskManager {
    //等待下载的队列
    private val taskQueue = mutableListOf<DownloadTaskBean>()

    //任务 + 正在执行的下载
    private val runningMap = mutableMapOf<DownloadTaskBean, DownloadTask?>()

    //数据库操作类
    private val downloadDao: DownloadTaskDao = Download.getDao() as DownloadTaskDao

    //执行任务操作的协程作用域
    private val scope = CoroutineScope(workDispatcher)

    /**
     * 从下载队列中找任务
     */
    private fun findTaskById(taskId: String): DownloadTaskBean? {
        return runningMap.keys.find { it.taskId == taskId } ?: taskQueue.find { it.taskId == taskId }
    }

    private suspend fun insertTask(task: DownloadTaskBean) {
        downloadDao.insertTask(task)
    }

    /**
     * 更新任务状态
     */
    suspend fun changeState(downloadBean: DownloadTaskBean) {
        withContext(workDispatcher) {
            downloadDao.insertTask(downloadBean)
        }
    }

    /**
     * 添加下载任务
     */
    fun addDownloadTask(taskBean: DownloadTaskBean, priority: DownloadPriority) {
        scope.launch {
            val findTask = findTaskById(taskBean.taskId)
            //内存中不存在任务
            if (findTask == null) {
                AppLog.e("BaseDownload", "添加任务，${taskBean.taskId} progress:${taskBean.progress} ${taskBean.url}", true)
                //本地的任务
                val oldTaskBean = downloadDao.findTaskById(taskBean.taskId)
                // Saved progress is reused only when a stored record exists, is not completed, and
                // points to the same path. Otherwise the old file is deleted and the new record
                // replaces it.
                if (oldTaskBean == null || oldTaskBean.status == DownloadState.COMPLETED || oldTaskBean.path != taskBean.path) {
                    //如果本地的任务已完成或路径改了，则直接删除本地文件
                    oldTaskBean?.path?.let {
                        File(it).delete()
                    }
                    insertTask(taskBean)
                } else {
                    //否则延用本地的进度
                    taskBean.progress = oldTaskBean.progress
                }
                taskBean.changeStatue(DownloadState.WAIT)
                if (priority == DownloadPriority.NORMAL) {
                    //普通任务 添加到末尾
                    taskQueue.add(taskBean)
                    executeNext(false)
                } else {
                    taskQueue.add(0, taskBean)
                    forceExecuteFirst()
                }
            } else {
                //重复添加的任务，忽略
                AppLog.e("BaseDownload", "重复添加任务，忽略: ${taskBean.url}", true)
            }
        }
    }

    /**
     * 开始下载
     */
    fun startDownload(taskId: String) {
        scope.launch {
            val taskBean = downloadDao.findTaskById(taskId)
            // Completed tasks are never restarted, and resumed tasks always rejoin with normal
            // priority.
            if (taskBean != null && taskBean.status != DownloadState.COMPLETED) {
                //已经存在就继续下载, 保持下载进度
                addDownloadTask(taskBean, DownloadPriority.NORMAL)
            }
        }
    }

    /**
     * 暂停下载
     */
    fun pauseDownload(taskId: String) {
        scope.launch {
            val task = findTaskById(taskId) ?: return@launch
            if (task.isFinished()) return@launch
            task.changeStatue(DownloadState.PAUSE)
            taskQueue.remove(task)
            runningMap[task]?.let {
                it.runAction {
                    kotlinx.coroutines.delay(30)
                    removeRunningTask(task)
                }
            }
        }
    }

    /**
     * 移除任务
     */
    fun removeDownload(taskId: String, deleteUnzip: Boolean) {
        scope.launch {
            var taskBean = findTaskById(taskId)
            // A task not in memory is loaded from the database, so its file is still deleted.
            if (taskBean == null) {
                //内存中没有，则从数据库中找
                taskBean = downloadDao.findTaskById(taskId)
                taskBean?.changeStatue(DownloadState.REMOVED)
            } else if (!taskBean.isFinished()) {
                taskBean.changeStatue(DownloadState.REMOVED)
                taskQueue.remove(taskBean)
                runningMap[taskBean]?.apply {
                    runAction {
                        taskBean?.let { removeRunningTask(it) }
                    }
                }
            }
            try {
                taskBean?.path?.let {
                    File(it).delete()
                    if (deleteUnzip && it.endsWith(".zip")) {
                        // This drops the ".zip" suffix, so "/a/b.zip" gives the folder "/a/b".
                        val folder = it.dropLast(4)
                        com.blankj.utilcode.util.h_2.b(folder)?.let { file ->
                            if (file.exists() && file.isDirectory) {
                                file.listFiles()?.let { array ->
                                    if (array.isNotEmpty()) {
                                        //删除解压目录中的内容，失败则停止
                                        for (entry in array) {
                                            if (entry.isFile) {
                                                if (!entry.delete()) {
                                                    break
                                                }
                                            } else if (entry.isDirectory) {
                                                if (!com.blankj.utilcode.util.h_2.a(entry)) {
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        File(folder).delete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 执行下一个任务
     */
    fun executeNext(force: Boolean) {
        // With force false, a task starts only when nothing is running. With force true, tasks
        // start until the max count is reached. For example, with a max of 3 and 1 task running,
        // false returns at once and true starts the queue head.
        if (runningMap.keys.size >= Download.getMaxDownloadCount() || (!force && runningMap.isNotEmpty())) {
            //当前下载的任务大于等于下载管理器允许的数量
            return
        }
        taskQueue.firstOrNull()?.let { taskBean ->
            val task = DownloadTask(taskBean)
            scope.launch {
                // Pausing and removing set breakDownload to true, so a restarted task must clear
                // it.
                taskBean.breakDownload = false
                taskBean.changeStatue(DownloadState.START)
                runningMap[taskBean] = task
                taskQueue.remove(taskBean)
                task.execute()
            }
        }
    }

    /**
     * 如果第一个任务还是 normal task,并且正在下载的任务不足，则强制执行；
     * 否则把正在下载的任务放回队列第二位，让出位置
     */
    private suspend fun forceExecuteFirst() {
        // If a non-normal task is already running, the new head just waits at the front.
        if (runningMap.keys.firstOrNull { !it.isNormal() } != null) {
            return
        }
        if (runningMap.keys.size < Download.getMaxDownloadCount()) {
            val first = taskQueue.firstOrNull()
            if (first == null || first.isNormal()) executeNext(true)
            return
        }
        // When every slot is full, the first running task is put back at index 1. The new head at
        // index 0 then starts next, and the displaced task follows right after it.
        val taskBean = runningMap.keys.firstOrNull() ?: return
        runningMap[taskBean]?.runAction {
            taskBean.changeStatue(DownloadState.WAIT)
            runningMap.remove(taskBean)
            // Index 1 is valid only while the queue still holds at least one entry.
            taskQueue.add(1, taskBean)
            executeNext(false)
        }
    }

    /**
     * 移除内存正在下载的任务
     */
    fun removeRunningTask(downloadTaskBean: DownloadTaskBean?) {
        downloadTaskBean?.breakDownload = true
        downloadTaskBean?.let {
            runningMap[it]?.cancel()
            runningMap.remove(it)
            executeNext(false)
        }
    }

    suspend fun clearAll() {
        // Running tasks are marked REMOVED and saved. Waiting tasks are only dropped from memory,
        // and their stored status stays as it was.
        runningMap.forEach { entry ->
            entry.value?.cancel()
            entry.key.let {
                it.breakDownload = true
                it.changeStatue(DownloadState.REMOVED)
                downloadDao.insertTask(it)
            }
        }
        runningMap.clear()
        taskQueue.clear()
    }
}
