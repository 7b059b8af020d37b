package com.transsion.fm.player.core.favorite

import com.transsion.base.deps.favorite.FavoriteChange

/**
 * 收藏同步管理器 - 待处理的收藏变更
 *
 * 存储待处理的收藏变更及其记录时间
 */
data class PendingFavoriteChange(
    val change: FavoriteChange,
    val recordedAt: Long
)
