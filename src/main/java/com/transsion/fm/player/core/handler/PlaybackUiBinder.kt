/*
 * Groups the playback context with the player and UI action holders, and declares no methods.
 */
package com.transsion.fm.player.core.handler

import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder

class PlaybackUiBinder(
    val playbackContext: PlaybackContext,
    val playerActions: PlayerBundle,
    val uiActions: PlayerControllerHolder
) {
}
