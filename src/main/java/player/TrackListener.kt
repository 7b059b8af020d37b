package player

import app.player.state.PlayerModule
import app.player.ui.DelegateHandler

/**
 * The listen-now sheet's button handler for its player card: a fresh set of the shared player
 * actions (play/pause, queue, favourite, download) from [PlayerModule.createController].
 */
class TrackListener : DelegateHandler by PlayerModule.createController()
