package com.transsion.fm.player.core

/**
 * 待处理的单集导航请求
 */
data class PendingNavigationEpisode(
    val direction: AudioPlayerRecommendManager.NavigationDirection,
    val soundId: String
)
