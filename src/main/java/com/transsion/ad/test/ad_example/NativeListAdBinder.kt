/*
 * Wraps a native ad manager in a NativeListItem and places it at the given position in the
 * activity's adapter. The item is inserted when the position is inside the list and appended
 * otherwise. A null adapter counts as size zero.
 */
package com.transsion.ad.test.ad_example

import com.transsion.ad.bidding.nativead.NativeBiddingManager

/**
 * Describe:
 * 广告RecycleView数据源拼装
 */
class NativeListAdBinder(private val activity: TestAdNativeListActivity) :
    (Int, NativeBiddingManager) -> Unit {
    override fun invoke(position: Int, current: NativeBiddingManager) {
        val adapter = activity.adapter
        val listSize = adapter?.data?.size ?: 0
        val bean = NativeListItem(current)
        if (position < listSize) {
            adapter?.insertItem(position, bean)
        } else {
            adapter?.addItem(bean)
        }
    }
}
