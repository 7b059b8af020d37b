@file:JvmName("PlayerApiBridges")

package com.transsion.fm.player.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.appplayer.model.RecommendData
import coroutines.context.b_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * PlayerApi's endpoints as suspend functions: each hands the caller's continuation to the
 * interface method as its trailing b_2.
 */

private class ApiContinuation<T>(private val delegate: Continuation<T>) : b_2<T> {
    override val context: CoroutineContext
        get() = delegate.context

    override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)
}

suspend fun PlayerApi.getNextRecommend(host: String, contentId: String, contentType: String): BaseDto<RecommendData> =
    suspendCoroutineUninterceptedOrReturn { getNextRecommend(host, contentId, contentType, ApiContinuation(it)) }

suspend fun PlayerApi.deleteSound(host: String, request: DeleteSoundRequest): BaseDto<String> =
    suspendCoroutineUninterceptedOrReturn { deleteSound(host, request, ApiContinuation(it)) }

/** The host every request carries; an unset host falls back to the configured server. */
private fun requestHost(): String {
    if (category.CategoryConstants.categoryKey.isEmpty()) {
        category.CategoryConstants.categoryKey = category.CategoryConstants.defaultCategoryKey.value
    }
    return category.CategoryConstants.categoryKey
}

/** The sound's detail from the content server. */
suspend fun PlayerApi.fetchSound(soundId: String): BaseDto<Subject> =
    suspendCoroutineUninterceptedOrReturn { getSound(requestHost(), soundId, ApiContinuation(it)) }
