/*
 * Copies each subject's download status and task id from the view model's download manager, then
 * posts the notify position if given.
 */
package com.transsion.fm.appplayer.vm

import ads.helper.DownloadStateStore
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.download.api.JalvaRelBean

internal suspend fun refreshDownloadStates(
    vm: AudioViewModel,
    subjectSnapshot: List<PlayerSubject>,
    notifyPosition: Int?
) {
    // Subjects with no id are skipped. A missing manager or missing info gives INIT and an empty
    // task id.
    subjectSnapshot.forEach { subject ->
        val subjectId = subject.subjectId ?: return@forEach
        val bean: JalvaRelBean? = vm.getDownloadManager()?.getDownloadInfo(subjectId)
        val status = bean?.taskBean?.status
            ?: DownloadState.INIT
        subject.downloadStatus = status
        subject.taskId = bean?.downloadTaskId ?: ""
        // Only non-INIT states reach the snapshot store.
        if (status != DownloadState.INIT) {
            DownloadStateStore.updateSnapshot(subjectId, subject.taskId, status)
        }
    }
    notifyPosition?.let { vm.itemChangedPosition.postValue(it) }
}
