/*
 * Handles the remove-confirmation dialog. Cancel only dismisses it. Delete collects the records
 * marked selected in the current tab's adapter, asks the tab's view model to delete them, and
 * reports the removal. The callback given to deleteItems passes onItemsDeleted a lambda that
 * toggles the fragment's edit mode. The analytics event is sent right after the delete request is
 * made, without waiting for that callback.
 */
package com.transsion.fm.history.page

import app.analytics4.AnalyticsReporter
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener

class RemoveDialogListener(
    private val fragment: HistoryFragment
) : TRDialogListener {

    override fun onLeftButtonClick(dialog: TRDialog) {
        dialog.dismiss()
    }

    override fun onRightButtonClick(dialog: TRDialog) {
        val tabFragment = fragment.tabFragment
        // With no tab page, nothing is deleted or reported, but the dialog is still dismissed.
        if (tabFragment != null) {
            val onDeleted = { fragment.setTitleEditLayout() }
            // This is null when the tab has no adapter. Rows without a record are dropped, so the
            // list holds only selected records.
            val selectedList = tabFragment.adapter?.data?.filter {
                it.historyData?.selected ?: false
            }?.mapNotNull {
                it.historyData
            }
            tabFragment.viewModel?.deleteItems(selectedList) {
                tabFragment.onItemsDeleted(onDeleted)
            }
            // Items with an album id are reported as albums, the rest as subjects
            val subjectIdList = ArrayList<Any?>()
            val albumIdList = ArrayList<String>()
            selectedList?.forEach {
                val albumId = it.albumId
                if (albumId != null) {
                    albumIdList.add(albumId)
                } else {
                    subjectIdList.add(it.subjectId)
                }
            }
            AnalyticsReporter.reportClick(
                "/history/manager", mapOf(
                    "page_tab_name" to tabFragment.tab?.type.toString(),
                    "module_name" to "remove",
                    "subject_id_list" to subjectIdList.joinToString(","),
                    "album_id_list" to albumIdList.joinToString(",")
                )
            )
        }
        dialog.dismiss()
    }

}
