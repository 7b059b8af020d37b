package com.transsion.fm.ugc.publish.album

import com.tn.lib.net.bean.BaseDto
import coroutines.context.ContinuationBridge
import com.transsion.fm.ugc.publish.dialog.UGCOptionEntity
import com.transsion.fm.ugc.publish.voice.SoundEditorRequest
import com.transsion.fm.ugc.publish.voice.SoundEditorResponse
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/* AlbumEditorApi's calls as suspend functions for the Kotlin callers (the api takes b_2 last). */

internal suspend fun AlbumEditorApi.getCategoryList(host: String?): BaseDto<UGCOptionEntity> =
    suspendCoroutineUninterceptedOrReturn { getCategoryList(host, ContinuationBridge.toB2(it)) }

internal suspend fun AlbumEditorApi.addSound(host: String?, request: SoundEditorRequest): BaseDto<SoundEditorResponse> =
    suspendCoroutineUninterceptedOrReturn { addSound(host, request, ContinuationBridge.toB2(it)) }

internal suspend fun AlbumEditorApi.createAlbum(host: String?, request: AlbumEditorCreateAlbumRequest): BaseDto<AlbumEditorCreateAlbumResponse> =
    suspendCoroutineUninterceptedOrReturn { createAlbum(host, request, ContinuationBridge.toB2(it)) }
