/*
 * Downloads one task's file over HTTP in byte ranges and tracks its state. startDownload sends a
 * HEAD request to learn the length and stores it once. It then moves the task from START to
 * DOWNLOADING, and splitRange either re-enqueues the saved ranges or cuts and saves new ones,
 * handing each to AppUtils.enqueueRangeDownload with rangeCallback. Range workers add bytes into
 * progressBytes, which calculateProgress polls until sendProgress marks the task COMPLETED or the
 * status leaves DOWNLOADING. Every failure path goes through onDownloadError, which stores a
 * DownloadException on the task and sets ERROR.
 */
package com.transsion.base.download.core

import com.blankj.utilcode.util.NetworkUtils
import com.facebook.biddingkit.logging.AppUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.transsion.ad.ps.distribute.insertRecord
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.db.DownloadRangeBean
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadException
import kotlinx.coroutines.delay
import download.report.AppLog
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicLong

internal class FileDownloadTaskImpl(val task: DownloadTaskBean) : DownloadTask {

    /**
     * Total bytes written across all ranges; splitRange resets it before each run and seeds it
     * with the saved per-range progress when resuming.
     */
    private val progressBytes = AtomicLong(0)

    //分片下载的进度回调,累加已下载字节数
    private val progressTicker: (Long) -> Unit = { now -> progressBytes.addAndGet(now) }

    /** The range workers' view of progressBytes (TaskRangeCallback kind 0). */
    internal val downloadedBytes: AtomicLong get() = progressBytes

    private val rangeCallback = TaskRangeCallback(this, 0)

    /**
     * Stops the active transfer and flushes progress if the task is still downloading, then calls
     * chain unless that flush marked the task COMPLETED.
     */
    override suspend fun pause(chain: suspend () -> Unit) {
        //打断当前下载
        task.breakCurrentDownload()
        //1.判断任务状态
        if (task.status == DownloadState.DOWNLOADING) {
            sendProgress()
        }
        //2.任务未完成,则继续执行
        if (task.status != DownloadState.COMPLETED) {
            chain()
        }
    }

    override suspend fun startDownload() {
        var connection: HttpURLConnection? = null
        var responseCode = 0
        try {
            //1.获取文件头,判断文件大小
            val url = URL(task.url)
            connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.instanceFollowRedirects = true
            connection.requestMethod = "HEAD"
            // Asks for an unencoded body, so the reported Content-Length matches the raw bytes the
            // ranges will fetch.
            connection.setRequestProperty("Accept-Encoding", "identity")
            addHeaders(connection)
            connection.connect()
            responseCode = connection.responseCode
            if (responseCode == 200 || responseCode == 206) {
                val fileSize = connection.contentLengthLong
                connection.disconnect()
                val msg = "获取file ${task.url} size $fileSize"
                AppLog.e("BaseDownload", msg, true)
                //2.文件大小获取不到,回调错误
                if (fileSize <= 0) {
                    onDownloadError(6, responseCode, "error fileSize $fileSize")
                } else {
                    //创建目录
                    createParentDirs()
                    //3.设置文件大小,写入db
                    if (task.size == 0L) {
                        task.size = fileSize
                        val dao = BaseDownloadManager.getDownloadDao()
                        dao.insertRecord(task.taskId, fileSize)
                    }
                    //状态更新,文件开始下载
                    if (task.status == DownloadState.START) {
                        task.changeStatue(DownloadState.DOWNLOADING)
                        //分片下载
                        splitRange()
                    }
                }
            } else {
                //4.状态码错误
                onDownloadError(
                    errorCode = 9,
                    httpCode = responseCode,
                    message = connection.responseMessage
                )
            }
        } catch (e: MalformedURLException) {
            onDownloadError(2, responseCode, e.message)
        } catch (e: IOException) {
            // DownloadException.toErrorCode picks the code from the IOException; onDownloadError
            // may then turn code 5 into 10.
            val ec: Int = DownloadException.toErrorCode(e)
            onDownloadError(ec, responseCode, e.message)
        } catch (e: Exception) {
            onDownloadError(errorCode = 9, httpCode = responseCode, message = e.message)
        } finally {
            // Disconnecting here covers the error and exception paths; the success path has
            // already disconnected.
            connection?.disconnect()
        }
    }

    private fun addHeaders(connection: HttpURLConnection) {
        val header = task.header
        header?.forEach { connection.addRequestProperty(it.key, it.value) }
    }

    private suspend fun createParentDirs() {
        //文件大小确定之后,创建目录
        val path = task.path
        val file = File(path)
        val parentDirFile = file.parentFile
        // A path with no parent passes both checks with null and does nothing.
        if (parentDirFile?.exists() == true) return
        val result = parentDirFile?.mkdirs()
        if (result == false) {
            onDownloadError(1, message = "create file failed ${parentDirFile?.path}")
        }
    }

