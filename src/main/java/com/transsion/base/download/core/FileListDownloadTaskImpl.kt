/*
 * Downloads every child file of one multi-file task. startDownload reads the child records, queues
 * the unfinished ones and seeds downloadedBytes from their saved progress. It then calls
 * executeNext up to six times. Each call moves one file from pendingFiles to activeFiles, sizes it
 * with a HEAD request and hands a byte range to the range downloader with the shared
 * progressCallback. Any failure goes through onDownloadError, which puts the whole task into
 * ERROR. sendProgress turns the shared byte count into task progress and completion.
 */
package com.transsion.base.download.core

import com.blankj.utilcode.util.NetworkUtils
import com.facebook.biddingkit.logging.AppUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.transsion.ad.ps.distribute.insertRecord
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadChildFileBean
import com.transsion.base.download.db.DownloadDao
import com.transsion.base.download.db.DownloadRangeBean
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadErrorCodes
import com.transsion.base.download.listener.DownloadException
import download.report.AppLog
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.launch

internal class FileListDownloadTaskImpl(val task: DownloadTaskBean) : DownloadTask {

    /**
     * The DAO is fetched once on construction and reused for reading child records and writing
     * task size.
     */
    private val database: DownloadDao = BaseDownloadManager.getDownloadDao()
    /**
     * Files waiting for a download slot, in database order. They are consumed from the head.
     */
    private val pendingFiles = ArrayDeque<DownloadChildFileBean>()
    /**
     * Files already handed a slot. executeNext refuses to start another once six are here.
     */
    val activeFiles = ArrayDeque<DownloadChildFileBean>()
    /**
     * Bytes done across all child files. This counter is shared with progressCallback and read by
     * sendProgress.
     */
    internal val downloadedBytes = AtomicLong(0)
    private val progressCallback = TaskRangeCallback(this, 1)
    /**
     * Progress is flushed only if the task is still downloading. A task that reached COMPLETED
     * skips the action entirely.
     */
    override suspend fun pause(action: suspend () -> Unit) {
        task.breakCurrentDownload()
        if (task.status == DownloadState.DOWNLOADING) sendProgress()
        if (task.status == DownloadState.COMPLETED) return
        action()
    }

    override suspend fun startDownload() {
        val taskId = task.taskId
        val files = database.findChildFiles(taskId)
        if (files.isNullOrEmpty()) {
            onDownloadError(6, 0, "no file")
            return
        }
        var fileTotalSize = 0L
        // A file stays pending when it has no progress or less than its size. For example,
        // progress 400 of size 1000 is queued again, and 1000 of 1000 is not.
        files.forEach { file ->
            if (file.progress == 0L || file.progress < file.size) {
                pendingFiles.addLast(file)
            }
            fileTotalSize += file.size
        }
        if (pendingFiles.isEmpty()) {
            task.changeStatue(DownloadState.COMPLETED)
            return
        }
        // A task size of 0 means unknown; it is filled with the sum of child sizes and recorded.
        // A child of unknown size adds its length once its HEAD request answers.
        if (task.size == 0L) {
            task.size = fileTotalSize
            val database = BaseDownloadManager.getDownloadDao()
            database.insertRecord(taskId, fileTotalSize)
        }
        // 记录task进度
        downloadedBytes.set(0)
        // Resuming starts the counter at already saved bytes, so progress continues instead of
        // restarting at zero.
        files.forEach { downloadedBytes.addAndGet(it.progress) }
        task.breakDownload = false
        task.changeStatue(DownloadState.DOWNLOADING)
        // Start up to six child files in parallel
        repeat(6){
            executeNext()
        }
        BaseDownloadManager.scope.launch { calculateProgress() }
    }

    /**
     * Uses addRequestProperty, so a task header whose key already exists on the connection adds a
     * value rather than replacing it.
     */
    fun addHeaders(connection: HttpURLConnection) {
        task.header?.forEach { (key, value) ->
            connection.addRequestProperty(key, value)
        }
    }

