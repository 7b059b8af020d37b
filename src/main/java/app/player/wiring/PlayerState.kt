/*
 * Groups playback and navigation contexts with player actions and a player controller.
 */
package app.player.wiring

import app.context.NavigationContext
import app.context.PlaybackContext
import app.context.PlayerBundle
import com.transsion.fm.player.PlayerSupplier as AudioPlayerController

/**
 * Properties are read-only and set only through the constructor.
 */
class PlayerState(
    val playbackContext: PlaybackContext,
    val navigationContext: NavigationContext,
    val playerActions: PlayerBundle,
    val playerController: AudioPlayerController,
)
