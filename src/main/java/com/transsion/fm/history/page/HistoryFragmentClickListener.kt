/*
 * Routes clicks on the history page by an action code fixed at construction. Codes 0 and 2 reset
 * the title edit layout and track a cancel, and any unknown code only resets the layout. Code 1
 * asks for confirmation before deleting the selected rows, and code 3 finishes the host activity.
 */
package com.transsion.fm.history.page

import android.view.View
import com.transsion.baseui.resource.R
import com.transsion.base.widgets.dialog.TRDialogBuilder

class HistoryFragmentClickListener(private val fragment: HistoryFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.setTitleEditLayout()
                fragment.trackCancel()
            }
            1 -> {
                // Ask for confirmation before deleting the selected records
                val selectedCount = fragment.tabFragment?.adapter?.data?.count { it.historyData?.selected == true } ?: 0
                
                // The count covers adapter rows whose record is marked selected; with no tab
                // fragment or adapter it is 0, so the message shows 0. RemoveDialogListener
                // handles the dialog buttons.
                val dialog = TRDialogBuilder().apply {
                    message = fragment.getString(R.string.common_delete_confirm, selectedCount)
                    leftButtonText = fragment.getString(R.string.common_cancel)
                    rightButtonText = fragment.getString(R.string.common_confirm)
                    listener = RemoveDialogListener(fragment)
                }.build()
                dialog.show(fragment.childFragmentManager, "HistoryTabFragment")
            }
            2 -> {
                fragment.setTitleEditLayout()
                fragment.trackCancel()
            }
            3 -> {
                fragment.activity?.finish()
            }
            else -> fragment.setTitleEditLayout()
        }
    }
}
