/*
 * Runs the deferred list work that DiscoverAdapterListener posts, chosen by action. Action 0
 * requests fragment.nextPage unless the load-more status is already End. Action 1 calls the
 * adapter hook after a failed network check. Any other value re-reports the current scroll offset.
 */
package com.transsion.syvanix_pugc.ui.fragment

import app.binding2.DiscoverFragmentBinding
import app.support.AppLogUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus

class DiscoverDelayedAction(
    private val fragment: SyvaNixDiscoverFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                if (fragment.adapter?.r()?.d != LoadMoreStatus.End) {
                    AppLogUtils.logError(fragment.TAG,"load more， loadData",false)
                    fragment.viewModel?.loadSubjectData(fragment.nextPage)
                }
            }
            1 -> {
                fragment.adapter?.r()?.h()
            }
            else -> {
                // Skips this when the fragment is detached, because the posted runnable can
                // outlive it.
                if (!fragment.isAdded) return
                val binding = fragment.binding as DiscoverFragmentBinding?
                val scrollY = binding?.recycler?.computeVerticalScrollOffset() ?: 0
                // Resets lastScrollY before onScrollOffsetChanged receives the measured offset,
                // which is 0 without a binding.
                fragment.lastScrollY = 0
                fragment.onScrollOffsetChanged(scrollY)
            }
        }
    }
}
