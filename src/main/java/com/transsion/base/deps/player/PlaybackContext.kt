package com.transsion.base.deps.player

import com.transsion.base.deps.player.data.PlayerSubject

/**
 * 播放上下文
 * [items] 播放列表快照
 * [currentIndex] 当前项在 [items] 中的索引
 */
data class PlaybackContext(
    val items: List<PlayerSubject>,
    val currentIndex: Int,
) {
    /**
     * Prints every item in the list, so the output grows with the playlist.
     */
    override fun toString(): String = "Context(items=$items, currentIndex=$currentIndex)"
}
