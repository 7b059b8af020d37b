/*
 * Holds cover image data as a Parcelable value that AlbumDetailEntity nests as a nullable field.
 */
package com.transsion.fm.album.detail.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Every field is required and non-null; hues and blurHash are strings, while height, size and
 * width are ints.
 */
@Keep
@Parcelize
data class Cover(
    val averageHueDark: String,
    val averageHueLight: String,
    val blurHash: String,
    val height: Int,
    val id: String,
    val size: Int,
    val url: String,
    val width: Int
) : Parcelable
