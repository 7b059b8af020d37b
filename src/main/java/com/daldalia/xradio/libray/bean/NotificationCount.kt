package com.daldalia.xradio.libray.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Only thumbsCount and commentCount carry SerializedName names. total has none.
 */
data class NotificationCount(
    val total: Int = 0,
    @SerializedName("thumbsCount")//通知点赞数
    val thumbsCount: Int = 0,
    @SerializedName("commentCount")//评论数
    val commentCount: Int = 0) : Serializable {
}
