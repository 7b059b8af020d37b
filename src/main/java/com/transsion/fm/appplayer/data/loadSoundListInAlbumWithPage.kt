/*
 * Loads the first page of sounds in an album and returns them as non-local PlayerSubjects with a
 * has-more flag. On success the callback's second argument is false. A null payload, a non-"0"
 * code or any error reports (null, false, true).
 */
package com.transsion.fm.appplayer.data

import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.base.deps.player.data.PlayerSubject

/**
 * 获取专辑内的声音列表
 * callback 参数依次为 list、false、hasMore
 */
suspend fun AudioDataProvider.getSoundListInAlbumWithPage(
    albumId: String,
    callback: (ArrayList<PlayerSubject>?, Boolean, Boolean) -> Unit,
) {
    try {
        // Fixed numeric arguments are passed, with nulls in the slots where the relative lookup
        // passes soundId, beforeNum and afterNum.
        val response = api.getAlbumPlaylist(albumId, 0, 5, null, null, null, 1)
        if (response.code == "0") {
            val data = response.data
            if (data == null) {
                callback(null, false, true)
            } else {
                val list = arrayListOf<PlayerSubject>()
                val publics = GsonUtils.fromJson(GsonUtils.toJson(data), AlbumPlayList::class.java)
                // A missing hasMore counts as false, so only an explicit true tells the caller
                // more can be loaded.
                val downHasMore = publics.pager.hasMore ?: false
                val downLoadMore = downHasMore
                val subjects = publics.soundList
                subjects.forEach { subject ->
                    GsonUtils.fromJson(GsonUtils.toJson(subject), PlayerSubject::class.java).apply {
                        // Each sound is converted through a Gson round trip, marked non-local and
                        // appended in response order.
                        this.isLocal = false
                        list.add(this)
                    }
                }
                callback(list, false, downLoadMore)
            }
        } else {
            callback(null, false, true)
        }
    } catch (e: Throwable) {
        callback(null, false, true)
    }
}
