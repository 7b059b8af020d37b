package com.transsion.baselib.db.notification

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * A push message as the MSG table keeps it: the pulled content (title, desc, image, deep link),
 * its type and style, when it came and was shown, and its show state (msgStatus, a MsgStatus
 * ordinal; permanentMsgStatus for the permanent notification).
 */
@Keep
@Parcelize
@Entity(tableName = "MSG")
data class MsgBean(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0,
    @ColumnInfo(name = "deep_link")
    var deepLink: String? = null,
    @ColumnInfo(name = "desc")
    var desc: String? = null,
    @ColumnInfo(name = "image")
    var image: String? = null,
    @ColumnInfo(name = "message_id")
    var messageId: String? = null,
    @ColumnInfo(name = "source")
    var source: String? = null,
    @ColumnInfo(name = "style")
    var style: String? = null,
    @ColumnInfo(name = "title")
    var title: String? = null,
    @ColumnInfo(name = "type")
    var type: String? = null,
    @ColumnInfo(name = "receive_time")
    var receiveTime: Long? = null,
    @ColumnInfo(name = "msg_status")
    var msgStatus: Int = 0,
    @ColumnInfo(name = "show_time")
    var showTime: Long? = null,
    @ColumnInfo(name = "force_show")
    var forceShow: Boolean = false,
    @ColumnInfo(name = "has_screen_on")
    var hasScreenOn: Boolean = false,
    @ColumnInfo(name = "built_in")
    var builtIn: Boolean = false,
    @ColumnInfo(name = "permanent_msg_status")
    var permanentMsgStatus: Int = 0,
    /** The report template the message goes out under (not stored). */
    @Ignore
    var template: String? = null
) : Parcelable {

    /** True for the permanent (toolbar) notification's report; not stored. */
    @Ignore
    var isPermanent: Boolean = false

    /** True when the message refreshes one already shown; not stored. */
    @Ignore
    var isRefresh: Boolean = false
}
