package com.transsion.base.download.listener

import com.transsion.base.download.db.DownloadTaskBean

/** Told whenever a download task changes state (started, progressing, paused, done, removed, failed). */
fun interface DownloadStateListener {
    fun onStateChanged(task: DownloadTaskBean)
}
