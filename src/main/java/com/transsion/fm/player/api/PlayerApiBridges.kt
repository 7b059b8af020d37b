@file:JvmName("PlayerApiBridges")

package com.transsion.fm.player.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.appplayer.model.RecommendData
import config.CategoryConstants.requestHost

/*
 * PlayerApi's endpoints as suspend functions: each hands the caller's continuation to the
 * interface method as its trailing Continuation.
 */

suspend fun PlayerApi.getNextRecommend(host: String, contentId: String, contentType: String): BaseDto<RecommendData> =
    getNextRecommend(host, contentId, contentType)

suspend fun PlayerApi.getRecentTimetable(host: String, soundId: String): BaseDto<com.transsion.fm.appplayer.model.RadioTimetableResponse> =
    getRecentTimetable(host, soundId)

suspend fun PlayerApi.deleteSound(host: String, request: DeleteSoundRequest): BaseDto<String> =
    deleteSound(host, request)

/** The sound's detail from the content server. */
suspend fun PlayerApi.fetchSound(soundId: String): BaseDto<Subject> =
    getSound(requestHost(), soundId)
