/*
 * Implements DelegateHandler by forwarding each player UI action to one of four injected
 * controllers: play, stop and next go to playbackController, queue changes to queueController,
 * download start and pause to downloadController, and favorite toggling to favoriteController. The
 * class keeps no state of its own. Apart from pauseDownload, the controllers receive the
 * PlayerUiState (and for queue adds, the source type) rather than the media id.
 */
package app.player.ui

import ads.listeners.AdListener2
import app.callbacks3.PlaybackCallback
import download.DownloadAction as DownloadController
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.base.player.action.favorite.FavoriteActionListener

class PlayerActionsImpl(
    val playbackController: PlaybackCallback,
    val favoriteController: FavoriteActionListener,
    val queueController: AdListener2,
    val downloadController: DownloadController,
) : DelegateHandler {

    /**
     * Play/pause is signalled to the playback controller through its onReady callback.
     */
    override fun playPause() {
        playbackController.onReady()
    }

    override fun stop() {
        // Stopping is signalled through the playback controller's onFailed callback.
        playbackController.onFailed()
    }

    override fun next() {
        playbackController.next()
    }

    override fun addToQueue(mediaId: String, sourceType: String, metadata: PlayerUiState) {
        // Only sourceType and metadata reach the queue controller.
        queueController.onAdLoaded(sourceType, metadata)
    }

    override fun removeFromQueue(mediaId: String, metadata: PlayerUiState) {
        queueController.onAdShown(metadata)
    }

    override fun startDownload(mediaId: String, uiState: PlayerUiState) {
        downloadController.onDownloadClick(uiState)
    }

    /** The download is cancelled under its task id, or under the media id while it has none. */
    override fun pauseDownload(mediaId: String, taskId: String?, uiState: PlayerUiState) {
        downloadController.onDownloadCancel(taskId ?: mediaId, uiState)
    }

    override fun toggleFavorite(
        metadata: PlayerUiState,
        type: FavoriteResourceType,
        onSuccess: (Boolean) -> Unit,
    ) {
        // The listener takes an untyped Function1, so onSuccess is wrapped and its argument cast
        // to Boolean; the listener must therefore pass a Boolean.
        favoriteController.handleFavorite(metadata, type, object : Function1<Any?, Any?> {
            override fun invoke(p1: Any?): Any? = onSuccess(p1 as Boolean)
        })
    }
}
