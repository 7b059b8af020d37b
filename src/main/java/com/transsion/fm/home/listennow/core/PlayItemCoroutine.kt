/*
 * Plays an item only after its sound is resolved, it is still the current item, and it yields a
 * non-empty uri. Otherwise the id is cleared from the playing ids.
 */
package com.transsion.fm.home.listennow.core

import com.transsion.fm.home.operate.data.OperateItem
import app.support.AppLogUtils

internal suspend fun PlaybackCoordinator.playItemCoroutine(
    item: OperateItem,
    id: String,
    trigger: String
) {
    val subject = viewModel.ensurePlayableSound(item)
    val currentId = viewModel.currentItem()?.let { uiRenderer.target.findSubject(it)?.subjectId }
    // ensurePlayableSound may suspend, so the current item is checked after it. A null current
    // item also clears the id and returns.
    if (currentId != id) {
        viewModel.clearPlayingIds(id)
        return
    }
    val playerSubject = subject?.let { uiRenderer.target.createPlayerSubject(it, item) }
    val resolved = playerSubject?.let { uiRenderer.target.toMediaInfo(it) }
    // A null subject, player subject or media info reaches this branch too, not only an empty uri.
    if (resolved == null || resolved.uri.isEmpty()) {
        AppLogUtils.logError(
            "PlaybackCoordinator",
            "playItem: sound info still empty uri, id=$id trigger=$trigger",
            false
        )
        viewModel.clearPlayingIds(id)
        return
    }
    playWithDataSource(item, subject, resolved, trigger)
}
