@file:JvmName("PlayerAPIBridges")

package com.transsion.fm.appplayer.data

import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.appplayer.api.PlayerAPI
import com.transsion.fm.appplayer.api.TrendingFeedsResult
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.fm.appplayer.model.RecommendData
import config.CategoryConstants.requestHost
import okhttp3.RequestBody

/*
 * PlayerAPI's endpoints as the player's data loaders call them: suspend functions without the host,
 * which every request carries as the configured content server's host.
 */

suspend fun PlayerAPI.getSoundDetail(soundId: String): BaseDto<Subject> =
    getSoundDetail(requestHost(), soundId)

suspend fun PlayerAPI.getNextRecommend(contentId: String, contentType: String): BaseDto<RecommendData> =
    getNextRecommend(requestHost(), contentId, contentType)

suspend fun PlayerAPI.postTrendingFeeds(body: RequestBody): BaseDto<TrendingFeedsResult> =
    postTrendingFeeds(requestHost(), body)

/**
 * An album's playlist in ascending order: a page of perPage sounds (pagerMode 0 with page), or the
 * relativeBefore sounds before and relativeAfter after relativeSoundId (pagerMode 3).
 */
suspend fun PlayerAPI.getAlbumPlaylist(
    albumId: String,
    pagerMode: Int,
    perPage: Int,
    relativeSoundId: String?,
    relativeBefore: Int?,
    relativeAfter: Int?,
    page: Int?
): BaseDto<AlbumPlayList> = getAlbumPlaylist(
    requestHost(), albumId, 0, pagerMode, perPage, null, null, false,
    relativeSoundId, relativeBefore, relativeAfter, page
)
