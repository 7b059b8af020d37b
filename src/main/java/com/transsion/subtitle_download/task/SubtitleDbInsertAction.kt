/*
 * Records a subtitle download row and asks SubtitleDownloadHandler to refresh its progress. A row
 * already stored under the same id and stream type is kept and only takes the new isSetImmediately
 * flag; otherwise the given bean is inserted.
 */
package com.transsion.subtitle_download.task

import com.blankj.utilcode.util.Utils
import com.transsion.subtitle_download.db.SubtitleDownloadDatabase
import com.transsion.subtitle_download.db.SubtitleDownloadTable

internal class SubtitleDbInsertAction(private val dbBean: SubtitleDownloadTable) {
    suspend operator fun invoke() {
        var bean = SubtitleDownloadDatabase.creationCallback.getSubtitleDatabase(Utils.getApp()).getSubtitleDownloadDao().getSubtitleDownloadInfo(dbBean.id, dbBean.resourceStreamType)
        bean?.apply {
            bean!!.isSetImmediately = dbBean.isSetImmediately
        } ?: apply {
            bean = dbBean
            SubtitleDownloadDatabase.creationCallback.getSubtitleDatabase(Utils.getApp()).getSubtitleDownloadDao().insertSubtitleDownloadInfo(dbBean)
        }
        // bean is non-null here because one of the branches above has assigned it.
        SubtitleDownloadHandler.notifyToUpdateProgress(bean!!, true)
    }

}
