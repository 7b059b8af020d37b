/*
 * Describes a replayable schedule entry as an IScheduleItem; every field is nullable and defaults
 * to null, so partial data still builds an item.
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Cover

@Keep
data class ReplayScheduleItem(
    var soundId: String? = null,
    var soundType: Int? = null,
    var resources: ScheduleResources? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var cover: Cover? = null,
    var belongToAlbum: BelongToAlbum? = null,
) : IScheduleItem() {
    /**
     * The id comes straight from soundId.
     */
    override val id: String?
        get() = soundId

    /**
     * Always false, so replay entries never count as live.
     */
    override val live: Boolean
        get() = false
}
