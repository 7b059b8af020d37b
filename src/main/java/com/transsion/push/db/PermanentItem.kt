package com.transsion.push.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.transsion.push.bean.PermanentItemBean

/**
 * One stored item of the permanent (pinned) push notification, a row of `permanent_item`; the
 * columns are the ones PermanentPushDatabase_Impl creates and validates.
 */
@Entity(tableName = "permanent_item")
data class PermanentItem(
    @PrimaryKey var uid: String = "",
    var contentId: String = "",
    var pushId: String = "",
    var pushType: String = "",
    var deeplink: String = "",
    var title: String = "",
    var cover: String = "",
    var coverList: String = "",
    @ColumnInfo(name = "max_show") var maxShow: Int = 0,
    @ColumnInfo(name = "show_count") var showCount: Int = 0,
    @ColumnInfo(name = "channel_bg") var channelBg: String = "",
    @ColumnInfo(name = "is_vip") var isVip: Boolean = false,
    var column: Int = 0,
    var designCount: Int = 0,
    var contentType: Int = 0,
    var contentCover: String = "",
    var isShow: Boolean = false,
) {
    /** The item as the notification shows it: the content it opens, its link, cover and title. */
    fun toBean(): PermanentItemBean = PermanentItemBean(
        id = uid.toIntOrNull() ?: 0,
        deeplink = deeplink,
        subjectId = contentId,
        image = cover,
        title = title
    )
}
