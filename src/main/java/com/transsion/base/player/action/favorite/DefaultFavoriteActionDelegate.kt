/*
 * Toggles a media item's favorite state from the player UI by picking the opposite of the current
 * flag and running the matching favorite call on the given coroutine scope. The outcome goes to
 * the optional callback.
 */
package com.transsion.base.player.action.favorite

import app.player.ui.PlayerUiState
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Default implementation for toggling favorite state.
 */
class DefaultFavoriteActionDelegate(
    private val scope: CoroutineScope
) : FavoriteActionListener {

    override fun handleFavorite(
        uiState: PlayerUiState,
        type: FavoriteResourceType,
        onResult: Function1<Any?, Any?>?
    ) {
        val mediaId = uiState.mediaId
        // Without a media id there is nothing to mark, so no coroutine is launched and onResult is
        // never called.
        if (mediaId.isEmpty()) return
        // The target is read before launching, so a later state change does not alter this
        // request.
        val targetFavorite = !uiState.isFavorite

        scope.launch {
            if (targetFavorite) {
                FavoriteManager.favorite(this, mediaId, type) { onResult?.invoke(it) }
            } else {
                FavoriteManager.cancelFavorite(this, mediaId, type) { onResult?.invoke(it) }
            }
        }
    }
}
