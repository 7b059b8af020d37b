/*
 * Loads album sounds around a given sound id, passing soundId with beforeNum and afterNum to the
 * playlist API. It reports whether more sounds remain before and after the returned window. Sounds
 * are converted to non-local PlayerSubjects in response order. A null payload, a non-"0" code or
 * any error reports (null, true, true), so both directions still count as having more.
 */
package com.transsion.fm.appplayer.data

import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.base.deps.player.data.PlayerSubject

/**
 * 详情获取，指定ep号 获取一个上下数据
 * callback 参数依次为 list、前面是否还有、后面是否还有
 */
suspend fun AudioDataProvider.getSoundListInAlbumWithRelativeSoundId(
    albumId: String,
    soundId: String,
    beforeNum: Int,
    afterNum: Int,
    callback: (ArrayList<PlayerSubject>?, Boolean, Boolean) -> Unit,
) {
    try {
        val response = api.getAlbumPlaylist(albumId, 3, 0, soundId, beforeNum, afterNum, null)
        if (response.code == "0") {
            val data = response.data
            if (data == null) {
                callback(null, true, true)
            } else {
                val list = arrayListOf<PlayerSubject>()
                val publics = GsonUtils.fromJson(GsonUtils.toJson(data), AlbumPlayList::class.java)
                // Both flags come from relativePosition counts, with a missing count taken as 0.
                // For example, afterNum 4 makes downHasMore true, and beforeNum 0 makes
                // downLoadMore false.
                val downHasMore = (publics.relativePosition?.afterNum ?: 0) > 0
                val downLoadMore = (publics.relativePosition?.beforeNum ?: 0) > 0
                val subjects = publics.soundList
                subjects.forEach { subject ->
                    GsonUtils.fromJson(GsonUtils.toJson(subject), PlayerSubject::class.java).apply {
                        this.isLocal = false
                        list.add(this)
                    }
                }
                // The before flag goes second and the after flag third, matching the callback
                // order of list, earlier items remain, later items remain.
                callback(list, downLoadMore, downHasMore)
            }
        } else {
            callback(null, true, true)
        }
    } catch (e: Throwable) {
        callback(null, true, true)
    }
}
