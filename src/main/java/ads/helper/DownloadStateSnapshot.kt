package ads.helper

import com.transsion.base.download.constant.DownloadState

/**
 * Snapshot model for download state (minimal fields).
 */
data class DownloadStateSnapshot(
    val subjectId: String,
    val taskId: String = "",
    val state: DownloadState = DownloadState.INIT,
    val progress: Long = 0
)
