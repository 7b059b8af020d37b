package com.transsion.subtitle_download.task

import com.blankj.utilcode.util.Utils
import com.transsion.subtitle_download.SubtitleConfig
import com.transsion.subtitle_download.db.SubtitleDownloadDatabase
import com.transsion.subtitle_download.db.SubtitleDownloadTable
import logger.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Fetches one subtitle file (a row's url) into the app's subtitle folder. On success the row gets
 * the file's path and status 5 (downloaded), is updated in the database and the listeners hear
 * onDownloadFinished; on failure its failCount grows. Call it off the main thread.
 */
object SubtitleFileDownloadTask {

    private val client by lazy { OkHttpClient() }

    /** With force false a row already downloaded (status 5 and its file present) is left alone. */
    fun download(table: SubtitleDownloadTable, force: Boolean) {
        val dao = SubtitleDownloadDatabase.getInstance(Utils.getApp()).getSubtitleDownloadDao()
        if (!force && table.isDownloaded && File(table.path.orEmpty()).exists()) return
        val url = table.url
        if (url.isNullOrEmpty()) {
            Logger.w("ORSubtitle_d", "${javaClass.simpleName} --> download() --> url is empty --> ${table.subtitleInfo}", true)
            return
        }
        runCatching {
            val folder = File(Utils.getApp().filesDir, "subtitle").apply { mkdirs() }
            val file = File(folder, "${table.id}_${table.resourceStreamType}")
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("http ${response.code}")
                val body = response.body ?: throw IllegalStateException("empty body")
                file.outputStream().use { out -> body.byteStream().copyTo(out) }
            }
            table.path = file.absolutePath
            table.status = 5
            dao.update(table)
            Logger.d("ORSubtitle_d", "${javaClass.simpleName} --> download() --> saved at ${file.absolutePath} --> ${table.subtitleInfo}", true)
            SubtitleConfig.onDownloadFinished(table)
        }.onFailure {
            table.failCount++
            dao.update(table)
            Logger.e("ORSubtitle_d", "${javaClass.simpleName} --> download() --> failed --> $it --> ${table.subtitleInfo}", true)
        }
    }
}
