/*
 * Handles the buttons of the delete confirmation dialog that DownloadManagerFragment opens. Cancel
 * only dismisses the dialog. Confirm collects the items whose expanded flag is set, asks the tab's
 * view model to delete them, and reports the removed subject and album ids. Once deletion
 * completes, edit mode is left on the UI thread.
 */
package com.transsion.fm.download.page

import app.analytics4.AnalyticsReporter
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener
import voice.download.DownloadWrapItem

class DownloadRemoveDialogListener(
    private val fragment: DownloadManagerFragment,
) : TRDialogListener {
    override fun onLeftButtonClick(dialog: TRDialog) {
        dialog.dismiss()
    }

    override fun onRightButtonClick(dialog: TRDialog) {
        fragment.tabFragment?.let { tabFragment ->
            val exitReport: () -> Unit = { fragment.toggleEditMode() }
            // Expanded items are the selected ones; a missing adapter gives null, and deletion
            // then gets an empty list.
            val selectedList = tabFragment.adapter?.data?.map { it as DownloadWrapItem }
                ?.filter { it.expanded }
            val viewModel = tabFragment.viewModel
            viewModel?.deleteItems(selectedList ?: emptyList()) {
                // toggleEditMode touches views, so the completion callback posts it to the UI
                // thread.
                tabFragment.activity?.runOnUiThread { exitReport() }
            }
            // 移除上报
            val subjectIdList = ArrayList<String>()
            val albumIdList = ArrayList<String>()
            selectedList?.forEach {
                val result = it.list?.getOrNull(0)?.jalvaRelBean
                // An item with two or more children adds its first child's albumId. Otherwise it
                // adds its own subjectId. ArrayList.add returns true, so the fallback to the first
                // child's subjectId runs only when the item's own bean is null.
                if ((it.list?.size ?: 0) > 1) {
                    result?.albumId?.let { id ->
                        albumIdList.add(id)
                    }
                } else it.jalvaRelBean?.let {
                    subjectIdList.add(it.subjectId)
                } ?: result?.subjectId?.let {
                    subjectIdList.add(it)
                }
            }
            val subjectIds = subjectIdList.joinToString(",")
            val albumIds = albumIdList.joinToString(",")
            // This report is sent right away, without waiting for deletion to finish.
            AnalyticsReporter.reportClick(
                    "/downloads/manager",
                    mapOf(
                            "page_tab_name" to tabFragment.tab?.type.toString(),
                            "module_name" to "remove",
                            "subject_id_list" to subjectIds,
                            "album_id_list" to albumIds,
                    )
            )
        }
        // The dialog is dismissed even when no tab fragment is set.
        dialog.dismiss()
    }

}
