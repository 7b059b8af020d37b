/*
 * Carries every property PlayerContextBundle holds, plus a navigation context, a player controller
 * and a database bundle.
 */
package app.player.wiring

import androidx.room.MultiLambda as DatabaseBundle
import app.context.NavigationContext
import app.context.PlaybackContext
import app.context.PlayerBundle
import app.context.PlayerControllerHolder
import app.context.UiContext
import com.transsion.fm.player.AudioPlayerDelegateFactory as AudioPlayerController
import functions.DelayTaskScheduler

/**
 * Here AudioPlayerController aliases AudioPlayerDelegateFactory, a different type from the
 * PlayerSupplier aliased under the same name in PlayerState.
 */
class PlayerDependencies(
    val playbackContext: PlaybackContext,
    val navigationContext: NavigationContext,
    val uiContext: UiContext,
    val playerActions: PlayerBundle,
    val uiActions: PlayerControllerHolder,
    val playerController: AudioPlayerController,
    val database: DatabaseBundle,
    val scheduler: DelayTaskScheduler,
)
