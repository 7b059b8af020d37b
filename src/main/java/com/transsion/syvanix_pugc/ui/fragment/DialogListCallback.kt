package com.transsion.syvanix_pugc.ui.fragment

import com.chad.library.adapter.base.listener.OnUpFetchListener

/**
 * The episode range page's list edges: reaching the end loads the next episodes of the range
 * ([invoke], the load-more listener), reaching the top loads the ones before ([onUpFetch]).
 */
class DialogListCallback(private val fragment: ShotTvDialogListFragment) : () -> Unit, OnUpFetchListener {

    override fun invoke() {
        fragment.loadNextPage()
    }

    override fun onUpFetch() {
        fragment.loadPreviousPage()
    }
}
