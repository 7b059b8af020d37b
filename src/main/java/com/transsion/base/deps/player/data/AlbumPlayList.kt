/*
 * A page of PlayerSubject items with its Pager; Gson fills soundList from either the soundList or
 * the items JSON key.
 */
package com.transsion.base.deps.player.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.transsion.base.common.data.bean.Pager

@Keep
data class AlbumPlayList(
    val pager: Pager,
    @SerializedName(value = "soundList", alternate = ["items"])
    val soundList: List<PlayerSubject> = emptyList(),

    val relativePosition: RelativePosition? = null
)
