/*
 * Forwards callbacks to the fragment. b passes true only when every value in the result map is
 * true, and an empty map also gives true. c refetches operate data and passes false to
 * onTabSelected. e requests trending data when the network is connected.
 */
package com.transsion.fm.home.operate

import androidx.swiperefreshlayout.widget.PullRefreshListener
import network.NetworkMonitor

class OperateTabActions(
    val fragment: OperateTabFragment
) : PullRefreshListener, m0.ActivityResultReceiver, o8.LoadMoreCallback {
    override fun b(result: Any?) {
        val granted = (result as Map<*, *>).all { it.value as Boolean }
        fragment.permissionCallback?.invoke(granted)
    }

    override fun c() {
        fragment.viewModel?.fetchOperateData(fragment.tabId, true, fragment.tabUniqueId)
        fragment.onTabSelected?.invoke(false)
    }

    override fun e() {
        if (NetworkMonitor.getInstance().isConnected()) {
            fragment.viewModel?.requestTrending(fragment.tabId, false)
        } else {
            // When offline, after 500 ms this shows the refresh indicator and requests a full
            // operate fetch in place of trending data.
            fragment.binding?.recyclerView?.postDelayed({
                fragment.binding?.refreshLayout?.isRefreshing = true
                fragment.viewModel?.fetchOperateData(fragment.tabId, true, fragment.tabUniqueId)
            }, 500)
        }
    }
}
