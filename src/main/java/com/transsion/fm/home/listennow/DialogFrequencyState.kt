/*
 * Snapshot of the dialog's show-frequency window and its configured limits.
 */
package com.transsion.fm.home.listennow

data class DialogFrequencyState(
    val windowStartDate: String,
    val showCount: Int,
    val maxTimes: Int,
    val windowDays: Int
)
