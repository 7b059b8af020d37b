package ads.listeners

import app.player.ui.PlayerUiState

/** Told about the player card's ad: loaded for a download task (taskId) of an item, and shown for an item. */
interface AdListener {
    fun onAdLoaded(taskId: String, item: PlayerUiState)

    fun onAdShown(item: PlayerUiState)
}
