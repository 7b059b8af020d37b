package com.transsion.fm.ugc.publish.album

import androidx.annotation.Keep

/**
 * The body of the album creation request (`createAlbum`), the same fields as a sound's request
 * without the audio file; kept so code shrinking never renames them.
 */
@Keep
data class AlbumEditorCreateAlbumRequest(
    val title: String,
    val description: String,
    val coverTempBucket: String,
    val coverUrl: String,
    val category: String,
    val tags: List<String>,
)
