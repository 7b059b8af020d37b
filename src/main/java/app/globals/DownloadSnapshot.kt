package app.globals

import ads.helper.DownloadStateSnapshot
import com.transsion.base.download.constant.DownloadState

/**
 * A subject's download as the player cards and dialogs see it: the subject, its download task,
 * the state and the bytes done. DownloadStateStore's snapshots are of this kind; id names the
 * download task.
 */
interface DownloadSnapshot {
    val subjectId: String
    val taskId: String
    val state: DownloadState
    val progress: Long

    val id: String
        get() = taskId
}

/** A snapshot made by the download dialogs (the same kind DownloadStateStore keeps). */
fun DownloadSnapshot(
    subjectId: String,
    taskId: String = "",
    downloadState: DownloadState = DownloadState.INIT,
    progress: Long = 0
): DownloadSnapshot = DownloadStateSnapshot(subjectId, taskId, downloadState, progress)
