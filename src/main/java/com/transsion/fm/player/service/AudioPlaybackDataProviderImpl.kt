/*
 * Fetches album playlists and single sounds for the player, then fills in each sound's saved
 * progress from historyService and its download state from jalvaRelManager. Each public suspend
 * method returns null for an empty id and calls playerApi. The two album methods send results
 * through postHandleAlbumPlayList, and getSoundInfo repeats the same steps for one subject. Any
 * exception except cancellation ends as a null result.
 */
package com.transsion.fm.player.service

import android.text.TextUtils
import voiceapi.AudioService
import category.CategoryConstants
import com.transsion.base.deps.player.PlayerObserver
import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.player.IndexedProvider
import com.transsion.fm.player.api.PlayerApi
import com.transsion.fm.player.api.fetchAlbumPlaylist
import com.transsion.fm.player.api.fetchSound
import com.transsion.fm.player.api.getAlbumPlaylistByPage
import com.transsion.subtitle_download.task.TaskHelper
import app.registry3.HistoryService
import app.util2.AppHelper
import kotlin.coroutines.cancellation.CancellationException

class AudioPlaybackDataProviderImpl: PlayerObserver {
    /**
     * The services are resolved lazily on first use. When historyService is null, progress falls
     * back to 0. When jalvaRelManager is null, no task data is applied.
     */
    private val playerApi by lazy(IndexedProvider(20) as () -> PlayerApi)
    private val historyService by lazy(IndexedProvider(21) as () -> HistoryService?)
    private val jalvaRelManager by lazy(IndexedProvider(22) as () -> AudioService?)

    override suspend fun getAlbumPlayList(
        albumId: String,
        type: Int,
        index: Int
    ): AlbumPlayList? {
        if (albumId.isEmpty()) return null
        return try {
            // Fall back to the default category when none is set yet
            if (TextUtils.isEmpty(CategoryConstants.categoryId)) {
                CategoryConstants.categoryId = CategoryConstants.defaultCategoryId.value
            }
            val result = playerApi.fetchAlbumPlaylist(CategoryConstants.categoryId,albumId,
                type,index)
            postHandleAlbumPlayList(result?.data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getAlbumPlayListByPage(
        albumId: String,
        type: Int,
        index: Int
    ): AlbumPlayList? {
        if (albumId.isEmpty()) return null
        return try {
            // Fall back to the default category when none is set yet
            if (TextUtils.isEmpty(CategoryConstants.categoryId)) {
                CategoryConstants.categoryId = CategoryConstants.defaultCategoryId.value
            }
            val result = playerApi.getAlbumPlaylistByPage(CategoryConstants.categoryId,albumId,
                type,0,index,0,true)
            postHandleAlbumPlayList(result?.data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getSoundInfo(subjectId: String): PlayerSubject? {
        if (subjectId.isEmpty()) return null
        return try {
            val result = playerApi.fetchSound(subjectId)
            // A null response or null data returns null straight from inside the try.
            val data = result?.data ?: return null
            TaskHelper.toPlayerSubject(data).apply {
               val id = this.subjectId ?: ""
               this.progress = historyService?.findHistory(id)?.progress ?: 0
               val taskBean = jalvaRelManager?.getDownloadInfo(id)?.taskBean
               // Only a completed download replaces the first resource URL with the task's url:
               // the audio list for subjectType 1, the radio list for 2. An empty list makes
               // first() throw, and the catch turns that into null.
               if (taskBean != null && taskBean.status == DownloadState.COMPLETED){
                   if (subjectType == 1){
                       this.resources?.audioList?.first()?.url = taskBean.url
                   }
                   if (subjectType == 2) {
                       this.resources?.radioList?.first()?.url = taskBean.url
                   }
               }
               // Without a task, taskId becomes "" and downloadStatus null. A task that is not
               // completed still sets both, with the URL left untouched.
               this.taskId = taskBean?.taskId ?: ""
               this.downloadStatus = taskBean?.status
           }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Changes the items in place and returns the same instance, so a null playlist passes straight
     * through. Items without a subjectId are skipped whole, and ops is not set on them either.
     */
    private suspend fun postHandleAlbumPlayList(playlist: AlbumPlayList?): AlbumPlayList? {
        if (playlist == null) return playlist
        playlist.soundList?.forEach {
            val id = it.subjectId ?: return@forEach
            it.progress = historyService?.findHistory(id)?.progress ?: 0
            val taskBean = jalvaRelManager?.getDownloadInfo(id)?.taskBean
            if (taskBean != null && taskBean.status == DownloadState.COMPLETED){
                if (it.subjectType == 1){
                    it.resources?.audioList?.first()?.url = taskBean.url
                }
                if (it.subjectType == 2) {
                    it.resources?.radioList?.first()?.url = taskBean.url
                }
            }
            it.taskId = taskBean?.taskId ?: ""
            it.downloadStatus = taskBean?.status
            // Only album items get ops; getSoundInfo never sets it.
            it.ops = AppHelper.ops
        }
        return playlist
    }


}
