package com.transsion.fm.me.favorites.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.transsion.base.common.data.bean.Album
import com.transsion.base.common.data.bean.Subject
import java.io.Serializable

/**
 * 收藏 单个音频/专辑 item
 *
 */
@Keep
data class FavoriteItem(
    val contentType: String,
    val album: Album? = null,
    @SerializedName("sound")
    val subject: Subject? = null,
    var isEditMode: Boolean = false,
    var isSelected: Boolean = false,
    var progress: Long = 0,
    var totalDuration: Long = 0,
    var albumPlayedCount: Int = 0
) : Serializable
