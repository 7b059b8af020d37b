/*
 * Builds a one-page player state from a single subject. The subject becomes the page's only
 * sub-item at index 0, and the page is published as current before download states are synced.
 */
package com.transsion.fm.appplayer.vm

import collection.CollectionUtils2
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.toPlayerSubject
import com.transsion.fm.appplayer.adapter.PlayerPageAdapter
import com.transsion.fm.appplayer.model.SwipePageModel
import java.util.concurrent.CopyOnWriteArrayList

internal fun initSingleSubjectPage(vm: AudioViewModel, subject: Subject) {
    val playerSubject = toPlayerSubject(subject)
    val albumId = playerSubject.belongToAlbum?.albumId
    val isAlbum = !albumId.isNullOrEmpty()
    val sourceType = PlayerPageAdapter.SourceType.AUDIO
    val sceneType = PlayerPageAdapter.SceneType.AUDIO
    val sideItems = CopyOnWriteArrayList(CollectionUtils2.asList(playerSubject))

    // The id is the album id when the subject's album id is non-empty, otherwise the subject id,
    // with null becoming an empty string.
    val page = SwipePageModel(
        sourceType = sourceType,
        sceneType = sceneType,
        id = if (isAlbum) albumId ?: "" else playerSubject.subjectId ?: "",
        isAlbum = isAlbum,
        subItems = sideItems,
        curSubItemIndex = 0
    )

    vm.currentPageIndex = 0
    vm.pages.value = CollectionUtils2.asList(page)
    vm.syncDownloadStates(page.subItems, 0)
}
