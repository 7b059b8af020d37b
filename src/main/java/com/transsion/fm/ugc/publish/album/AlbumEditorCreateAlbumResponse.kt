package com.transsion.fm.ugc.publish.album

import androidx.annotation.Keep

/** The reply to createAlbum: the new album's id. */
@Keep
data class AlbumEditorCreateAlbumResponse(
    val albumId: String? = null,
)
