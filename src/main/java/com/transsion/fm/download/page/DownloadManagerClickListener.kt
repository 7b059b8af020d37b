/*
 * Handles clicks on the download manager page's buttons, choosing the behaviour from the action
 * code fixed at construction and acting on the fragment it was built with. Codes 0 and 2 toggle
 * edit mode and track a cancel click. Code 3 finishes the hosting activity. Any other code only
 * toggles edit mode. Code 1 counts the expanded items and asks for delete confirmation in a
 * dialog.
 */
package com.transsion.fm.download.page

import android.view.View
import com.transsion.baseui.resource.R
import com.transsion.base.widgets.dialog.TRDialogBuilder

/**
 * [action] selects which button of the download manager page this listener serves.
 */
class DownloadManagerClickListener(private val fragment: DownloadManagerFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.toggleEditMode()
                fragment.trackCancelClick()
            }

            1 -> {
                var number = 0
                // Every adapter item is cast to DownloadWrapItem, so an item of another type
                // throws. If tabFragment, adapter or data is null, number stays 0 and the dialog
                // is still shown.
                fragment.tabFragment?.adapter?.data?.map { it as voice.download.DownloadWrapItem }?.forEach {
                    if (it.expanded) {
                        number++
                    }
                }
                val builder = TRDialogBuilder()
                builder.message = fragment.getString(R.string.common_delete_confirm,number)
                builder.leftButtonText = fragment.getString(R.string.common_cancel)
                builder.rightButtonText = fragment.getString(R.string.common_confirm)
                builder.listener = DownloadRemoveDialogListener(fragment)
                builder.build().show(fragment.childFragmentManager, "DownloadManagerFragment")
            }

            2 -> {
                fragment.toggleEditMode()
                fragment.trackCancelClick()
            }

            3 -> {
                fragment.activity?.finish()
            }
            else -> {
                fragment.toggleEditMode()
            }
        }
    }
}
