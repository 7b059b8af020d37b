package app.player.ui

import com.transsion.base.deps.favorite.FavoriteResourceType

/**
 * What the player cards' buttons ask for: play or pause, stop, next and previous item, queue
 * changes, favourite toggle and download. Previous and download are optional: a handler that
 * has neither ignores those clicks.
 */
interface DelegateHandler {
    fun playPause()

    fun stop()

    fun next()

    fun previous() {}

    fun addToQueue(mediaId: String, sourceType: String, metadata: PlayerUiState)

    fun removeFromQueue(mediaId: String, metadata: PlayerUiState)

    fun toggleFavorite(metadata: PlayerUiState, type: FavoriteResourceType, onSuccess: (Boolean) -> Unit)

    fun onDownloadClicked() {}
}
