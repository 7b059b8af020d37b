/*
 * Single process-wide entry point for downloads: it owns the listener dispatcher, a shared IO
 * coroutine scope, and a lazily built task manager and Room DAO. Callers register listeners either
 * globally or for one task, and read rows through the DAO. recoveryDownloadTask feeds unfinished
 * rows back into the task manager at normal priority. Nothing is built until first use, so the
 * application context is read only when the DAO is first accessed.
 */
package com.transsion.base.download

import androidx.room.Room
import com.blankj.utilcode.util.Utils
import com.transsion.base.download.constant.DownloadPriority
import com.transsion.base.download.core.DownloadTaskManager
import com.transsion.base.download.db.DownloadDao
import com.transsion.base.download.db.DownloadDatabase
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.db.MultiDatabaseCallback
import com.transsion.base.download.listener.DownloadListenerDispatcher
import com.transsion.base.download.listener.DownloadTaskListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import download.report.AppLog

object BaseDownloadManager {

    internal val listenerRegistry = DownloadListenerDispatcher()
    /**
     * SupervisorJob keeps one failed coroutine launched here from cancelling the others.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Renamed on the JVM so the generated private getter does not clash with the public
     * getTaskManager() below; downloadDao is renamed the same way to avoid clashing with
     * getDownloadDao().
     */
    @get:JvmName("lazyTaskManager")
    private val taskManager by lazy { DownloadTaskManager() }

    @get:JvmName("lazyDownloadDao")
    private val downloadDao: DownloadDao by lazy {
        val context = Utils.getApp()
        // 双重检查加锁创建数据库单例
        val database = DownloadDatabase.INSTANCE ?: synchronized(DownloadDatabase.lock) {
            // fallbackToDestructiveMigration makes Room drop and recreate the tables when no
            // migration matches a schema change, so stored tasks are lost instead of the build
            // failing.
            DownloadDatabase.INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                DownloadDatabase::class.java,
                "DownloadDatabase"
            ).fallbackToDestructiveMigration()
                .addCallback(MultiDatabaseCallback(0))
                .build()
                .also { DownloadDatabase.INSTANCE = it }
        }
        database.getDownloadDao()
    }

    fun registerListener(listener: DownloadTaskListener) {
        listenerRegistry.listeners.add(listener)
    }

    /** Listens to the one task [taskId] only; a later listener for the same task replaces it. */
    fun registerListener(listener: DownloadTaskListener, taskId: String) {
        listenerRegistry.taskListeners[taskId] = listener
    }

    fun unregisterListener(listener: DownloadTaskListener) {
        listenerRegistry.listeners.remove(listener)
        // A listener registered for several tasks is removed from every task entry, not just the
        // first.
        listenerRegistry.taskListeners.values.removeAll { it == listener }
    }

    fun getDownloadDao() = downloadDao

    fun getTaskManager() = taskManager

    suspend fun queryTask(taskId: String): DownloadTaskBean? = getDownloadDao().findTaskById(taskId)

    /**
     * 恢复未下载完成的bean到任务内存中
     */
    fun recoveryDownloadTask() {
        scope.launch {
            // A null result from findUnfinishedList means there is nothing to recover.
            getDownloadDao().findUnfinishedList()?.forEach {
                AppLog.e(
                    "BaseDownload",
                    "recovery download ${it.taskId} progress:${it.progress}",
                    false
                )
                getTaskManager().addDownloadTask(it, DownloadPriority.NORMAL)
            }
        }
    }
}
