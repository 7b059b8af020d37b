package com.transsion.syvanix.ui.fragment

import com.transsion.syvanix.R
import extensions.setGone
import network.NetworkMonitor

/**
 * The movie filter page's posted steps; kind picks the step:
 * - 0: a next page could not be asked for (no network): the load-more footer shows the failure;
 * - 1: the header is in place: the loading view shows and the channels and filters load;
 * - 2: the channels and filters failed to load: the loading view goes and the page says why;
 * - 3: a next page came in while the footer was loading: the footer finishes.
 */
class MovieFragmentTask(
    private val fragment: MovieFragment,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> fragment.adapter?.loadMoreModule?.loadMoreFail()
            1 -> {
                fragment.showLoading()
                fragment.viewModel?.loadFilterItems()
            }
            2 -> {
                // The page may have gone while the step waited.
                if (!fragment.isAdded) return
                fragment.loadingView?.setGone()
                val text = if (NetworkMonitor.getInstance().isNetConnecting) {
                    R.string.str_ad_video_error_tips
                } else {
                    R.string.short_tv_no_network
                }
                fragment.showNoResult(fragment.getString(text))
            }
            else -> fragment.adapter?.loadMoreModule?.loadMoreComplete()
        }
    }
}
