/*
 * Bundles playback and UI contexts, their action holders and a delayed-task scheduler into one
 * object.
 */
package app.player.wiring

import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder
import app.context.UiContext
import functions.DelayTaskScheduler

/**
 * No logic; every property is fixed at construction.
 */
class PlayerContextBundle(
    val playbackContext: PlaybackContext,
    val uiContext: UiContext,
    val playerActions: PlayerBundle,
    val uiActions: PlayerControllerHolder,
    val scheduler: DelayTaskScheduler,
)
