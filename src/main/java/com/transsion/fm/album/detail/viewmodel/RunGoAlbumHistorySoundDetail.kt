/*
 * Reads the album's history in the caller's context, then on Dispatchers.Main takes the record
 * returned by ListHelper.W and starts playback of its sound through PlayNavigator.playAlbum with
 * isHistory set. Nothing is opened when there is no record or its soundId is blank.
 */
package com.transsion.fm.album.detail.viewmodel

import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.fm.player.api.SceneParams
import collection.ListHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun AlbumDetailViewModel.runGoAlbumHistorySoundDetail(
    albumId: String,
    playerFrom: String,
    ops: String,
    sceneParams: SceneParams?
) {
    val historyList = historyServices.value?.fetchHistoryByKey(albumId).orEmpty()
    // Only the navigation step runs on Dispatchers.Main, and the history fetch above stays on the
    // caller's dispatcher.
    withContext(Dispatchers.Main) {
        ListHelper.W(historyList)?.let {
            val rid = it.soundId
            if (!rid.isNullOrBlank()) {
                // ops is passed as notifyId, and the record's lastTime is passed as a string.
                PlayNavigator.playAlbum(
                    soundId = rid,
                    albumId = albumId,
                    fromChannel = playerFrom,
                    isHistory = true,
                    notifyId = ops,
                    params = sceneParams,
                    lastTime = it.lastTime.toString()
                )
            }
        }
    }
}
