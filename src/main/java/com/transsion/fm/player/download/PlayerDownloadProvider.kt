/*
 * Mirrors a sound's download status into DownloadStateStore from two sources. The player UI state
 * is pushed right away as a snapshot. Stored download data is read on the IO dispatcher and
 * written as a state. When no stored record exists, syncWithStorage marks a task id known to the
 * caller as REMOVED. It logs and swallows every failure except cancellation.
 */
package com.transsion.fm.player.download

import android.util.Log
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.fm.player.IndexedProvider
import ads.helper.DownloadStateStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ads.listeners.DownloadProvider
import app.player.ui.PlayerUiState

class PlayerDownloadProvider : DownloadProvider {
    val lazyInstance = lazy(IndexedProvider(18))

    override fun syncDownloadState(state: PlayerUiState) {
        val playerSubject = state.playerSubject ?: return
        val s = playerSubject
            .let { Pair(it.subjectId, it.downloadStatus) }
        val subjectId = s.first ?: return
        val downloadStatus = s.second
        // A null or INIT status carries nothing to record, so the store is left untouched.
        if (downloadStatus == null || downloadStatus == DownloadState.INIT) return

        DownloadStateStore.updateSnapshot(
            subjectId,
            playerSubject.taskId,
            downloadStatus,
            0L
        )
    }

    override suspend fun syncWithStorage(id: String, taskId: String?) {
        try {
            val downloadBean: JalvaRelBean? = withContext(Dispatchers.IO) {
                loadJalvaRelBean(
                    this@PlayerDownloadProvider,
                    id
                )
            }
            // No stored record means a task id known to the caller is marked REMOVED; without that
            // id nothing is written.
            if (downloadBean == null) {
                if (!taskId.isNullOrEmpty()) {
                    DownloadStateStore.updateState(id, taskId, DownloadState.REMOVED)
                }
                return
            }
            // A record whose task has no status writes nothing.
            val status = downloadBean.taskBean?.status ?: return
            // Falls back to the caller's task id, which may still be null
            val resolvedTaskId = downloadBean.taskBean?.taskId
                ?: downloadBean.downloadTaskId
                ?: taskId
            DownloadStateStore.updateState(id, resolvedTaskId, status)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Log.w(TAG, "syncWithStorage error id=$id reason=${t.message}")
        }
    }

    companion object {
        private const val TAG = "PlayerDownloadProvider"

        /** The stored download of sound [id], read through the provider's audio service; null without one. */
        suspend fun loadJalvaRelBean(provider: PlayerDownloadProvider, id: String): JalvaRelBean? =
            SyncWithStorageBean(provider, id).load()
    }
}
