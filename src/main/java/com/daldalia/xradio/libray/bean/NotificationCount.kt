package com.daldalia.xradio.libray.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b63

/**
 * Only thumbsCount and commentCount carry b63 names. total has none.
 */
data class NotificationCount(
    val total: Int = 0,
    @b63("thumbsCount")//通知点赞数
    val thumbsCount: Int = 0,
    @b63("commentCount")//评论数
    val commentCount: Int = 0) : Serializable {
}
