package com.transsion.fm.player.core

import com.transsion.base.common.data.bean.Album

/**
 * 待处理的专辑导航请求
 */
data class PendingNavigationAlbum(
    val direction: AudioPlayerRecommendManager.NavigationDirection,
    val albumId: String,
    val album: Album?
)
