/*
 * Asks the next-recommend endpoint for album-type recommendations for an id and returns the albums
 * found, each converted to Album through a Gson round trip. A "0" code yields a list, possibly
 * empty; any other code or any thrown error yields null.
 */
package com.transsion.fm.appplayer.data

import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.common.data.bean.Album
import com.transsion.fm.appplayer.api.PlayerAPI

/**
 * 获取 album 推荐数据
 */
suspend fun AudioDataProvider.getRecommendDataWithAlbum(
    contentId: String,
    callback: (ArrayList<Album>?) -> Unit
) {
    try {
        val response = api.getNextRecommend(
            contentId,
            PlayerAPI.ContentType.ALBUM.key
        )
        if (response.code == "0") {
            val result = arrayListOf<Album>()
            val albums = response.data?.items
            albums?.forEach {
                // Items of other content types are skipped, as are album items with no album
                // payload, so ten items holding three albums give a list of three.
                if (it.contentType == PlayerAPI.ContentType.ALBUM.value) {
                    val album = it.album
                    if (album != null) {
                        result.add(GsonUtils.fromJson(GsonUtils.toJson(album), Album::class.java)!!)
                    }
                }
            }
            callback(result)
        } else {
            callback(null)
        }
    } catch (e: Throwable) {
        callback(null)
    }
}
