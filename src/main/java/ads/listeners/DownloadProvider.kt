package ads.listeners

import app.player.ui.PlayerUiState

/**
 * Keeps the player's download cards in step with the download store: a bound state is pushed to
 * the media's snapshot flow, and a stored task is read back into it.
 */
interface DownloadProvider {
    fun syncDownloadState(state: PlayerUiState)

    suspend fun syncWithStorage(id: String, taskId: String?)
}
