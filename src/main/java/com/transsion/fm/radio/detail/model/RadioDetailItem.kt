/*
 * Holds one section of the radio detail page: a type from the adapter's item types, a subtitle,
 * and up to four nullable lists (schedules, highlights, related programs, columns).
 */
package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

import com.transsion.fm.radio.detail.adapter.RadioDetailItemType

@Keep
data class RadioDetailItem(
    var type: RadioDetailItemType? = null,
    /**子标题名*/
    var title: String = "",
    /** 排期列表 */
    var scheduleList: List<IScheduleItem>? = null,
    /** 精彩片段列表 */
    var highlightsList: MutableList<ContentItem>? = null,
    /** 相关节目 */
    var relatedList: MutableList<ContentItem>? = null,
    /** 专栏列表 */
    var columnsList: MutableList<ContentItem>? = null
)
