/*
 * Holds one item's playback state and favorite flag, defaulting to paused and not favorite.
 */
package com.transsion.fm.home.listennow

import com.transsion.base.player.api.PlayState

data class ItemStatus(
    val playState: PlayState = PlayState.PAUSED,
    val isFavorite: Boolean = false
)
