/*
 * Routes asynchronous results into an AudioListDialog, with the integer kind fixed at construction
 * choosing how the single invoke call reads its payload. Kind 0 copies task ids onto matching
 * adapter items. Kind 1 updates the dialog's header from one PlayerSubject. Kind 2 merges a page
 * of album sounds into the adapter according to its load direction, and any other kind rebuilds
 * the whole list from several pages when the dialog came from downloads. The callback keeps no
 * state of its own: every branch reads and writes the dialog's fields, adapter and view model
 * directly.
 */
package com.transsion.fm.player.dialog

import app.utils.AppUtils
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.AlbumInfoData
import com.transsion.fm.player.api.DataLoadDirection
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.subtitle_download.task.TaskHelper

/**
 * The payload type depends on kind: a map for 0, a PlayerSubject for 1, one AlbumInfoData for 2,
 * otherwise a list of AlbumInfoData; a payload of another type fails the cast in invoke.
 */
class AudioListDialogCallback(
    val dialog: AudioListDialog,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                data as Map<String, String>
                val currentDialog = dialog
                // Each entry maps a subjectId to a taskId, and only the first adapter item with
                // that subjectId is updated. For example, {"s1" to "t9"} sets taskId "t9" on the
                // first item whose subjectId is "s1". When the adapter is null, the entry is
                // skipped.
                data.entries.forEach { entry ->
                    val subId = entry.key
                    val taskId = entry.value
                    // Update taskId on matching subject in adapter
                    val items = currentDialog.adapter?.getItems() ?: return@forEach
                    val idx = items.indexOfFirst { it.subjectId == subId }
                    if (idx != -1) {
                        items[idx].taskId = taskId
                    }
                }
            }
            1 -> {
                val subject = data as PlayerSubject? ?: return
                val soundCount = subject.belongToAlbum?.soundNum ?: 0
                val albumId = subject.belongToAlbum?.albumId
                val subjectId = subject.subjectId
                // Accepts the subject when it is the selected one, when the dialog has no album
                // yet, or when both album ids match. With dialog album "A", subject album "B" and
                // a different selection, nothing changes.
                if (subjectId == dialog.selectedSubjectId || dialog.albumId.isNullOrEmpty() || (!albumId.isNullOrEmpty() && albumId == dialog.albumId)) {
                    if (subjectId == dialog.selectedSubjectId) {
                        dialog.loadAlbum(albumId, subject.belongToAlbum?.ep)
                    }
                    var title = subject.belongToAlbum?.title
                    // A count of 0 keeps the previous total, yet the episodes text is still
                    // rewritten from that total.
                    if (soundCount > 0) dialog.totalCount = soundCount
                    if (!title.isNullOrEmpty()) dialog.titleText?.text = title
                    dialog.episodesText?.text = "${dialog.totalCount} Episodes"
                    dialog.initialEp = subject.belongToAlbum?.ep ?: 0
                }
            }
            2 -> {
                data as AlbumInfoData?
                var albumId: String? = null
                val soundList = (data?.albumList?.soundList)?.takeIf { it.isNotEmpty() }
                if (soundList != null) {
                    // The album id comes from the first sound that carries a non-empty one.
                    albumId = soundList.firstOrNull { s -> !s.belongToAlbum?.albumId.isNullOrEmpty() }
                        ?.belongToAlbum?.albumId
                }
                // The dialog adopts a new album id when it has none. A different id returns before
                // the pending runnable is cancelled or any loading flag is reset. A page with no
                // album id goes on to be merged.
                if (!albumId.isNullOrEmpty()) {
                    if (dialog.albumId.isNullOrEmpty()) {
                        dialog.albumId = albumId
                        dialog.viewModel?.updateAlbumId(albumId!!)
                    } else if (albumId == dialog.albumId) {
                        if (dialog.albumId != albumId) dialog.albumId = albumId
                    } else {
                        return
                    }
                }
                dialog.pendingRunnable?.let { dialog.handler.removeCallbacks(it) }
                dialog.pendingRunnable = null
                dialog.isLoading = false
                val dir = data?.dataOrientation
                // Every sound is copied through TaskHelper.copyPlayerSubject, so the adapter holds
                // these copies rather than the payload objects.
                val rawList = data?.albumList?.soundList?.let { list ->
                    list.map { TaskHelper.copyPlayerSubject(it) }
                }?.let { ArrayList(it) }
                var title = soundList?.firstOrNull()?.belongToAlbum?.title ?: ""
                if (title.isNotEmpty()) dialog.titleText?.text = title
                // For the download source, the episode count is this page's size, not the pager
                // total.
                if (dialog.fromSource == "download") {
                    dialog.episodesText?.text = "${rawList?.size ?: 0} Episodes"
                }

                when (dir) {
                    // A missing direction is treated as a failed load.
                    null -> {
                        dialog.isLoading = false
                        dialog.adapter?.upFetchModule?.isUpFetching = false
                        dialog.adapter?.loadMoreModule?.loadMoreFail()
                        dialog.adapter?.upFetchModule?.isUpFetching = false
                    }
                    DataLoadDirection.INIT -> {
                        dialog.isLoading = false
                        dialog.adapter?.upFetchModule?.isUpFetching = false
                        dialog.adapter?.upFetchModule?.isUpFetching = false
                        // Up-fetch is allowed only while the view model reports canLoadForward; a
                        // null view model turns it off.
                        dialog.adapter?.upFetchModule?.isUpFetchEnable = dialog.viewModel?.canLoadForward ?: false
                        if (rawList.isNullOrEmpty()) {
                            dialog.adapter?.replaceData(ArrayList())
                            dialog.adapter?.loadMoreModule?.isEnableLoadMore = false
                            return
                        }
                        // Duplicates are dropped by subjectId, keeping the first: ids [a, b, a]
                        // become [a, b].
                        val list = rawList.filterTo(mutableListOf()) { true }.distinctBy { it.subjectId }.toMutableList()
                        dialog.updateSelection(list)
                        dialog.emptyView?.let { AppUtils.setGone(it) }
                        dialog.adapter?.replaceData(list)
                        // With no pager total, the playlist is requested again from initialEp for
                        // the current album. This happens only once the dialog is loaded, while no
                        // other load is in progress and outside the download source. Both the
                        // dialog flag and the static SoundInfoViewModel.sLoading are set first.
                        val totalCount = data?.albumList?.pager?.totalCount ?: 0
                        if (totalCount > 0) {
                            dialog.totalCount = totalCount
                            dialog.episodesText?.text = "$totalCount Episodes"
                        } else if (dialog.isLoaded && !dialog.isLoadingMore && dialog.fromSource != "download") {
                            val currentAlbumId = dialog.albumId ?: ""
                            if (currentAlbumId.isNotEmpty()) {
                                dialog.isLoadingMore = true
                                SoundInfoViewModel.sLoading.set(true)
                                dialog.viewModel?.getAlbumPlayList(dialog.initialEp, currentAlbumId, false)
                            }
                        }
                        // Further loading at the end stays enabled only while the view model
                        // reports canLoadBackward.
                        if (dialog.viewModel?.canLoadBackward == true) {
                            dialog.adapter?.loadMoreModule?.loadMoreComplete()
                        } else {
                            dialog.adapter?.loadMoreModule?.isEnableLoadMore = false
                        }
                    }
                    DataLoadDirection.FORWARD -> {
                        dialog.adapter?.upFetchModule?.isUpFetching = false
                        dialog.adapter?.upFetchModule?.isUpFetching = false
                        if (rawList.isNullOrEmpty()) {
                            dialog.adapter?.upFetchModule?.isUpFetchEnable = false
                            return
                        }
                        // Only what filterNewSubjects returns is inserted. When it returns
                        // nothing, up-fetch still follows canLoadForward, so another earlier page
                        // can be tried.
                        val newList = dialog.filterNewSubjects(rawList)
                        if (newList.isEmpty()) {
                            dialog.adapter?.upFetchModule?.isUpFetchEnable = dialog.viewModel?.canLoadForward ?: false
                        } else {
                            dialog.updateSelection(newList)
                            dialog.emptyView?.let { AppUtils.setGone(it) }
                            // Items go to index 0 of the data; the adapter notifies their positions
                            // after any header.
                            dialog.adapter?.addData(0, newList)
                            dialog.adapter?.upFetchModule?.isUpFetchEnable = dialog.viewModel?.canLoadForward ?: false
                        }
                    }
                    DataLoadDirection.BACKWARD -> {
                        dialog.isLoading = false
                        if (rawList.isNullOrEmpty()) {
                            dialog.adapter?.loadMoreModule?.isEnableLoadMore = false
                            return
                        }
                        val newDown = dialog.filterNewSubjects(rawList)
                        // A backward page that adds nothing new ends loading more at the bottom.
                        if (newDown.isEmpty()) {
                            dialog.adapter?.loadMoreModule?.isEnableLoadMore = false
                            return
                        }
                        dialog.updateSelection(newDown)
                        dialog.emptyView?.let { AppUtils.setGone(it) }
                        // Backward pages are appended to the end of the list.
                        dialog.adapter?.addData(newDown)
                        if (dialog.viewModel?.canLoadBackward == true) {
                            dialog.adapter?.loadMoreModule?.loadMoreComplete()
                        } else {
                            dialog.adapter?.loadMoreModule?.isEnableLoadMore = false
                        }
                    }
                }
            }
            else -> {
                // Only the download source uses this payload, and a null list leaves the dialog
                // unchanged.
                data as List<AlbumInfoData>?
                if (dialog.fromSource == "download" && data != null) {
                    // Pages are flattened in their given order, so duplicates are resolved in
                    // favour of the earliest page.
                    val list = data.flatMap { subRoot ->
                        subRoot.albumList?.soundList ?: emptyList()
                    }.map { TaskHelper.copyPlayerSubject(it) }
                    val list2 = list.filterTo(mutableListOf()) { true }.distinctBy { it.subjectId }.toCollection(ArrayList())
                    dialog.updateSelection(list2)
                    // The total here is the deduplicated size: three pages holding 10, 10 and 5
                    // sounds with 2 repeats give 23 Episodes.
                    dialog.subjects = list2
                    dialog.adapter?.replaceData(list2)
                    dialog.emptyView?.let { AppUtils.setGone(it) }
                    dialog.totalCount = list2.size
                    dialog.episodesText?.text = "${dialog.totalCount} Episodes"
                    // Runs after replaceData, so the selected item is already in the adapter when
                    // the list scrolls to it.
                    dialog.scrollToSelected()
                }
            }
        }
    }

}
