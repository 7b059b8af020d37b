/*
 * Turns the three album-editor requests (category list, sound upload, album creation) into
 * internal suspend extensions that take a host and return the server's BaseDto around the typed
 * reply.
 */
package com.transsion.fm.ugc.publish.album

import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.ugc.publish.dialog.UGCOptionEntity
import com.transsion.fm.ugc.publish.voice.SoundEditorRequest
import com.transsion.fm.ugc.publish.voice.SoundEditorResponse

/* AlbumEditorApi's calls as suspend functions for the Kotlin callers (the api takes b_2 last). */

internal suspend fun AlbumEditorApi.getCategoryList(host: String?): BaseDto<UGCOptionEntity> =
    getCategoryList(host)

/**
 * The reply holds the created sound, which the voice screen's view model posts to its creation
 * result.
 */
internal suspend fun AlbumEditorApi.addSound(host: String?, request: SoundEditorRequest): BaseDto<SoundEditorResponse> =
    addSound(host, request)

/**
 * The reply's albumId may be null, since AlbumEditorCreateAlbumResponse defaults it to null.
 */
internal suspend fun AlbumEditorApi.createAlbum(host: String?, request: AlbumEditorCreateAlbumRequest): BaseDto<AlbumEditorCreateAlbumResponse> =
    createAlbum(host, request)
