/*
 * Holds one page of album items together with its Pager.
 */
package com.transsion.fm.ugc.publish.profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.transsion.base.common.data.bean.Pager

@Keep
data class UGCAlbumList(
    val pager: Pager? = null,
    @SerializedName(value = "soundList", alternate = ["items"])
    val soundList: List<UGCAlbumItem> = emptyList(),
)
