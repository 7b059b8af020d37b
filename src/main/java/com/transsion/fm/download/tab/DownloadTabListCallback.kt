/*
 * Updates a DownloadTabFragment from one of two kinds of callback result, chosen by kind. For kind
 * 0 the argument is the download list. The fragment's earlier inserted ads are cleared and
 * addAdItem may add new ones to a copy of the list. The result goes to the adapter. A native ad
 * load starts once rows exist and adLoaded is false, and the count is emitted in the view
 * lifecycle scope. For any other kind the argument is a Boolean that goes unused. The number of
 * expanded rows and the adapter's item count go to selectionListener.
 */
package com.transsion.fm.download.tab

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import voice.download.DownloadWrapItem

class DownloadTabListCallback(
    val fragment: DownloadTabFragment,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(first: Any?) {
        when (kind) {
            0 -> {
                val tabFragment = fragment
                val list = first as List<DownloadWrapItem>?
                tabFragment.insertedAdItems.clear()
                val targetList = if (list?.isNotEmpty() == true) list else null
                // A null or empty list skips ad insertion. If addAdItem returns false the original
                // list is used instead of the copy.
                val filterList = targetList?.let {
                    val result = it.toMutableList()
                    if (tabFragment.addAdItem(result)) {
                        result
                    } else null
                } ?: list
                tabFragment.downloadAdapter?.setList(filterList)
                val nativeAdInfoList = tabFragment.downloadAdapter?.data
                if (!nativeAdInfoList.isNullOrEmpty() && tabFragment.context != null && !tabFragment.adLoaded) {
                    val adHelper = tabFragment.nativeAdHelper.value

                    val adCallback = DownloadTabAdLoadedCallback(tabFragment)
                    adHelper.loadAd(adCallback)
                }
                // The empty view is set only for an empty list. The count is still emitted below.
                if (list!!.isEmpty()) {
                    val commonStateView = tabFragment.createErrorView("error_type_no_content", null)
                    tabFragment.downloadAdapter?.setEmptyView(commonStateView)
                }
                tabFragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.emitCount(list)
                }
            }
            else -> {
                first as Boolean
                val tabFragment = fragment
                var startInsertIndex = 0
                // Only DownloadWrapItem rows with expanded set are counted, so ad rows never add
                // to it. For example, with 5 rows of which 2 are expanded, the listener gets (2,
                // 5).
                tabFragment.downloadAdapter?.data?.forEach { nativeAdInfo ->
                    if ((nativeAdInfo as? DownloadWrapItem)?.expanded == true) {
                        startInsertIndex++
                    }
                }
                val updateView = tabFragment.selectionListener
                if (updateView != null) {
                    val totalItemCount = tabFragment.downloadAdapter?.itemCount ?: 0
                    updateView.invoke(startInsertIndex, totalItemCount)
                }
            }
        }
    }
}
