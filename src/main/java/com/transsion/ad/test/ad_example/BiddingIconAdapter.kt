/*
 * Binds each icon-ad row to its wrapper view. Each item is cast to BiddingWrapperIconBean, and the
 * row's width is fixed. The shared BiddingIconManager, the bean and a new AdViewIds are then
 * passed to showData.
 */
package com.transsion.ad.test.ad_example

import com.blankj.utilcode.util.CommonUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.ad.R
import com.transsion.ad.bidding.icon.BiddingIconManager
import com.transsion.ad.bidding.icon.BiddingWrapperIconBean
import com.transsion.ad.bidding.icon.BiddingWrapperIconView
import ads.viewbinding.AdViewIds
import adapter.ItemAdapter

class BiddingIconAdapter(
    private val adManager: BiddingIconManager
) : ItemAdapter(R.layout.item_test_ad_icon_layout, null) {

    private val iconWidth: Int = CommonUtils.c(160F)

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as BiddingWrapperIconBean
        val adView = holder.getViewOrNull<BiddingWrapperIconView>(R.id.wrapperIconView)
        // The width is set before showData runs. Both steps are skipped when the row layout has no
        // wrapperIconView.
        adView?.let {
            it.layoutParams.width = iconWidth
        }
        adView?.showData(adManager, bean, AdViewIds(context, 4))
    }
}
