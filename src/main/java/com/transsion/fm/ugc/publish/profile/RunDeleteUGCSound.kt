/*
 * Deletes one of the user's sounds on the server. A response code of "0" counts as success: the
 * sound is dropped from soundListState and a favorite change is broadcast. History and
 * floating-player state for the sound are cleared, and then onSuccess runs. Any other code logs a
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

internal suspend fun ProfileViewModel.runDeleteUGCSound(
    requestBody: RequestBody,
    soundId: String,
    onSuccess: (() -> Unit)?,
    onFail: (() -> Unit)?
) {
    // Fall back to the default server id when none is set yet
    if (TextUtils.isEmpty(CategoryConstants.serverId)) {
        CategoryConstants.serverId = CategoryConstants.defaultServerId.value
    }
    val dto = albumRepository.deleteSound(
        CategoryConstants.serverId,
        requestBody
    )
    // Only "0" means success; the server's code and msg are logged so failures can be told apart.
    if (dto.code != "0") {
        AppLogUtils.logWarning(
            "UGCProfileViewModel",
            "deleteUGCSound failed soundId=$soundId code=${dto.code} msg=${dto.msg}",
            false
        )
        onFail?.invoke()
        return
    }

    com.cloud.tornetra.sdk.SdkHelpers.y("deleteUGCSound success soundId=", soundId, "UGCProfileViewModel", false)

    val currentState = soundListState.value
    // The filter keeps every item whose soundId differs; for example, 5 items with one match leave
    // 4.
    val remainedItems = currentState.items.filterNot { item -> item.soundId == soundId }
    // The state is rewritten only when something was removed, so an unknown id leaves
    // soundListState untouched; appendedItems is cleared so the removed sound is not appended
    // again.
    if (remainedItems.size != currentState.items.size) {
        soundListState.value = currentState.copy(
            items = remainedItems,
            appendedItems = emptyList()
        )
    }

    // Broadcasts the change for this id as a SUBJECT resource with a false flag, so listeners on
    // FavoriteManager.changes can update.
    FavoriteManager.changes.emit(
        FavoriteChange(soundId, FavoriteResourceType.SUBJECT, false)
    )

    (soundRepository as HistoryServiceImpl?)?.removeHistory(soundId)
    (userRepository as PlayerServiceImpl?)?.clearFloatingSound(soundId)
    (userRepository as PlayerServiceImpl?)?.suppressAutoPlay()
    // onSuccess runs last, after the list, favorites, history and player cleanup have all been
    // done.
    onSuccess?.invoke()
}
