/*
 * Reports a subtitle download result to a SyvaNixVideoItemView. Mode 0 logs and applies the view's
 * pending subtitle. Any other mode attaches the table to the pending entry and logs the onFail
 * message. Both branches read view.downloadingSubtitle when run() executes, not when the runnable
 * is built, so they see whatever entry is pending at that moment.
 */
package com.transsion.syvanix.ui.widget

import com.transsion.subtitle_download.db.SubtitleDownloadTable
import app.support.AppLogUtils

class SubtitleDownloadRunnable(
    val view: SyvaNixVideoItemView,
    val table: SubtitleDownloadTable,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val downloading = view.downloadingSubtitle
                // A null pending entry, a null record or a differing lan skips both the log and
                // the apply.
                if (downloading != null && downloading.subtitleRecord?.lan == table.lan) {
                    val i = "内置字幕点击下载成功，name = " +
                        table.name +
                        ", videoResourceId = " +
                        table.resourceId +
                        ", download subtitleName = " +
                        table.name +
                        ", lan = " +
                        table.lan +
                        "， status:" +
                        table.status +
                        "~"
                    AppLogUtils.log(view.logTag, i, false)
                    view.applySubtitle(view.downloadingSubtitle!!)
                }
            }

            else -> {
                // With no pending entry the assignment is skipped, but the log below still runs.
                view.downloadingSubtitle?.subtitleRecord = table
                val i = "SyvaNixVideoItemView --> onFail() --> 内置字幕点击下载失败TnT，name = " +
                    table.name +
                    ", videoResourceId = " +
                    table.resourceId +
                    ", download subtitleName = " +
                    table.name +
                    ", lan = " +
                    table.lan +
                    "， status:" +
                    table.status +
                    "~"
                AppLogUtils.log(view.logTag, i, false)
            }
        }
    }
}
