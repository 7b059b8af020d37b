/*
 * Holds the playback and navigation contexts, the player and UI action holders, a
 * pending-navigation consumer and two boolean providers as properties, and defines no behavior.
 */
package com.transsion.fm.player.core.handler

import app.context.NavigationContext
import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder
import app.player.action.PendingNavigationConsumer

class PendingNavigationHandler(
    val playbackContext: PlaybackContext,
    val navigationContext: NavigationContext,
    val uiActions: PlayerControllerHolder,
    val pendingNavigationConsumer: PendingNavigationConsumer,
    val pageFunction: () -> Boolean,
    val secondaryPageFunction: () -> Boolean,
    val playerActions: PlayerBundle
) {
}
