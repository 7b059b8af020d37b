package com.transsion.fm.ugc.publish.profile

import api.UgcContentApi
import com.tn.lib.net.bean.BaseDto
import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.fm.ugc.publish.profile.api.UGCProfileInfo
import com.transsion.fm.ugc.publish.profile.model.UGCAlbumList
import coroutines.context.b_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/*
 * The profile page's calls on UgcContentApi as suspend functions: the interface's methods take the
 * app's continuation type (b_2) last, which the Kotlin callers can't pass themselves.
 */

/** Passes the Kotlin continuation's result on unchanged. */
private class ApiContinuation<T>(private val delegate: Continuation<T>) : b_2<T> {
    override val context: CoroutineContext get() = delegate.context
    override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)
}

/** The request body as the api's body type; the content is written as it is. */
private class ApiBody(private val body: RequestBody) : okhttp3.s0_2() {
    override fun contentType(): MediaType? = body.contentType()
    override fun contentLength(): Long = body.contentLength()
    override fun writeTo(sink: BufferedSink) = body.writeTo(sink)
}

internal suspend fun UgcContentApi.getAlbumList(userId: String?, page: Int, perPage: Int, host: String?): BaseDto<UGCAlbumList> =
    suspendCoroutineUninterceptedOrReturn { getAlbumList(userId, page, perPage, host, ApiContinuation(it)) }

internal suspend fun UgcContentApi.getSoundList(userId: String?, page: Int, perPage: Int, host: String?): BaseDto<AlbumPlayList> =
    suspendCoroutineUninterceptedOrReturn { getSoundList(userId, page, perPage, host, ApiContinuation(it)) }

internal suspend fun UgcContentApi.getUserProfile(userId: String?, host: String?): BaseDto<UGCProfileInfo> =
    suspendCoroutineUninterceptedOrReturn { getUserProfile(userId, host, ApiContinuation(it)) }

internal suspend fun UgcContentApi.deleteAlbum(host: String?, body: RequestBody): BaseDto<String> =
    suspendCoroutineUninterceptedOrReturn { deleteAlbum(host, ApiBody(body), ApiContinuation(it)) }

internal suspend fun UgcContentApi.deleteSound(host: String?, body: RequestBody): BaseDto<String> =
    suspendCoroutineUninterceptedOrReturn { deleteSound(host, ApiBody(body), ApiContinuation(it)) }
