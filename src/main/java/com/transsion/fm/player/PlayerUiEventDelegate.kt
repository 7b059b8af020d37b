package com.transsion.fm.player

import app.player.ui.PlayerUiState
import com.transsion.base.download.constant.DownloadState
import controls.StatePolicy

/**
 * The player's default control policy (installed by the player service when none is set): previous
 * and next only when the state has such an item, the favourite toggle only for a known media and
 * not while a toggle is on its way, pausing only a download that has a task, starting only one
 * that isn't finished.
 */
class PlayerUiEventDelegate : StatePolicy {
    override fun isSelected(state: PlayerUiState?): Boolean = state?.hasPrev == true

    override fun isVisible(state: PlayerUiState?): Boolean = state?.hasNext == true

    override fun isEmpty(state: PlayerUiState): Boolean = state.mediaId.isNotEmpty() && !state.favoriteLoading

    override fun matches(taskId: String?, state: PlayerUiState): Boolean = !taskId.isNullOrEmpty()

    override fun isLocked(state: PlayerUiState): Boolean = state.downloadState != DownloadState.COMPLETED
}
