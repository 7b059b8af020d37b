package com.transsion.fm.player.core

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.PageItemData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioPlayerDataObserver{


    /**
     * 应用专辑 Subjects
     */
    private suspend fun applyAlbumSubjects(newSubjects: List<PlayerSubject>) {
        // New subjects come first so distinctBy keeps their copy over an older one with the same
        // id. Subjects without an episode sort last.
        val merged = withContext(Dispatchers.Default) {
            (newSubjects + mergedSubjects)
                .distinctBy { it.subjectId }
                .sortedBy { it.belongToAlbum?.ep ?: Int.MAX_VALUE }
                .toMutableList()
        }
        mergedSubjects.clear()
        mergedSubjects.addAll(merged)
        pageManager.pages.getOrNull(0)?.subjectList = merged

        onSubjectListUpdated?.invoke(merged)
        
        downloadStateManager.updateDownloadStates(mergedSubjects)

        val current = playbackController.currentSubject
        if (current != null) {
          // While a load is pending, the change callback is skipped once and the flag is then
          // cleared.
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
        // Download states are refreshed regardless. Pages are rebuilt only when the signature
        // differs from the last applied one.
        if (signature == lastSignature) return
        lastSignature = signature

        pageManager.pages.clear()
        pageManager.pages.addAll(pages)
        pageManager.pageAdapter.setPages(pageManager.pages, true)
        // Swiping is enabled only with more than one page.
        pageManager.viewPager.isUserInputEnabled = pages.size > 1

        if (targetAlbumId.isNotEmpty()) {
            val index = pages.indexOfFirst { it.albumId == targetAlbumId }
            // Index 0 and a missing album (-1) leave the pager where it is.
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
