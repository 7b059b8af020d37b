/*
 * Loads one page of trending feeds and turns its radio items into single-subject SwipePageModels,
 * along with a flag for whether more pages exist. A request model is filled with the page number,
 * a fixed page size of 10, the session id and the recommendation config. It is then serialized to
 * JSON and wrapped in a request body. If the body cannot be built, or the code is not "0", the
 * result is null. Otherwise the callback gets the converted list, which may be empty.
 */
package com.transsion.fm.appplayer.data

import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter
import com.transsion.fm.appplayer.api.PlayerTrendingRequest
import com.transsion.fm.appplayer.model.SwipePageModel
import utils.AppUtils
import app.headers.HeaderCache
import java.util.concurrent.CopyOnWriteArrayList
import paging.TrendingPageResult

internal suspend fun getTrendingFeedsListLoad(
    callback: (TrendingPageResult?) -> Unit,
    page: Int,
    recommendConfig: String,
) {
    val requestModel =
        PlayerTrendingRequest()
    // The page number is sent as a string, while perPage stays an int.
    requestModel.page = page.toString()
    requestModel.perPage = 10
    requestModel.sessionId = HeaderCache.uuid
    requestModel.recommendConfig = recommendConfig
    val jsonStr = GsonUtils.toJson(requestModel)
    val requestBody = AppUtils.createJsonRequestBody(jsonStr)
    // Stops before any network call when the request body could not be created.
    if (requestBody == null) {
        callback(null)
        return
    }
    val dto = RadioDataProvider.api.postTrendingFeeds(
        requestBody,
    )
    if (dto.code == "0") {
        // Missing data or missing items are treated as an empty list.
        val resultList = dto.data?.items ?: listOf()
        //转换格式
        val itemList = resultList.mapNotNull { feedItem ->
            if (feedItem.contentType == ContentType.RADIO.value) {
                // Non-radio items, missing sounds and failed parses all map to null, and
                // mapNotNull drops them.
                val sound = feedItem.sound
                if (sound != null) {
                    val subject = GsonUtils.fromJson(GsonUtils.toJson(sound), PlayerSubject::class.java)
                    if (subject != null) SwipePageModel(
                        PlayerPageAdapter.SourceType.RADIO,
                        PlayerPageAdapter.SceneType.RADIO,
                        subject.subjectId ?: "",
                        subjectList = CopyOnWriteArrayList(arrayListOf(subject)),
                        position = 0,
                    ) else null
                } else {
                    null
                }
            } else null
        }

        // hasMore is true only when the pager is present and reports true; a missing pager ends
        // paging.
        callback(TrendingPageResult(itemList, dto.data?.pager?.hasMore == true))
    } else {
        //Handle error
        callback(null)
    }
}
