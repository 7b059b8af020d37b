package com.transsion.fm.player.core.handler

import app.context.NavigationContext
import app.context.PlaybackContext
import app.context.PlayerBundle

/**
 * 合并 NavigationContext / PlaybackContext / PlayerBundle 三件套。
 */
class PlayerContextBundle(
    val navigationContext: NavigationContext,
    val playbackContext: PlaybackContext,
    val playerActions: PlayerBundle,
)