    private suspend fun onDownloadError(
        errorCode: Int,
        httpCode: Int = 0,
        message: String?,
    ) {
        //网络错误且无网络时特殊处理
        val ex: DownloadException =
            if (errorCode == 5 && !NetworkUtils.isConnected()) {
                // Code 5 with NetworkUtils.isConnected() false is reported as code 10.
                DownloadException(10, "noNetWork")
            } else {
                DownloadException(errorCode, message)
            }
        ex.responseCode = httpCode
        task.exception = ex
        task.changeStatue(DownloadState.ERROR)
        val logMsg = "DownloadError ${task.url} code:$errorCode"
            .plus(" http:$httpCode")
            .plus(" message$message")
        AppLog.e("BaseDownload", logMsg, true)
    }

    private suspend fun sendProgress() {
        val bytes = progressBytes.get()
        val finalSize = task.size
        // Below the known size, only the progress is stored; reaching or passing it marks the task
        // COMPLETED, which also ends the calculateProgress loop.
        if (bytes < finalSize) {
            val progress = bytes.coerceAtMost(finalSize)
            task.updateProgress(progress)
        } else {
            task.updateProgress(bytes)
            task.changeStatue(DownloadState.COMPLETED)
            val dao = BaseDownloadManager.getDownloadDao()
            dao.updateState(task.taskId)
        }
    }

    private suspend fun splitRange() {
        //1.读取文件RangeList
        val dao = BaseDownloadManager.getDownloadDao()
        val rangeList = dao.queryRangeBean(task.taskId)
        //分区是否已经执行
        val sortedList = rangeList?.sortedBy { it.startRange }
        //每次下载前, 清空已经记录的下载进度
        progressBytes.set(0)
        val currentFileSize = task.size
        // Saved ranges are reused only when the last one ends at size - 1; otherwise new ranges
        // are cut from scratch.
        if (sortedList?.isNotEmpty() == true && sortedList.lastOrNull()?.endRange == currentFileSize - 1) {
            //已有分片,直接下载,并累加各分片已下载的进度
            for (range in sortedList) {
                rangeEnqueue(range)
                // Each saved range's progress is added back, so the total resumes from what is
                // already on disk.
                progressBytes.addAndGet(range.progress)
            }
        } else {
            //2.没有分区,需要分片处理进行下载
            val perSize = currentFileSize
            //按文件大小决定分片数量: 大于100MB为6片,大于20MB为3片,否则1片
            val rangeSize = if (perSize > 100 * 1024 * 1024) 6
            else if (perSize > 20 * 1024 * 1024) 3 else 1
            // Example: 52,428,800 bytes exceeds 20 MiB, so there are 3 ranges of 17,476,266 bytes:
            // 0-17,476,265 and 17,476,266-34,952,531, with the last range, 34,952,532-52,428,799,
            // taking the remainder.
            val progress = perSize / rangeSize
            for (i in 0 until rangeSize) {
                val start = i * progress
                //部分剩余,10/3=3,3,4 切分剩余部分放在最后
                val end = if (i == rangeSize - 1) perSize - 1 else start + progress - 1
                val record = DownloadRangeBean(
                    taskId = task.taskId,
                    url = task.url,
                    startRange = start,
                    endRange = end
                )
                val rangeId = dao.insert(record)
                // Reads the row back by the id that insert returned, so the enqueued bean is the
                // stored one.
                val downloadRange = BaseDownloadManager.getDownloadDao().queryRangeById(rangeId)
                rangeEnqueue(downloadRange)
            }
        }
        // Runs on the caller's coroutine until the task leaves DOWNLOADING, so startDownload does
        // not return while ranges are active.
        calculateProgress()
    }

    /**
     * 计算实时下载进度
     */
    suspend fun calculateProgress() {
        while (task.status == DownloadState.DOWNLOADING) {
            // Files up to 10 MiB are polled every 500 ms, larger ones every second.
            if (task.size <= 10 * 1024 * 1024L) {
                delay(500)
            } else {
                delay(1000)
            }
            // Rechecked after the delay, so a pause or error during the wait does not write
            // progress afterwards.
            if (task.status != DownloadState.DOWNLOADING) break
            sendProgress()
        }
    }

    suspend fun reportRangeError(e: Exception, httpCode: Int?, errorMsg: String?) {
        // DownloadException.onerror maps the range worker's exception to a code; a missing HTTP
        // code is reported as 0.
        val errorCode = DownloadException.onerror(e)
        onDownloadError(errorCode, httpCode ?: 0, errorMsg)
    }

    private fun rangeEnqueue(range: DownloadRangeBean) {
        AppUtils.enqueueRangeDownload(range, task, rangeCallback)
    }
}