    fun ensureDirectoryExists(path: String) {
        val file = File(path)
        val parentDir = file.parentFile
        // A failed mkdirs does not stop the download. It is only reported on the manager scope.
        if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
            BaseDownloadManager.scope.launch { reportDirectoryCreateFailed(parentDir) }
        }
    }

    suspend fun executeNext() {
        if (pendingFiles.isEmpty()) return
        if (activeFiles.size >= 6) return
        // Removing the head keeps files starting in the order they were read from the database.
        val bean = pendingFiles.removeAt(0)
        activeFiles.addLast(bean)
        var connection: HttpURLConnection? = null
        var code = 0
        try {
            connection =
                FirebasePerfUrlConnection.instrument(URL(bean.url).openConnection()) as HttpURLConnection
            connection.apply {
                instanceFollowRedirects = true
                // HEAD only fetches the length. Identity encoding keeps the reported length equal
                // to the raw bytes that will be written.
                requestMethod = "HEAD"
                setRequestProperty("Accept-Encoding", "identity")
                addHeaders(this)
                connect()
            }
            code = connection.responseCode
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                val fileSize = connection.contentLengthLong
                connection.disconnect()
                AppLog.e("BaseDownload", "获取file ${bean.url} size $fileSize", true)
                // A stored size lets the download go ahead even when the server gives no length.
                if (fileSize > 0 || bean.size > 0) {
                    ensureDirectoryExists(bean.path ?: task.path)
                    if (bean.size == 0L) {
                        bean.size = fileSize
                        val database = BaseDownloadManager.getDownloadDao()
                        // A child first learning its size records it and grows the task total by
                        // that amount.
                        database.deleteTasksInRange(bean.fileId, fileSize)
                        task.size += fileSize
                        database.insertRecord(task.taskId, task.size)
                    }
                    // The range resumes at saved progress and ends at the last byte inclusive. For
                    // example, progress 200 and length 1000 gives bytes 200 to 999, with 200 also
                    // as the starting progress.
                    val rangeBean = DownloadRangeBean(
                        bean.fileId, bean.taskId, bean.url,
                        bean.progress, (if (fileSize > 0) fileSize else bean.size) - 1, bean.progress
                    )
                    rangeBean.path = bean.path
                    rangeBean.childFile = true
                    AppUtils.enqueueRangeDownload(rangeBean, task, progressCallback)
                } else {
                    onDownloadError(6, code, "error fileSize $fileSize")
                }
            } else {
                onDownloadError(9, code, connection.responseMessage)
            }
        } catch (e: MalformedURLException) {
            onDownloadError(2, code, e.message)
        } catch (e: IOException) {
            onDownloadError(DownloadErrorCodes.codeOf(e), code, e.message)
        } catch (e: Exception) {
            onDownloadError(9, code, e.message)
        } finally {
            connection?.disconnect()
        }
    }

    suspend fun onDownloadError(code: Int, responseCode: Int, message: String?) {
        val exception =
            if (code == 5 && !NetworkUtils.isConnected())
                DownloadException(10, "noNetWork")
            else DownloadException(code, message)
        exception.responseCode = responseCode
        task.exception = exception
        // The current download is broken before ERROR is set, so the failure stops the task as a
        // whole and not just one file.
        task.breakCurrentDownload()
        task.changeStatue(DownloadState.ERROR)
        AppLog.e("BaseDownload", "DownloadError ${task.url} code:$code http:$responseCode message$message", true)
    }

    suspend fun sendProgress() {
        val downloaded = downloadedBytes.get()
        // Below the task size, only progress is reported. Reaching or passing it marks the task
        // COMPLETED and finishes the child records in the database.
        if (downloaded < task.size) {
            val progress = downloaded.coerceAtMost(task.size)
            task.updateProgress(progress)
        } else {
            task.updateProgress(downloaded)
            task.changeStatue(DownloadState.COMPLETED)
            val database = BaseDownloadManager.getDownloadDao()
            val taskId = task.taskId
            database.finishChildRecords( taskId)
        }
    }
}
