/*
 * Row model for the native ad list; a non-null adManager marks an ad row.
 */
package com.transsion.ad.test.ad_example

import com.transsion.ad.bidding.nativead.NativeBiddingManager

data class NativeListItem(
    val adManager: NativeBiddingManager?,
) {
    override fun toString(): String {
        return "TestAdNativeListBean(title=, adManager=$adManager)"
    }
}
