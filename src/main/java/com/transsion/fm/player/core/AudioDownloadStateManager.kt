/*
 * Works out whether each player subject is downloaded and writes the result back onto the subject.
 * The lookups run on the IO dispatcher and the writes run on the main dispatcher.
 * `updateDownloadStates` reads the whole list before it changes any subject, so every lookup sees
 * the same set of subjects.
 */
package com.transsion.fm.player.core

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import ads.helper.DownloadStateStore
import voiceapi.AudioService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 下载状态管理器
 * 管理 PlayerSubject 的下载状态
 * A null downloadManager makes every subject count as not downloaded.
 */
class AudioDownloadStateManager(
    val downloadManager: AudioService?
) {

    /**
     * 检查是否已下载
     */
    suspend fun isDownloaded(subjectId: String): Boolean =
        downloadManager?.getDownloadInfo(subjectId)?.taskBean?.status == DownloadState.COMPLETED

    /**
     * 更新下载状态
     */
    suspend fun updateDownloadStates(
        subjects: List<PlayerSubject>
    ) {
        // 拷贝一份，避免遍历期间列表被修改
        val snapshot = subjects.toList()
        // Builds an id-to-state map. A subject without an id is skipped, and a repeated id is
        // looked up again and keeps the last result.
        val stateMap = withContext(Dispatchers.IO) {
            val map = LinkedHashMap<String, DownloadState>()
            for (subject in snapshot) {
                val id = subject.subjectId ?: continue
                map[id] = if (isDownloaded(id)) {
                    DownloadState.COMPLETED
                } else {
                    DownloadState.INIT
                }
            }
            map
        }
        // Writes happen only on the main dispatcher, one pass after all the lookups have finished.
        withContext(Dispatchers.Main) {
            for (subject in snapshot) {
                val id = subject.subjectId ?: continue
                val targetState = stateMap[id] ?: DownloadState.INIT
                // Only a subject whose state actually changes is written and reported to
                // `DownloadStateStore`. Calling this twice on an unchanged list therefore records
                // nothing the second time.
                if (subject.downloadStatus != targetState) {
                    subject.downloadStatus = targetState
                    DownloadStateStore.updateSnapshot(id, subject.taskId, targetState)
                }
            }
        }
    }
}
