package com.transsion.fm.radio.detail.model

import androidx.annotation.Keep

/**
 * radio日历界面可选日期数据模型
 */

@Keep
data class DateItem(
    val date: String,        // 日期
    val dayOfWeek: String,   // 星期几
    var scheduleList: MutableList<IScheduleItem>? = mutableListOf(), // 日程列表
    var isSelected: Boolean = false, //是否选中状态
    var dataStatus: Int = 0, // 日程数据加载状态
    var isDataLoading : Boolean = false,
)
