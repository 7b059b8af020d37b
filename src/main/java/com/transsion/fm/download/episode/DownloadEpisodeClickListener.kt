/*
 * Routes clicks on the downloaded episodes screen to its fragment by action code. Codes 0, 1 and 3
 * toggle edit mode, and 1 and 3 also report a cancel click. Code 2 opens a delete confirmation.
 * Any other code finishes the host activity.
 */
package com.transsion.fm.download.episode

import app.analytics4.AnalyticsReporter
import android.view.View
import com.transsion.base.widgets.dialog.TRDialogBuilder
import com.transsion.baseui.resource.R
import downloadlist.DownloadGroupItem

class DownloadEpisodeClickListener(private val fragment: DownloadEpisodeFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.toggleEditMode()
            1 -> {
                fragment.toggleEditMode()
                AnalyticsReporter.reportClick("/download/episodes", mapOf("module_name" to "cancel"))
            }
            2 -> {
                // Counts the groups whose expanded flag is set and passes that count into the
                // confirmation message; the count is null when the fragment has no adapter.
                val titles = fragment.adapter?.data?.count { (it as DownloadGroupItem).expanded }
                TRDialogBuilder().also { dialogBuilder ->
                    dialogBuilder.message = fragment.getString(R.string.common_delete_confirm, titles)
                    dialogBuilder.leftButtonText = fragment.getString(R.string.common_cancel)
                    dialogBuilder.rightButtonText = fragment.getString(R.string.common_confirm)
                    dialogBuilder.listener = RemoveDialogListener(fragment)
                    // The dialog goes into the fragment's child fragment manager under a fixed
                    // tag.
                    dialogBuilder.build().show(fragment.childFragmentManager, "DownloadManagerFragment")
                }
            }
            3 -> {
                fragment.toggleEditMode()
                AnalyticsReporter.reportClick("/download/episodes", mapOf("module_name" to "cancel"))
            }
            else -> fragment.activity?.finish()
        }
    }
}
