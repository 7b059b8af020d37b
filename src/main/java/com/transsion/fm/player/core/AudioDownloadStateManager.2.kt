package com.transsion.fm.player.core

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import download.AudioService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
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
    suspend fun updateDownloadStates(list: List<PlayerSubject>) {
        // The copy keeps the queried items and the updated items the same, even if the caller's
        // list changes between the thread switches.
        val listValue = list.toList()
        // 后台线程：批量查询所有音频的下载状态
        val states = withContext(Dispatchers.Default) {
            // Subjects with a duplicate id share one map entry.
            listValue.associate {
                it.subjectId to isDownloaded(it.subjectId)
            }
        }

        // 主线程：统一更新所有UI
        withContext(Dispatchers.Main) {
            // Any subject without a result is marked not downloaded.
            listValue.forEach { item ->
                // 更新数据源
                item.setDownloaded(states[item.subjectId] ?: false)
            }
        }
    }

}
