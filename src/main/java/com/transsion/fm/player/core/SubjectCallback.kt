/*
 * Invoked as a function, it handles one of two results depending on kind. With kind 0, param is a
 * loaded PlayerSubject and callback is a PlayerActionDispatcher. Any other kind takes an album
 * play list as param and, as callback, the PlayerSubject whose album was requested. The kind 0
 * path does one of four things. A null result adds a placeholder page. A subject awaited by the
 * recommend loader is appended as a page. A pending first load fills its page and preloads the
 * album list through a new kind 1 SubjectCallback. Any other subject becomes current: it is
 * optionally merged into the page's subject, fills the first page, is dispatched or merged, and is
 * played or reported. The state fields currentSubjectId, pendingSubjectIds, requestedAlbumIds and
 * missingFields carry progress between calls.
 */
package com.transsion.fm.player.core

import app.player.action.PlayerActionDispatcher
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.api.RadioScheduleInfo
import com.transsion.fm.player.utils.SubjectFieldChecker

/**
 * 主题回调处理器
 */
class SubjectCallback(
    val state: AudioPlayerState,
    val callback: Any?,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * param and callback are cast to the types that fit kind, so a wrong pairing throws
     * ClassCastException.
     */
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
            var playerSubject = param as PlayerSubject? ?: run {
                // A null result builds a placeholder only when there is no page and no subject id
                // yet. Otherwise it is ignored.
                if (state.pageManager.getPageCount() == 0 && state.currentSubjectId == null) {
                    // A page index that is null, 0 or negative becomes a null subjectType.
                    val initialPageIndex = state.getPageIndex.invoke()?.takeIf { it > 0 }
                    // Marking the id stops later null results from adding placeholders, while any
                    // real subject id still differs from it and passes the change check below.
                    state.currentSubjectId = "__empty_placeholder__"
                    val initialScheduleInfo = state.getScheduleInfo.invoke() as RadioScheduleInfo?
                    val emptyPageData = PageItemData(
                        playerSubject = null,
                        subjectType = initialPageIndex,
                        albumId = "",
                        soundId = "",
                        subjectList = null,
                        recommendData = null,
                        recommendAlbum = null,
                        isLoaded = false,
                        isPlaying = false,
                        isFromDownload = false,
                        radioScheduleInfo = initialScheduleInfo
                    )
                    state.pageManager.setInitialPage(emptyPageData)
                }
                return
            }

            val subjectId = playerSubject.subjectId
            val currentPageSoundId = state.pageManager.getCurrentPage()?.soundId ?: ""
            // When the current page has an empty soundId, as the placeholder does, the subject
            // never needs a rotation.
            val needRotate = currentPageSoundId.isNotEmpty() && subjectId != currentPageSoundId
            val newRadio = playerSubject.resources?.radioList?.firstOrNull()
            val newProgram = newRadio?.currentProgram
            val oldRadio = state.pageManager.getCurrentPage()?.playerSubject?.resources?.radioList?.firstOrNull()
            val oldProgram = oldRadio?.currentProgram
            // Lets a repeat of the current subject through when its first radio now has a
            // currentProgram that the page's copy lacked.
            val needUpdateProgram = subjectId == state.currentSubjectId && oldProgram == null && newProgram != null

            // Null or blank ids are dropped. So are repeats of the current id, unless they bring a
            // new program.
            if (subjectId != null && subjectId.isNotBlank() &&
                (subjectId != state.currentSubjectId || needUpdateProgram)
            ) {
                val recommendPage = state.recommendManager.pageData
                // The sound the recommend loader is waiting for fills that page, which is
                // appended; the subject is not made current or played here.
                if (recommendPage != null && playerSubject.subjectId == recommendPage.soundId) {
                    recommendPage.playerSubject = playerSubject
                    recommendPage.subjectType = playerSubject.subjectType
                    recommendPage.isLoaded = true

                    state.recommendManager.pageManager.addPage(recommendPage)
                    RecommendLoader.reportCover(playerSubject)
                    state.recommendManager.pageData = null
                    state.recommendManager.updateState(AudioPlayerRecommendManager.RecommendState.NORMAL)

                    val pendingEp = state.recommendManager.pendingEpisode
                    // If a navigation was waiting for this sound, playerInfo gets its direction
                    // and the subject, and then the pending request is cleared.
                    if (pendingEp != null && playerSubject.subjectId == pendingEp.soundId) {
                        state.recommendManager.playerInfo?.invoke(pendingEp.direction, playerSubject)
                        state.recommendManager.clearPending()
                    }

                    state.updateAlbumInfo(playerSubject)
                    return
                }

                // remove returns true only the first time for an id, so the first-load branch runs
                // once per queued id.
                val isFirstLoad = state.pendingSubjectIds.remove(subjectId)

                if (isFirstLoad) {
                    // Clears the page's subjectList to an empty list and sets its subject; the
                    // album list fills the subjectList later.
                    state.pageManager.updatePageSubject(subjectId, ArrayList<Any>(), playerSubject)

                    val albumId = playerSubject.belongToAlbum?.albumId ?: ""
                    // add returns false for albums already requested, so each album's play list is
                    // preloaded at most once for this state.
                    if (albumId.isNotEmpty() && state.requestedAlbumIds.add(albumId)) {
                        val ep = playerSubject.belongToAlbum?.ep ?: 1
                            // The kind 1 callback carries this subject so the list result is
                            // attached to this sound's page.
                            val nextCallback: (Any?) -> Unit = SubjectCallback(state, playerSubject, 1)

                        state.player.preloadAlbumPlayList(ep, albumId, nextCallback)
                    }

                    return
                }

                // Continues when the current page has no soundId or already holds this subject.
                if (!needRotate || state.pendingSubjectIds.contains(subjectId)) {
                    state.currentSubjectId = subjectId

                    // With keepFavoriteInfo, the new fields are merged into the page's existing
                    // subject object, and that object is used from here on.
                    playerSubject = if (state.keepFavoriteInfo) {
                        val currentPlayerSubject = state.pageManager.getCurrentPage()?.playerSubject
                        if (currentPlayerSubject != null && currentPlayerSubject.subjectId == playerSubject.subjectId) {
                            when {
                                // Both branches copy a non-null new favInfo, so the new value wins
                                // whenever present and the old one stays otherwise.
                                currentPlayerSubject.favInfo == null && playerSubject.favInfo != null -> {
                                    currentPlayerSubject.favInfo = playerSubject.favInfo
                                }
                                playerSubject.favInfo != null -> {
                                    currentPlayerSubject.favInfo = playerSubject.favInfo
                                }
                            }

                            // The title and cover are filled only when the existing ones are
                            // empty.
                            if ((currentPlayerSubject.title).isNullOrEmpty()) {
                                currentPlayerSubject.title = playerSubject.title
                            }

                            if ((currentPlayerSubject.cover?.url ?: "").isEmpty() && playerSubject.cover != null) {
                                currentPlayerSubject.cover = playerSubject.cover
                            }

                            val pAlbum = currentPlayerSubject.belongToAlbum
                            val nAlbum = playerSubject.belongToAlbum
                            if (pAlbum == null && nAlbum != null) {
                                currentPlayerSubject.belongToAlbum = nAlbum
                            } else if (pAlbum != null && nAlbum != null) {
                                // The album cover is taken when the old URL is null or empty.
                                if ((pAlbum.cover?.url?.isEmpty() ?: true) && nAlbum.cover != null) {
                                    pAlbum.cover = nAlbum.cover
                                }
                                if (pAlbum.title.isNullOrEmpty() && !nAlbum.title.isNullOrEmpty()) {
                                    pAlbum.title = nAlbum.title
                                }
                            }

                            val pRes = currentPlayerSubject.resources
                            val isAudioEmpty = pRes?.audioList.isNullOrEmpty()
                            val isRadioEmpty = pRes?.radioList.isNullOrEmpty()

                            // The new resources replace the old ones whole only when the old have
                            // no audio and no radio entries. Otherwise only the first radio's
                            // missing currentProgram is filled in.
                            if (isAudioEmpty && isRadioEmpty && playerSubject.resources != null) {
                                currentPlayerSubject.resources = playerSubject.resources
                            } else if (playerSubject.resources != null && pRes != null) {
                                val pRadio = pRes.radioList?.firstOrNull()
                                val nRadio = playerSubject.resources?.radioList?.firstOrNull()

                                if (pRadio != null && pRadio.currentProgram == null && nRadio?.currentProgram != null) {
                                    pRadio.currentProgram = nRadio.currentProgram
                                }
                            }

                            currentPlayerSubject
                        } else {
                            playerSubject
                        }
                    } else {
                        playerSubject
                    }

                    val pageCount = state.pageManager.pages.size
                    // A single page without a subject is the placeholder, so it is replaced in
                    // place instead of another page being added.
                    val shouldReplace = pageCount == 1 && state.pageManager.getCurrentPage()?.playerSubject == null

                    if (pageCount == 0 || shouldReplace) {
                        val subjectType = playerSubject.subjectType
                        val albumId = playerSubject.belongToAlbum?.albumId ?: ""
                        val llScheduleInfo = (state.getScheduleInfo.invoke() as RadioScheduleInfo?)
                        // isLoaded starts true only for the SUBJECT_ID entry; a SUBJECT_JSON page
                        // is marked loaded below.
                        val pageData = PageItemData(
                            playerSubject = playerSubject,
                            subjectType = subjectType,
                            albumId = albumId,
                            soundId = subjectId,
                            subjectList = null,
                            recommendData = null,
                            recommendAlbum = null,
                            isLoaded = (state.entryType == AudioPlayerDataObserver.EntryType.SUBJECT_ID),
                            isPlaying = true,
                            isFromDownload = false,
                            radioScheduleInfo = llScheduleInfo
                        )
                        if (shouldReplace) {
                            state.pageManager.replacePage(pageData)
                        } else {
                            state.pageManager.setInitialPage(pageData)
                        }
                    }

                    if (state.entryType == AudioPlayerDataObserver.EntryType.SUBJECT_JSON) {
                        val currentPage = state.pageManager.getCurrentPage()
                        if (currentPage != null && !currentPage.isLoaded) {
                            currentPage.isLoaded = true
                        }
                        // The page's subject is refreshed unless FAVORITE is the only missing
                        // field.
                        if (!(state.missingFields.size == 1 && state.missingFields.contains(SubjectFieldChecker.MissingField.FAVORITE))) {
                            state.pageManager.updateCurrentSubject(playerSubject)
                        }
                    }

                    // For a JSON entry with missing fields, the merger gets the subject and the
                    // set, and the set is cleared so this happens once. Every other case goes to
                    // the dispatcher.
                    if (state.entryType == AudioPlayerDataObserver.EntryType.SUBJECT_JSON && state.missingFields.isNotEmpty()) {
                        state.onSubjectListUpdated?.invoke(playerSubject, state.missingFields)
                        state.missingFields = emptySet()
                    } else {
                            (callback as PlayerActionDispatcher).invoke(playerSubject)
                    }

                    val sub = playerSubject
                    // currentSubject is set before the choice between playing now and only
                    // reporting the update.
                    state.playbackController.currentSubject = sub
                    if (state.shouldPlayNow.invoke()) {
                        state.playbackController.playSubject(sub)
                    } else {
                        state.onSubjectUpdated.invoke(sub)
                    }
                    // updateAlbumInfo requests the album list only when the album id is non-empty
                    // and differs from currentAlbumId.
                    state.updateAlbumInfo(sub)
                }
            }
        }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val subjectList = param as List<Any>
                // An empty list changes nothing. Otherwise the items are copied and set on the
                // page of the carried subject, and a null subjectId is looked up as an empty id.
                if (subjectList.isNotEmpty()) {
                    val anyList = ArrayList<Any>(subjectList.size)
                    for (item in subjectList) {
                        anyList.add(item)
                    }
                    val subject = callback as PlayerSubject
                    state.pageManager.updatePageSubject(subject.subjectId ?: "", anyList, subject)
                }
            }
        }

    }
}
