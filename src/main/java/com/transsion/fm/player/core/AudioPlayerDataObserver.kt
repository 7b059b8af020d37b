/*
 * Takes album data as it is delivered and turns it into player pages and sound lists. With `kind`
 * 0, one album's sounds fill the pending recommend page or an existing page found by content id.
 * If neither applies, they are merged later into the player state's item list. With any other
 * `kind`, a list of downloaded albums becomes one page per album: download states are refreshed,
 * and the pages are replaced only when their signature differs from the last one applied. All
 * shared state lives in the `AudioPlayerState` controller, and the deferred work runs in
 * coroutines on the activity's lifecycle scope after `invoke` returns.
 */
package com.transsion.fm.player.core

import androidx.lifecycle.lifecycleScope
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.AudioPlayerActivity
import com.transsion.fm.player.api.AlbumInfoData
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.core.AudioPlayerRecommendManager.RecommendState
import com.transsion.subtitle_download.task.TaskHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * `kind` chooses how `invoke` casts its argument. Value 0 expects an `AlbumInfoData?`, and every
 * other value expects a `List<AlbumInfoData>?`, so an argument of the wrong type throws at the
 * cast.
 */
class AudioPlayerDataObserver(
    private val controller: AudioPlayerState,
    private val activity: AudioPlayerActivity,
    private val kind: Int
) : Function1<Any?, Unit> {

    // The page, playback and download state that the album updates below apply to, all held by
    // the player state: the merged subjects are its items, the last applied download signature its
    // pendingSubjectId, and a changed current subject goes to its onSubjectUpdated.
    private val pageManager get() = controller.pageManager
    private val playbackController get() = controller.playbackController
    private val downloadStateManager get() = controller.downloadStateManager
    private val onSubjectListUpdated get() = controller.onSubjectListUpdated
    private val onCurrentSubjectChanged: ((PlayerSubject) -> Unit)? get() = controller.onSubjectUpdated

    private companion object {
        /** One lock for all observers: a new observer is built for every album delivery. */
        val mergeLock = Mutex()
    }

    /**
     * The getter returns the controller's own list object, so `clear` and `addAll` on it change
     * `controller.items` directly.
     */
    @Suppress("UNCHECKED_CAST")
    private val mergedSubjects: MutableList<PlayerSubject>
        get() = controller.items as MutableList<PlayerSubject>

    /**
     * While this is true, the next `applyAlbumSubjects` skips the current-subject callback once
     * and then resets the flag.
     */
    private var pendingLoad: Boolean
        get() = controller.pendingLoad
        set(value) {
            controller.pendingLoad = value
        }

    private var lastSignature: String?
        get() = controller.pendingSubjectId
        set(value) {
            controller.pendingSubjectId = value
        }

    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
// Album sounds loaded: apply them to the pending page
                val data = p1 as AlbumInfoData?
                val playerSubjectList = data?.albumList?.soundList
                if (playerSubjectList != null && playerSubjectList.isNotEmpty()) {
// Album id of the first sound that belongs to an album

                    var resolvedAid = playerSubjectList.firstOrNull {
                        it.belongToAlbum?.albumId?.isNotEmpty() == true
                    }?.belongToAlbum?.albumId ?: ""

                    val recommendManager = controller.recommendManager
                    val pageData = recommendManager.pageData
                    // The list that gets edited and stored is this mapped list, one
                    // `TaskHelper.copyPlayerSubject` result per sound, not the delivered list.
                    val convertedList = playerSubjectList.map<PlayerSubject, PlayerSubject> {
                        TaskHelper.copyPlayerSubject(it)
                    }.toMutableList()
                    val recommendAlbum = pageData?.recommendAlbum
                    // Rejects the data only when both ids are non-empty and differ. For example,
                    // page "a1" with sounds from "a2" gives false, while page "a1" with no album
                    // id in the sounds gives true.
                    val handled = if (pageData != null
                        && (pageData.albumId ?: "").isNotEmpty()
                        && resolvedAid.isNotEmpty()
                    ) pageData.albumId == resolvedAid else true
                    var applied = false
                    if (handled) {
// Inject latest album info
                        if (recommendAlbum != null) {
                            // Only sounds that already have a `belongToAlbum` get the recommended
                            // album's details, and a `soundNum` that is not numeric becomes null.
                            for (s in convertedList) {
                                s.belongToAlbum?.let {
                                    it.albumId = recommendAlbum.albumId
                                    it.title = recommendAlbum.title
                                    it.cover = recommendAlbum.cover
                                    it.soundNum = recommendAlbum.soundNum?.toIntOrNull()
                                }
                            }
                        }
                        val pageManager = recommendManager.pageManager
                        // A pending recommend page takes the whole list with the first sound as
                        // its subject, is added as a loaded page, and is then cleared from the
                        // manager.
                        if (pageData != null) {
                            val first = convertedList.firstOrNull()
                            pageData.playerSubject = first
                            pageData.subjectList = convertedList
                            pageData.subjectType = first?.subjectType ?: pageData.subjectType
                            applied = true
                            pageData.isLoaded = true
                            first?.let { RecommendLoader.reportCover(it) }
                            pageManager.addPage(pageData)
                            recommendManager.pageData = null
                            recommendManager.updateState(RecommendState.NORMAL)
// If still waiting for recommend callback, invoke with first sound
                            recommendManager.pendingAlbum?.let { pending ->
                                recommendAlbum?.albumId?.let { resolvedAid = it }
                                if (pending.albumId == resolvedAid) {
                                    val playerSubject = pageData.playerSubject
                                    if (playerSubject != null) {
                                        recommendManager.playerInfo?.invoke(
                                            pending.direction,
                                            playerSubject
                                        )
                                        recommendManager.clearPending()
                                    }
                                }
                            }
                        } else {
// Fallback: existing page by subjectId
                            val contentId = recommendManager.contentId
                            if (contentId != null) {
                                val initial = convertedList.firstOrNull { it.subjectId == contentId }
                                if (initial != null) {
                                    applied = pageManager.updatePageSubject(
                                        contentId,
                                        convertedList,
                                        initial
                                    )
                                    if (applied) {
                                        RecommendLoader.reportCover(initial)
                                        recommendManager.contentId = null
                                        recommendManager.updateState(RecommendState.NORMAL)
                                        recommendManager.pendingAlbum?.let { pending ->
                                            if (pending.albumId == resolvedAid) {
                                                recommendManager.playerInfo?.invoke(pending.direction, initial)
                                                recommendManager.clearPending()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
// If initial failed/stale, update later
                    if (!applied) {
                        val deferredList = playerSubjectList.map<PlayerSubject, PlayerSubject> {
                            TaskHelper.copyPlayerSubject(it)
                        }.toMutableList()
                        activity.lifecycleScope.launch {
                            if (deferredList.isNotEmpty()) {
                                applyAlbumSubjects(deferredList)
                            }
                        }
                    }
                }
            }

            else -> {
// Downloaded albums: build one page per album
                val downloadData = p1 as List<AlbumInfoData>?
                if (downloadData != null && downloadData.isNotEmpty()) {
                    // Empty when there is no current subject. Matching is then skipped, and each
                    // page shows its album's first sound.
                    val currentSubjectId = controller.currentSubjectId.orEmpty()
                    var aid = ""
                    val allSubjects = ArrayList<PageItemData>()
                    for (albumInfo in downloadData) {
                        val soundList = albumInfo.albumList?.soundList
                        if (soundList == null || soundList.isEmpty()) continue
                        val mutableList = soundList.map<PlayerSubject, PlayerSubject> {
                            TaskHelper.copyPlayerSubject(it)
                        }.toMutableList()
                        var matchedSound: PlayerSubject? = null
                        if (currentSubjectId.length > 0) matchedSound =
                            mutableList.firstOrNull { it.subjectId == currentSubjectId }
                        val activeSound = matchedSound ?: mutableList.firstOrNull() ?: continue
                        val albumId = activeSound.belongToAlbum?.albumId ?: ""
                        if (matchedSound != null && aid.isEmpty()) aid = albumId

                        allSubjects.add(
                            PageItemData(
                                playerSubject = activeSound,
                                subjectType = activeSound.subjectType,
                                albumId = albumId,
                                soundId = activeSound.subjectId ?: "",
                                subjectList = mutableList,
                                isLoaded = true,
                                isFromDownload = true
                            )
                        )
                    }
// Flatten all pages' subjects
                    val newSubjectIds = allSubjects.flatMap { it.subjectList ?: emptyList() }.toMutableList()
                    activity.lifecycleScope.launch {
                        if (newSubjectIds.isNotEmpty()) {
                            refreshDownloadStates(newSubjectIds)
                        }
                    }
// Signature of the built pages, compared with the last one to detect changes
                    val currentBuf = StringBuilder()
                    // Encodes the target album and each page's album, shown sound and size. For
                    // example: "targetAlbumId=a1|pages=2|a1:s3:5|a2:s1:3".
                    currentBuf.append("targetAlbumId=").append(aid)
                        .append("|pages=").append(allSubjects.size)
                    for (pg in allSubjects) {
                        currentBuf.append("|").append(pg.albumId).append(":")
                            .append(pg.soundId).append(":")
                            .append(pg.subjectList?.size ?: -1)
                    }
                    val currentSignature = currentBuf.toString()

                    // `pendingSubjectId` is where `applyDownloadedAlbums` stores the last applied
                    // signature, so an identical delivery causes no page rebuild.
                    val uiUpdateNeeded =
                        currentSignature != controller.pendingSubjectId


                    activity.lifecycleScope.launch {
                        val data = newSubjectIds
                        // The pages are replaced only when the signature changed, at least one
                        // page was built and an album contains the current sound.
                        if (uiUpdateNeeded && allSubjects.isNotEmpty() && aid.isNotEmpty()) {
                            applyDownloadedAlbums(data, uiUpdateNeeded, currentSignature, allSubjects, aid)
                        }
                    }
                }
            }
        }
    }



    /**
     * 应用专辑 Subjects
     */
    private suspend fun applyAlbumSubjects(newSubjects: List<PlayerSubject>) {
        // The shared lock covers the whole read–merge–write of the item list, including the
        // background sort. Two concurrent deliveries therefore cannot both merge from the same old
        // snapshot.
        val merged = mergeLock.withLock {
            val snapshot = mergedSubjects.toList()
            val result = withContext(Dispatchers.Default) {
                (newSubjects + snapshot)
                    .distinctBy { it.subjectId }
                    .sortedBy { it.belongToAlbum?.ep ?: Int.MAX_VALUE }
                    .toMutableList()
            }
            mergedSubjects.clear()
            mergedSubjects.addAll(result)
            // The first page gets the merged `result` list, while the item list gets its own copy
            // of the same elements.
            pageManager.pages.getOrNull(0)?.subjectList = result
            result
        }

        // The playlist and current-subject callbacks run after the lock is released, so they
        // cannot hold up other merges.
        playbackController.onPlaylistChanged?.invoke(merged)
        
        downloadStateManager.updateDownloadStates(mergedSubjects)

        // When `pendingLoad` is set, one merge is consumed without notifying and clears the flag.
        // Later merges then notify as usual.
        val current = playbackController.currentSubject
        if (current != null) {
          if (!pendingLoad) {
            onCurrentSubjectChanged?.invoke(current)
          }
          if (pendingLoad) pendingLoad = false
        }
    }

    /**
     * 仅刷新已下载专辑的下载状态
     */
    private suspend fun refreshDownloadStates(allSubjects: List<PlayerSubject>) {
        downloadStateManager.updateDownloadStates(allSubjects)
    }

    private suspend fun applyDownloadedAlbums(
        allSubjects: List<PlayerSubject>,
        shouldUpdatePages: Boolean,
        signature: String,
        pages: List<PageItemData>,
        targetAlbumId: String
    ) {
        downloadStateManager.updateDownloadStates(allSubjects)
        if (!shouldUpdatePages) return
        // Checked again after the suspending download update, because another delivery may have
        // applied the same signature in the meantime. The signature is stored before the pages
        // change.
        if (signature == lastSignature) return
        lastSignature = signature

        pageManager.pages.clear()
        pageManager.pages.addAll(pages)
        // Swiping is enabled only when there is more than one page.
        pageManager.pageAdapter.setPages(pageManager.pages, true)
        pageManager.viewPager.isUserInputEnabled = pages.size > 1

        if (targetAlbumId.isNotEmpty()) {
            // The view moves only for an index greater than 0. Index 0 and a missing album (-1)
            // both leave the current position as it is.
            val index = pages.indexOfFirst { it.albumId == targetAlbumId }
            if (index > 0) {
                val newPos = pageManager.pageAdapter.toInfinitePosition(index)
                pageManager.viewPager.setCurrentItem(newPos, false)
                pageManager.currentIndex = newPos
            }
        }
        pageManager.notifyPageCountChanged()
    }



    enum class EntryType {
        SUBJECT_JSON, SUBJECT_ID
    }
}
