/*
 * Keeps the dialog's tab row in step with its episode grid. On each scroll state change it reads
 * the first completely visible position, maps it to a 25-episode tab and selects that tab only
 * when the tab actually changes.
 */
package com.transsion.syvanix.ui.dialog

import androidx.recyclerview.widget.RecyclerView
import app.binding2.EpisodeListDialogBinding

class EpisodeScrollListener(
    private val dialog: SyvaNixEpisodeListDialog, private val binding: EpisodeListDialogBinding,
) : RecyclerView.OnScrollListener() {

    private var lastFirstVisible = 0
    private var lastTabIndex = 0


    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val firstVisibleItemPosition =
            dialog.layoutManager?.findFirstCompletelyVisibleItemPosition() ?: return

        if (firstVisibleItemPosition != lastFirstVisible) {
            lastFirstVisible = firstVisibleItemPosition

            // Example: position 30 gives tab 1, while position 24 stays on tab 0.
            val newTabIndex = firstVisibleItemPosition / 25

            if (newTabIndex != lastTabIndex) {

                // Select the tab without triggering the tab listener
                binding.tabLayout.removeOnTabSelectedListener(dialog.tabSelectedListener)
                binding.tabLayout.getTabAt(newTabIndex)?.select()
                binding.tabLayout.addOnTabSelectedListener(dialog.tabSelectedListener)

                lastTabIndex = newTabIndex
            }
        }
    }

}
