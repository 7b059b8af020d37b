package ads.helper

import com.transsion.base.download.constant.DownloadState

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Snapshot store keyed by subjectId.
 * subjectId は state Flow 側では case-sensitive のキーとして使用します。
 */
object DownloadStateStore {

    /** subjectId → 最新 snapshot */
    val snapshotFlows =
        ConcurrentHashMap<String, MutableStateFlow<DownloadStateSnapshot>>()

    /** 更新 API */
    fun updateSnapshot(
        subjectId: String?,
        taskId: String?,
        state: DownloadState?,
        progress: Long = 0L
    ) {
        // A null or empty subjectId is ignored.
        if (subjectId.isNullOrEmpty()) return
        val flow = snapshotFlows.getOrPut(subjectId) { MutableStateFlow(DownloadStateSnapshot(subjectId)) }
        val cur = flow.value
        // An empty taskId counts as absent and keeps the stored one.
        val newTaskId = taskId?.ifEmpty { null } ?: cur.taskId
        val newState = state ?: cur.state

        // 状态回退保护
        if ((cur.state == DownloadState.START || cur.state == DownloadState.WAIT || cur.state == DownloadState.DOWNLOADING)
            && (newState == DownloadState.INIT || (newState == DownloadState.REMOVED && taskId.isNullOrEmpty()))) {
            // While the stored state is active, an INIT, or a REMOVED without a taskId, is dropped
            // entirely, so taskId and progress stay unchanged too.
            return
        }

        // Progress is always replaced, so leaving it out resets it to 0.
        flow.value = cur.copy(
            taskId = newTaskId,
            state = newState,
            progress = progress
        )
    }

    /** A state change under the download listeners' name for it; the progress goes back to 0. */
    fun updateState(subjectId: String?, taskId: String?, state: DownloadState?) =
        updateSnapshot(subjectId, taskId, state)

    /** A progress report under the download listeners' name for it. */
    fun updateProgress(subjectId: String?, taskId: String?, state: DownloadState?, progress: Long) =
        updateSnapshot(subjectId, taskId, state, progress)
}
