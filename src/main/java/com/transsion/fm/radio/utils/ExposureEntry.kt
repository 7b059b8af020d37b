/*
 * Holds a stream's info together with an operation type and a start time.
 */
package com.transsion.fm.radio.utils

import com.transsion.fm.radio.bean.LiveStreamInfo

data class ExposureEntry(
    val info: LiveStreamInfo?,
    val optType: String,
    val startTime: Long,
)
