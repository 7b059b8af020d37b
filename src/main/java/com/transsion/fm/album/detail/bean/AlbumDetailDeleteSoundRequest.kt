/*
 * Wraps one sound id as a request value; @Keep stops code shrinking from removing or renaming it.
 */
package com.transsion.fm.album.detail.bean

import androidx.annotation.Keep

@Keep
data class AlbumDetailDeleteSoundRequest(
    val soundId: String
)
