/*
 * Turns one untyped argument into a player action or lookup, with the case id fixed at
 * construction choosing the branch. Each branch casts its argument and then reads or writes state
 * on the shared AudioPlayerSourceController, so instances with different ids act on the same
 * player. Cases 4, 5, 6 and 13 return a value and the rest return Unit.
 */
package com.transsion.fm.player

import androidx.work.CommonHelpers
import com.transsion.base.deps.player.PlayerFlags
import app.audio.AudioMediaItem
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.AudioPlayerRecommendManager.RecommendState
import com.transsion.fm.player.core.handler.PlayerComponentBundle
import com.transsion.fm.player.source.PlayerSourceType
import com.transsion.subtitle_download.task.TaskHelper

// One-argument callback of the player; caseId selects which one.
class PlayerFunction(
    private val player: AudioPlayerSourceController,
    private val caseId: Int,
) : (Any?) -> Any? {

    /**
     * A cast that does not match the argument's runtime type throws, and the non-null casts also
     * throw on a null argument, so each caller must pass what its case expects.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                val state = p1 as RecommendState
                player.updateRecommendState(state, null)
                Unit
            }
            1 -> {
                // Any non-zero value counts as pending: 0 gives false, while 1 or -1 gives true.
                val isRefresh = p1 as Int
                val pendingRefreshState = isRefresh != 0
                // Returning early on an unchanged flag keeps a repeated false from resetting the
                // pending subject again.
                if (pendingRefreshState == player.pendingRefresh) {
                    return Unit
                }
                player.pendingRefresh = pendingRefreshState
                if (!pendingRefreshState) {
                    player.resetPendingSubject()
                }
                Unit
            }
            2 -> {
                val subject = p1 as PlayerSubject
                // The subject is stored only while needsRefresh() is true, and the shared pending
                // flag is raised only if PlayerFlags.isEnabled is also set.
                if (player.needsRefresh()) {
                    player.pendingSubject = subject
                    if (PlayerFlags.isEnabled.get()) {
                        PlayerFlags.pending.set(true)
                    }
                }
                Unit
            }
            3 -> {
                val items = p1 as List<PlayerSubject>
                player.playlist = items
                Unit
            }
            4 -> {
                val subject = p1 as PlayerSubject
                player.findAlbumSource(subject)
            }
            5 -> {
                // The argument may be null; the queue manager's current subject wins and the
                // page's subject is the fallback, so the result can be null.
                val localPage = p1 as PageItemData?
                player.getQueueManager().currentSubject ?: localPage?.playerSubject
            }
            6 -> {
                val subject = p1 as PlayerSubject
                player.findAlbumSource(subject)
            }
            7 -> {
                val subject = p1 as PlayerSubject
                player.getPlayerHolder().currentSubject = subject
                Unit
            }
            8 -> {
                val subjects = p1 as List<*>
                // Elements that are not PlayerSubject are dropped instead of failing the cast.
                player.getPlayerHolder().updateSubjectList(subjects.filterIsInstance<PlayerSubject>())
                Unit
            }
            9 -> {
                val subject = p1 as PlayerSubject?
                player.trackingHelper.applyUploader(subject, player.playbackInfo)
                Unit
            }
            10 -> {
                val position = p1 as Int
                // Outside operate mode nothing changes; otherwise the page after position is
                // adjusted, so position 2 works on page 3.
                if (!player.isOperateMode) {
                    return Unit
                }

                val state = player.playlistState
                val currentPosition = state.b
                val isFixedMode = state.z()
                val nextData = currentPosition
                    .let { it + 1 }
                    .let { (state.c as List<*>).getOrNull(it) as PageItemData? }
                // getOrNull turns a past-the-end index into null for both this page and nextData,
                // which is the entry after index b in the list c.
                val currentData = position
                    .let { it + 1 }
                    .let { player.getPlayerController().pages.getOrNull(it) }
                // If state.z() holds and nextData exists, the converted entry replaces the
                // following page, its adapter slot and cover, or is appended when there is no
                // following page and the controller is on its last page; the steps below are then
                // skipped.
                if (isFixedMode && nextData != null) {
                    val mapped = CommonHelpers.f(nextData)
                    if (currentData != null) {
                        val controller = player.getPlayerController()
                        val index = position.let { it + 1 }
                        if (index >= 0 && index <= controller.pages.lastIndex) {
                            controller.pages[index] = mapped
                            controller.pageAdapter.updatePage(index, mapped)
                            controller.loadCover(mapped)
                        }
                    } else if (player.getPlayerController().isLastPage()) {
                        player.getPlayerController().addPage(mapped)
                    }
                    return Unit
                }

                // A following page that has no player subject is removed from the controller list
                // and the adapter list, and the page count change is announced.
                if (currentData != null && currentData.playerSubject == null) {
                    val controller = player.getPlayerController()
                    val index = position.let { it + 1 }
                    if (index >= 0 && index <= controller.pages.lastIndex) {
                        controller.pages.removeAt(index)
                        val adapter = controller.pageAdapter
                        if (index >= 0 && index <= adapter.pages.lastIndex) {
                            adapter.pages.removeAt(index)
                            // A single-item removal notice is only valid while the adapter's count
                            // matches its list, so a mismatch triggers a full refresh.
                            if (adapter.itemCount != adapter.pages.size) {
                                adapter.notifyDataSetChanged()
                            } else {
                                adapter.notifyItemRemoved(index)
                            }
                        }
                        controller.notifyPageCountChanged()
                    }
                }

                // A recommendation for the current page is requested only when the controller is
                // on its last page.
                val targetData = player.getPlayerController().pages.getOrNull(position)
                if (player.getPlayerController().isLastPage() && targetData != null) {
                    player.getRecommendManager().requestRecommend(targetData, false)
                }
                Unit
            }
            11 -> {
                val mode = p1 as Int
                player.viewModel.playMode.update(mode)
                Unit
            }
            12 -> {
                val subject = p1 as PlayerSubject?
                val section = player.lazyListenNowSection.value as PlayerComponentBundle
                val sourceType = section.sourceType()
                val eligible = sourceType == PlayerSourceType.FAVORITE || sourceType == PlayerSourceType.HISTORY
                val enableOverride = if (eligible && subject != null) {
                    val epSize = subject.belongToAlbum?.ep
                    // For example, ep 3 enables the override, while ep 1, ep 0 or a missing album
                    // leaves it false.
                    epSize != null && epSize > 0 && epSize > 1
                } else {
                    false
                }
                // Favorite and history sources get a true or false override, and any other source
                // clears it to null on the coordinator and on the page view manager, if present.
                if (eligible) {
                    section.uiCoordinator.hasPrevOverride = enableOverride
                    section.uiCoordinator.pageViewManager?.setHasPrevOverride(enableOverride)
                } else {
                    section.uiCoordinator.hasPrevOverride = null
                    section.uiCoordinator.pageViewManager?.setHasPrevOverride(null)
                }
                Unit
            }
            13 -> {
                val items = p1 as List<*>
                // Builds one download item per PlayerSubject and passes each through withUploader
                // with the player's current subject and playback info.
                TaskHelper.toDownloadItems(ArrayList(items.filterIsInstance<PlayerSubject>()))
                    .map { downloadItem ->
                        player.trackingHelper.withUploader(
                            downloadItem,
                            player.currentSubject,
                            player.playbackInfo,
                        )
                    }
            }
            14 -> {
                val items = p1 as List<*>
                player.viewModel.updateMediaList(items.filterIsInstance<AudioMediaItem>())
                Unit
            }
            else -> {
                // Any id without its own branch lands here, including the 15 that PlayerSupplier
                // uses, and acts like case 2.
                val subject = p1 as PlayerSubject
                if (player.needsRefresh()) {
                    player.pendingSubject = subject
                    if (PlayerFlags.isEnabled.get()) {
                        PlayerFlags.pending.set(true)
                    }
                }
                return Unit
            }
        }
    }
}
