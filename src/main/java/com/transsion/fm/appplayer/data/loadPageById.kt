/*
 * Fetches one sound's detail by id and hands the caller a one-page player model, or null. The API
 * bean is converted to PlayerSubject through a Gson round trip, marked non-local, and wrapped in a
 * SwipePageModel whose source id depends on whether the sound has an album id. A non-"0" code,
 * missing data, a failed conversion or any thrown error all report null through the same callback.
 */
package com.transsion.fm.appplayer.data

import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SceneType
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SourceType
import com.transsion.fm.appplayer.model.SwipePageModel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 详情接口
 */
suspend fun AudioDataProvider.getPageById(
    subjectId: String,
    callback: (SwipePageModel?) -> Unit,
) {
    try {
        val response = api.getSoundDetail(subjectId)
        if (response.code == "0") {
            val subject = response.data
            if (subject == null) {
                callback(null)
                return
            }
            // The JSON round trip copies fields by matching names, so fields present on only one
            // side end up dropped or left at their defaults.
            val playerSubject = GsonUtils.fromJson(GsonUtils.toJson(subject), PlayerSubject::class.java)
            if (playerSubject == null) {
                callback(null)
                return
            }

            val albumId = playerSubject.belongToAlbum?.albumId
            // A non-empty album id keys the page by the album (albumId "a1" gives sourceId "a1").
            // Otherwise the sound's own subject id is used, or "" if it is null.
            val inDqHdAlbum = !albumId.isNullOrEmpty()
            playerSubject.isLocal = false
            val page = SwipePageModel(
                sourceType = SourceType.AUDIO,
                sceneType = SceneType.AUDIO,
                sourceId = if (inDqHdAlbum) albumId.orEmpty() else playerSubject.subjectId.orEmpty(),
                inDqHdAlbum = inDqHdAlbum,
                subjects = CopyOnWriteArrayList(arrayListOf(playerSubject)),
                curIndex = 0
            )
            callback(page)
        } else {
            callback(null)
        }
    } catch (e: Throwable) {
        callback(null)
    }
}
