/*
 * Serializable record for one resource id; readProgress and duration are -1 unless given, and both
 * flags default to false.
 */
package com.galviza.flow.event.sync.event

import java.io.Serializable

data class LocalVideoEvent(
        val resourceId: String,
        val readProgress: Long = -1,
        val duration: Long = -1,
        val isSeries: Boolean = false,
        // 刷新本地所有播放记录
        val refreshItemAll: Boolean = false
    ) : Serializable
