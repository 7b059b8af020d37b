@file:JvmName("PlayerApiBridges")

package com.transsion.fm.player.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.appplayer.model.RecommendData
import coroutines.context.ContinuationBridge
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * PlayerApi's endpoints as suspend functions: each hands the caller's continuation to the
 * interface method as its trailing b_2.
 */

suspend fun PlayerApi.getNextRecommend(host: String, contentId: String, contentType: String): BaseDto<RecommendData> =
    suspendCoroutineUninterceptedOrReturn { getNextRecommend(host, contentId, contentType, ContinuationBridge.toB2(it)) }

suspend fun PlayerApi.getRecentTimetable(host: String, soundId: String): BaseDto<com.transsion.fm.appplayer.model.RadioTimetableResponse> =
    suspendCoroutineUninterceptedOrReturn { getRecentTimetable(host, soundId, ContinuationBridge.toB2(it)) }

suspend fun PlayerApi.deleteSound(host: String, request: DeleteSoundRequest): BaseDto<String> =
    suspendCoroutineUninterceptedOrReturn { deleteSound(host, request, ContinuationBridge.toB2(it)) }

/** The host every request carries; an unset host falls back to the configured server. */
private fun requestHost(): String {
    if (category.CategoryConstants.categoryKey.isEmpty()) {
        category.CategoryConstants.categoryKey = category.CategoryConstants.defaultCategoryKey.value
    }
    return category.CategoryConstants.categoryKey
}

/** The sound's detail from the content server. */
suspend fun PlayerApi.fetchSound(soundId: String): BaseDto<Subject> =
    suspendCoroutineUninterceptedOrReturn { getSound(requestHost(), soundId, ContinuationBridge.toB2(it)) }
