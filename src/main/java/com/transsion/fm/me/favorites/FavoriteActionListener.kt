/*
 * Dispatches clicks on the favorites screen by the action code fixed at construction: 2 and 3
 * clear the empty view and reload, 1 confirms deleting the selected items, 0 and 4 reset the title
 * edit layout and log a cancel, 5 closes the activity, and other codes only reset the title
 * layout.
 */
package com.transsion.fm.me.favorites

import android.view.View
import com.transsion.base.widgets.dialog.ConfirmDialogBuilder
import com.transsion.baseui.resource.R
import app.favorites.FavoriteWrapper

class FavoriteActionListener(
    private val fragment: FavoriteFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {
            // lazyLoad still runs when binding is null; only clearing the empty view is skipped.
            2 -> fragment.binding.let {
                it?.favoriteEmptyView?.removeAllViews()
                fragment.lazyLoad()
            }

            1 -> {
                // A missing tab fragment, adapter or data list counts as 0 selected.
                val count = fragment.tabFragment?.adapter?.data
                    ?.count { (it as FavoriteWrapper).item?.isSelected == true } ?: 0

                ConfirmDialogBuilder().apply {
                    this.message = fragment.getString(R.string.common_delete_confirm, count)
                    this.leftButtonText = fragment.getString(R.string.common_cancel)
                    this.rightButtonText = fragment.getString(R.string.common_confirm)
                    this.listener = FavoriteDeleteDialogListener(fragment)
                }.build().show(fragment.childFragmentManager, "FavoriteTabFragment")
            }

            0, 4 -> {
                fragment.setTitleEditLayout()
                fragment.trackCancel()
            }

            5 -> fragment.activity?.finish()

            3 -> fragment.binding.let {
                it?.favoriteEmptyView?.removeAllViews()
                fragment.lazyLoad()
            }

            else -> fragment.setTitleEditLayout()
        }

    }

}
