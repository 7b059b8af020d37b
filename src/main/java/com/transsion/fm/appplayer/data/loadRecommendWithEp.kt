/*
 * Follows the same flow as the album recommendation call, but the request passes the EP
 * content-type key with the given id. Results are still filtered to album items and converted to
 * Album, with null on a non-"0" code or any error.
 */
package com.transsion.fm.appplayer.data

import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.common.data.bean.Album
import com.transsion.fm.appplayer.api.PlayerAPI

/**
 * 根据 ep 获取 album 推荐数据
 */
suspend fun AudioDataProvider.getRecommendDataWithEp(
    contentId: String,
    callback: (ArrayList<Album>?) -> Unit
) {
    try {
        val response = api.getNextRecommend(
            contentId,
            PlayerAPI.ContentType.EP.key
        )
        if (response.code == "0") {
            val result = arrayListOf<Album>()
            val albums = response.data?.items
            albums?.forEach {
                // Only the request type differs from the album variant. The filter still keeps
                // ALBUM items, so an episode id yields album recommendations.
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
