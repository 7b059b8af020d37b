package com.transsion.base.player.action.favorite

import app.player.ui.PlayerUiState
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import functions.k_2
import kotlinx.coroutines.CoroutineScope

/**
 * The player's favourite button action: it adds the shown media to the favourites or removes it,
 * the opposite of what the state shows, and hands the server's answer (true on success) to the
 * callback. A state without a media id does nothing.
 */
class FavoriteToggler(private val scope: CoroutineScope) : FavoriteActionListener {

    override fun handleFavorite(state: PlayerUiState, type: FavoriteResourceType, callback: k_2<Any?, Any?>?) {
        val mediaId = state.mediaId
        if (mediaId.isEmpty()) return
        val onResult: (Boolean) -> Unit = { success -> callback?.invoke(success) }
        if (!state.isFavorite) {
            FavoriteManager.favorite(scope, mediaId, type, onResult)
        } else {
            FavoriteManager.cancelFavorite(scope, mediaId, type, onResult)
        }
    }
}
