/*
 * Describes one radio album with its cover, genres, tags, sounds and favourite info; every field
 * is nullable and defaults to null, and the last five can be reassigned after creation.
 */
package com.transsion.fm.radio.detail.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.common.data.bean.FavInfo
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RadioDetailColumns(
    val albumId: String? = null,
    val title: String? = null,
    val cover: Cover? = null,
    val genres: List<String>? = null,
    val tags: List<String>? = null,
    val sounds: List<Sound>? = null,
    var ops: String? = null,
    var soundNum: Int? = null,
    var playCnt: String? = null,
    var contentPreview: String? = null,
    var favInfo: FavInfo? = null
) : Parcelable
