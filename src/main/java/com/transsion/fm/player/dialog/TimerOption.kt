/*
 * Describes one sleep timer choice; equality includes isSelected, which affects indexOf lookups.
 */
package com.transsion.fm.player.dialog

data class TimerOption(
    val timeText: String,
    var isSelected: Boolean = false, // 是否当前选中
    val timer: Long,       // 定时时长
)
