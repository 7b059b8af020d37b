/*
 * Gives each of these DownloadTaskListener callbacks an empty body, so subclasses override only
 * the events they need; onRemove is not given one here.
 */
package com.transsion.base.download.listener

import com.transsion.base.download.db.DownloadTaskBean

/**
 * Description: 监听适配
 */
abstract class DownloadListenerAdapter : DownloadTaskListener {
    override fun onStart(bean: DownloadTaskBean) {

    }

    override fun onWait(bean: DownloadTaskBean) {

    }

    override fun onDownloading(bean: DownloadTaskBean) {

    }

    override fun onPause(bean: DownloadTaskBean) {

    }

    override fun onComplete(bean: DownloadTaskBean) {

    }

    override fun onError(bean: DownloadTaskBean, exception: DownloadException?) {

    }
}
