/*
 * Holds an author's id and nickname as a Parcelable value, which lets AlbumDetailEntity nest it.
 */
package com.transsion.fm.album.detail.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Author(
    val authorId: String,
    val nickname: String
) : Parcelable
