/*
 * A schedule entry with only a url, cover and sound id, and no timing; it defaults to live.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

import com.transsion.base.common.data.bean.Cover

/**
 * showMore 是否显示查看更多按钮
 */
@Keep
data class RadioScheduleEmptyItem(
    var url: String? = null,
    var cover: Cover? = null,
    var soundId: String? = null,
    val isLive: Boolean = true,
    var showMore: Boolean = false
) : IScheduleItem() {
    /**
     * The id comes from soundId, so it is null until a sound id is set.
     */
    override val id: String?
        get() = soundId

    override val live: Boolean
        get() = isLive
}
