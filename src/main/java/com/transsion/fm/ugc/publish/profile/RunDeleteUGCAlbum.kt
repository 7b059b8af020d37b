/*
 * Deletes one of the user's albums on the server. A response code of "0" counts as success: the
 * album is dropped from albumListState and a favorite change is broadcast. History and
 * player-queue entries for the album are cleared, and then onSuccess runs. Any other code logs a
 * warning and calls onFail. Exceptions from the repository are not caught here and reach the
 * caller.
 */
package com.transsion.fm.ugc.publish.profile

import android.text.TextUtils
import com.transsion.base.deps.favorite.FavoriteChange
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.fm.history.HistoryServiceImpl
import com.transsion.fm.player.service.PlayerServiceImpl
import constants.CategoryConstants
import app.support.AppLogUtils
import okhttp3.RequestBody

internal suspend fun ProfileViewModel.runDeleteUGCAlbum(
    requestBody: RequestBody,
    albumId: String,
    onSuccess: (() -> Unit)?,
    onFail: (() -> Unit)?
) {
    // Fall back to the default server id when none is set yet
    if (TextUtils.isEmpty(CategoryConstants.serverId)) {
        CategoryConstants.serverId = CategoryConstants.defaultServerId.value
    }
    val dto = albumRepository.deleteAlbum(
        CategoryConstants.serverId,
        requestBody
    )
    // Only "0" means success; the server's code and msg are logged so failures can be told apart.
    if (dto.code != "0") {
        AppLogUtils.logWarning(
            "UGCProfileViewModel",
            "deleteUGCAlbum failed albumId=$albumId code=${dto.code} msg=${dto.msg}",
            false
        )
        onFail?.invoke()
        return
    }

    com.cloud.tornetra.sdk.SdkHelpers.y("deleteUGCAlbum success albumId=", albumId, "UGCProfileViewModel", false)

    val currentState = albumListState.value
    // The filter keeps every item whose albumId differs; for example, 5 items with one match leave
    // 4.
    val remainedItems = currentState.items.filterNot { item -> item.albumId == albumId }
    // The state is rewritten only when something was removed, so an id that is not in the list
    // leaves albumListState untouched; appendedItems is cleared so the removed album is not
    // appended again.
    if (remainedItems.size != currentState.items.size) {
        albumListState.value = currentState.copy(
            items = remainedItems,
            appendedItems = emptyList()
        )
    }

    // Broadcasts the change for this id as an ALBUM resource with a false flag, so listeners on
    // FavoriteManager.changes can update.
    FavoriteManager.changes.emit(
        FavoriteChange(albumId, FavoriteResourceType.ALBUM, false)
    )

    (soundRepository as HistoryServiceImpl?)?.deleteHistory(albumId)
    (userRepository as PlayerServiceImpl?)?.removeAlbumFromQueue(albumId)
    (userRepository as PlayerServiceImpl?)?.suppressAutoPlay()
    // onSuccess runs last, after the list, favorites, history and player cleanup have all been
    // done.
    onSuccess?.invoke()
}
