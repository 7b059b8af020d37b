/*
 * Base type for the entries kept in DateItem.scheduleList; subclasses may override id and live,
 * which here return fixed defaults, while the remaining fields stay mutable.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Cover

/**
 * 包含日历界面的具体日程和radio界面的节目单列表
 */

@Keep
open class IScheduleItem {
    var radioId: String? = null
    var title: String? = null
    open val id: String?
        get() = ""
    open val live: Boolean
        get() = false
    var description: String? = null
    /**
     * Starts at -1 until a caller assigns a status.
     */
    var playStatus: Int = -1
    var radioCover : Cover? = null
    var ops = ""
    var radioTitle=""

    override fun toString(): String =
        "IScheduleItem(radioId=$radioId, title=$title, description=$description, playStatus=$playStatus)"
}
