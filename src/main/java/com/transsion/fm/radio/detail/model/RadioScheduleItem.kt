/*
 * A timed schedule entry with start and end strings, replays, genre and tags; unlike the empty
 * item, it defaults to not live.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

import com.transsion.base.common.data.bean.Cover

@Keep
data class RadioScheduleItem(
    var replay: MutableList<ReplayScheduleItem>? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var programId: String? = null,
    var genre: MutableList<String>? = null,
    var tags: MutableList<String>? = null,
    var cover: Cover? = null,
    var url: String? = null,
    var soundId: String? = null,
    var isLive: Boolean = false
) : IScheduleItem() {
    /**
     * soundId doubles as the IScheduleItem id, so both schedule kinds are read through the same
     * property.
     */
    override val id: String?
        get() = soundId

    /**
     * live mirrors isLive, which is false unless set.
     */
    override val live: Boolean
        get() = isLive
}
