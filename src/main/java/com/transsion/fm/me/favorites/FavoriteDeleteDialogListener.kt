/*
 * Handles the two buttons of the delete-confirmation dialog for the favorites screen. The left
 * button only closes the dialog. The right button shows a loading dialog on the fragment and
 * collects the selected favorites from the current tab's adapter. It then sends one batch cancel
 * request, handing the result to DeleteResultCallback, and reports a "remove" click. It reads and
 * writes state that lives on FavoriteFragment (loadingDialog, tabFragment), so it must be built
 * with the fragment whose tab is on screen.
 */
package com.transsion.fm.me.favorites

import app.favorites.FavoriteWrapper
import app.analytics4.AnalyticsReporter
import androidx.lifecycle.lifecycleScope
import com.transsion.base.deps.favorite.FavoriteBatchRequest
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteRequest
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener
import com.transsion.fm.me.favorites.tab.DeleteResultCallback

class FavoriteDeleteDialogListener(private val fragment: FavoriteFragment): TRDialogListener {
    override fun onLeftButtonClick(dialog: TRDialog) {
        dialog.dismiss()
    }

    override fun onRightButtonClick(dialog: TRDialog) {
        // The loading dialog is stored on the fragment so that code outside this listener can
        // reach it.
        fragment.loadingDialog = LoadingDialog()
        fragment.loadingDialog?.show(fragment.childFragmentManager, "FavoriteTabFragment")
        fragment.tabFragment?.apply {
            val callback = androidx.room.coroutines.DeferredAction(fragment, 20)
            // Only FavoriteWrapper rows whose item is marked selected are kept. Rows of other
            // types and rows with a null item are dropped.
            val selectedItems =
                adapter?.data?.filterIsInstance<FavoriteWrapper>()?.filterTo(ArrayList()) { it.item?.isSelected == true }
            // With nothing selected, no request and no analytics event are sent.
            if (!selectedItems.isNullOrEmpty()) {
                // The id is the album id if present, else the subject id, else an empty string.
                // For example, a wrapper with no album and subject id "s1" becomes
                // FavoriteRequest("s1", contentType).
                val favoriteRequest = selectedItems.map { wrapper ->
                    val id = wrapper.item?.album?.albumId
                        ?: wrapper.item?.subject?.subjectId
                        ?: ""
                    val contentType = wrapper.item?.contentType ?: ""
                    FavoriteRequest(id, contentType)
                }
                val batchRequest = FavoriteBatchRequest(favoriteRequest)
                // The request runs in the tab's view-lifecycle scope. DeleteResultCallback
                // receives the same selected list, the tab, and the callback built above.
                FavoriteManager.cancelFavoriteList(viewLifecycleOwner.lifecycleScope, batchRequest, DeleteResultCallback(selectedItems, this, callback))
                // Subject and album ids are joined separately, and items without that kind of id
                // are skipped. For example, one album "a1" and one subject "s1" give album_id_list
                // "a1" and subject_id_list "s1".
                AnalyticsReporter.reportClick("/me/favorites", mapOf(
                    "page_tab_name" to tabData?.tabId,
                    "module_name" to "remove",
                    "subject_id_list" to selectedItems.mapNotNull { it.item?.subject?.subjectId }.joinToString(","),
                    "album_id_list" to selectedItems.mapNotNull { it.item?.album?.albumId }.joinToString(",")
                ))
            }
        }
        // The dialog is dismissed in every case, whether or not anything was selected.
        dialog.dismiss()
    }
}
