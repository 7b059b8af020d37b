package app.player.ui

import com.transsion.base.deps.favorite.FavoriteResourceType

/**
 * What the player cards' buttons ask for: play or pause, stop, next and previous item, queue
 * changes, favourite toggle and download. Previous and download are optional: a handler that
 * has neither ignores those clicks. So are playing or loading one item by id and a plain pause,
 * which the wrapping card delegates pass on to handlers that have them.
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

    /** The download card's button while the item is not downloading: start its download. */
    fun startDownload(mediaId: String, uiState: PlayerUiState) {}

    /** The download card's button while the item downloads: stop the download under taskId. */
    fun pauseDownload(mediaId: String, taskId: String?, uiState: PlayerUiState) {}

    fun playMedia(mediaId: String, feedId: String?, uiState: PlayerUiState) {}

    fun pause() {}

    fun loadMedia(mediaId: String, uiState: PlayerUiState) {}
}
