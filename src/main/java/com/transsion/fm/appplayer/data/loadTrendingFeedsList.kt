/*
 * Posts a trending-feed request for one page and turns the returned items into player pages,
 * delivered with a has-more flag in a PageResult. Album items become pages keyed by album id with
 * no subjects and hasNextMore set. Episode items become one-sound pages unless the sound's
 * subjectType is 2, and other content types are skipped. A request body that fails to build, a
 * non-"0" code or any thrown error reports null.
 */
package com.transsion.fm.appplayer.data

import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SceneType
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter.SourceType
import com.transsion.fm.appplayer.api.PlayerTrendingRequest
import com.transsion.fm.appplayer.model.SwipePageModel
import app.headers.HeaderCache
import paging.PageResult
import utils.AppUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 获取 trending 推荐流数据
 */
suspend fun AudioDataProvider.getTrendingFeedsList(callback: (PageResult<SwipePageModel>?) -> Unit, page: Int, recommendConfig: String) {
    try {
        // The request carries the page as a string, 10 items per page, the cached header uuid as
        // session id and the caller's recommendConfig.
        val request = PlayerTrendingRequest()
        request.page = page.toString()
        request.perPage = 10
        request.sessionId = HeaderCache.uuid
        request.recommendConfig = recommendConfig
        val json_string = GsonUtils.toJson(request)
        val requestJson = AppUtils.createJsonRequestBody(json_string)
        // A null body from createJsonRequestBody ends the call with null before any network
        // request is made.
        if (requestJson == null) {
            callback(null)
            return
        }
        val response = api.postTrendingFeeds(requestJson)
        if (response.code == "0") {
            // A null data or item list is treated as empty, so a "0" response with no items still
            // yields an empty PageResult.
            val feedsList = response.data?.items ?: emptyList()
            val list = arrayListOf<SwipePageModel>()
            feedsList.forEach { content ->
                when (content.contentType) {
                    ContentType.ALBUM.value -> {
                        val albumId = content.album?.albumId
                        if (albumId != null) {
                            // Album pages start with an empty, thread-safe subject list and
                            // curIndex 0, with inDqHdAlbum set to true.
                            val init = CopyOnWriteArrayList<PlayerSubject>()
                            val track = SwipePageModel(
                                sourceType = SourceType.AUDIO,
                                sceneType = SceneType.AUDIO,
                                sourceId = albumId,
                                inDqHdAlbum = true,
                                subjects = init,
                                curIndex = 0
                            )
                            track.hasNextMore = true
                            list.add(track)
                        }
                    }

                    ContentType.EPISODE.value -> {
                        val epTop = content.sound
                        if (epTop != null) {
                            val playerSubject = GsonUtils.fromJson(GsonUtils.toJson(epTop), PlayerSubject::class.java)
                            if (playerSubject != null){
                                // Sounds with subjectType 2 are dropped; any other type becomes a
                                // one-sound page keyed by its subject id, or "" when that is null.
                                if (playerSubject.subjectType !=2){
                                    val track = SwipePageModel(
                                        sourceType = SourceType.AUDIO,
                                        sceneType = SceneType.AUDIO,
                                        sourceId = playerSubject.subjectId ?: "",
                                        inDqHdAlbum = false,
                                        subjects = CopyOnWriteArrayList(arrayListOf(playerSubject)),
                                        curIndex = 0
                                    )
                                    list.add(track)
                                }
                            }
                        }
                    }
                }
            }

            // hasMore is true only when the pager explicitly says so; a missing pager or flag
            // gives false. For example, items [album, episode type 2, episode type 1] give two
            // pages.
            val hasMore = response.data?.pager?.hasMore == true
            callback(PageResult(list, hasMore))
        } else {
            callback(null)
        }
    } catch (e: Throwable) {
        callback(null)
    }
}
