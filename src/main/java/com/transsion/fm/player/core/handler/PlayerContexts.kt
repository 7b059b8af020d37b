/*
 * Bundles the playback and navigation contexts, the player and UI action holders and the extra
 * actions into one object that exposes each as a read-only property.
 */
package com.transsion.fm.player.core.handler

import app.context.NavigationContext
import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder
import app.player.action.ExtraActions

class PlayerContexts(
    val playbackContext: PlaybackContext,
    val navigationContext: NavigationContext,
    val playerActions: PlayerBundle,
    val uiActions: PlayerControllerHolder,
    val extraActions: ExtraActions
)
