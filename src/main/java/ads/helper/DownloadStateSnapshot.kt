package ads.helper

import app.globals.DownloadSnapshot
import com.transsion.base.download.constant.DownloadState

/**
 * Snapshot model for download state (minimal fields).
 */
data class DownloadStateSnapshot(
    override val subjectId: String,
    override val taskId: String = "",
    override val state: DownloadState = DownloadState.INIT,
    override val progress: Long = 0
) : DownloadSnapshot
