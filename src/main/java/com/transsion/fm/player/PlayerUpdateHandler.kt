/*
 * Dispatches a two-argument callback to one of six player updates chosen by kind: recommend state,
 * switching the current subject, refreshing the play index, album and episode config, and the
 * previous and next overrides. Each branch casts p1 and p2 to the types it expects, so a caller
 * must pass arguments that match its kind or the cast throws. The last two branches store a
 * nullable Boolean on the listen-now UI coordinator, where null means no override, and forward it
 * to the page view manager.
 */
package com.transsion.fm.player

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.AudioPlayerRecommendManager.RecommendState
import com.transsion.fm.player.source.PlayerSourceType
import com.transsion.subtitle_download.task.TaskHelper

class PlayerUpdateHandler(
    val owner: AudioPlayerSourceController,
    val kind: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> owner.updateRecommendState(p1 as RecommendState, p2 as Int?)
            1 -> {
                val navItem = p1 as PageItemData
                val subject = p2 as PlayerSubject
                with(owner) {
                    relatedSection.viewManagerBinder.refreshCurrentPage(navItem)
                    this.currentSubject = subject
                    // Missing subject or album ids are stored on the activity as empty strings,
                    // not null.
                    activity.subjectId = subject.subjectId.orEmpty()
                    activity.albumId = (subject.belongToAlbum?.albumId.orEmpty())
                    navItem.playerSubject = subject
                    getPlayerController().updateCurrentSubject(subject)
                    getQueueManager().currentSubject = subject
                    playerHolder.setCurrentSubject(subject)
                    // On an empty playlist the list sync is skipped, but the subject is still
                    // played below.
                    if (playlist.isNotEmpty()) {
                        playerHolder.setSubjectList(playlist)
                        // The playlist is copied into a new ArrayList before conversion, and each
                        // item is tagged using the current subject and playback info.
                        val trackingMediaItemList = TaskHelper.toDownloadItems(ArrayList(playlist)).map { mediaItem ->
                            trackingHelper.withUploader(mediaItem, currentSubject, playbackInfo)
                        }
                        val hostViewModel = viewModel
                        hostViewModel.updateMediaList(trackingMediaItemList)
                        hostViewModel.refreshCurrentPlayIndex(
                            subject.belongToAlbum?.ep ?: 0,
                            subject.subjectId,
                        )
                    }
                    // Play is requested only after the controller, queue manager and holder have
                    // all been given the new subject.
                    getQueueManager().playSubject(subject)
                    val entryData = playbackInfo
                    trackingHelper.updateOps(entryData?.ops.orEmpty(), currentSubject, entryData)
                }
            }
            2 -> {
                // p2 is cast to a non-null Int, so a null index throws here, while the subject id
                // may be null.
                val subjectId = p1 as String?
                owner.viewModel.refreshCurrentPlayIndex(p2 as Int, subjectId)
            }
            3 -> {
                val albumId = p1 as String
                val episode = p2 as Int?
                with(owner) {
                    // The album id is written only when it is non-empty and differs from the
                    // current one, and a null episode keeps the current index.
                    if (albumId.isNotEmpty() && playerConfig.currentAlbumId != albumId) {
                        playerConfig.updateAlbumId(albumId)
                    }
                    if (episode != null) {
                        playerConfig.setCurrentIndex(episode)
                    }
                }
            }
            4 -> {
                val navItem = p1 as PageItemData?
                val playerSubject = p2 as PlayerSubject?
                val listenNow = owner.listenNowSection.value
                val isPlayer = listenNow.isPlayingProvider()
                val entry = listenNow.sourceType()
                // An override is computed only while playing, for an item not from downloads, with
                // an OPERATE or LISTEN_NOW source; otherwise it is null.
                listenNow.uiCoordinator.hasPrevOverride =
                    if (isPlayer && (navItem == null || !navItem.isFromDownload) && (entry == PlayerSourceType.OPERATE || entry == PlayerSourceType.LISTEN_NOW)) {
                        val hasPrev = listenNow.canNavigateProvider()
                        // A missing item or subject forces false even when the provider reports it
                        // can navigate back.
                        if (navItem == null || playerSubject == null) {
                            false
                        } else if (hasPrev) {
                            true
                        } else {
                            fun prevSiblingKey(): String {
                                val explicit = navItem.albumId
                                return if (explicit.isNotEmpty()) explicit else playerSubject.belongToAlbum?.albumId.orEmpty()
                            }

                            val aid = prevSiblingKey()
                            if (aid.isNotEmpty()) {
                                // 同专辑内按集数排序，当前条目不在首位时才有上一条
                                val siblings = navItem.subjectList
                                    ?.filter { it.belongToAlbum?.albumId == aid }
                                    ?.sortedBy { it.belongToAlbum?.ep }
                                    .orEmpty()
                                if (siblings.size > 1) {
                                    val currentId = playerSubject.subjectId.orEmpty()
                                    // Example: siblings sorted by episode are A, B, C; current B
                                    // gives index 1, so true; current A gives 0 and an unknown id
                                    // gives -1, both false.
                                    siblings.indexOfFirst { it.subjectId == currentId } > 0
                                } else {
                                    false
                                }
                            } else {
                                false
                            }
                        }
                    } else {
                        null
                    }
                listenNow.uiCoordinator.pageViewManager?.setHasPrevOverride(listenNow.uiCoordinator.hasPrevOverride)
            }
            else -> {
                val navItem = p1 as PageItemData?
                val playerSubject = p2 as PlayerSubject?
                val listenNow = owner.listenNowSection.value
                val entry = listenNow.sourceType()
                // Only FAVORITE and HISTORY sources set it: type 2 subjects get false, others get
                // false only when no album id is found, else null.
                listenNow.uiCoordinator.hasNextOverride = if (entry == PlayerSourceType.FAVORITE || entry == PlayerSourceType.HISTORY) {
                    if (playerSubject == null) {
                        null
                    } else if (playerSubject.subjectType != 2) {
                        val explicit = navItem?.albumId.orEmpty()
                        val aid = if (explicit.isNotEmpty()) explicit else playerSubject.belongToAlbum?.albumId.orEmpty()
                        // 无专辑时禁止下一条，否则不覆盖
                        if (aid.isEmpty()) false else null
                    } else {
                        false
                    }
                } else {
                    null
                }
                // The same stored value, null included, goes to the page view manager when one is
                // set.
                listenNow.uiCoordinator.pageViewManager?.setHasNextOverride(listenNow.uiCoordinator.hasNextOverride)
            }
        }
    }
}
