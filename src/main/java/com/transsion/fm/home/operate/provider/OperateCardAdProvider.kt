/*
 * Binds the large card ad placement. Each bind first shows the row, then asks the fragment's ad
 * loader to render an ad into the row's native ad view. It prefers the first helper when that
 * helper has an ad loaded and otherwise falls back to the last one.
 */
package com.transsion.fm.home.operate.provider

import ads.viewbinding.AdViewIds
import android.view.ViewGroup
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.sdk.commonutil.util.ContextProvider
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.OperateTabFragment
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType

/**
 * 大卡片广告位 Provider
 */
class OperateCardAdProvider(
    val fragment: OperateTabFragment?
) : BaseItemProvider<OperateItem>() {

    override val itemViewType: Int = OperateItemType.AD_PLACEMENT_CARD.ordinal

    override val layoutId: Int = R.layout.operate_item_card_ad

    companion object {
        /**
         * Either collapses a row to zero height and tags it "Hidden", or restores wrap-content
         * height with an empty tag. Any exception, such as one from missing layout params, is
         * swallowed by runCatching.
         */
        fun setHolderVisibility(holder: BaseViewHolder, isVisible: Boolean) {
            runCatching {
                val params = holder.itemView.layoutParams
                if (isVisible) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.itemView.tag = ""
                } else {
                    params.height = 0
                    holder.itemView.tag = "Hidden"
                }
                holder.itemView.layoutParams = params
                holder.itemView.requestLayout()
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: OperateItem) {
        // Without a fragment nothing is rendered, and the row keeps whatever visibility it had
        // from a previous bind.
        fragment ?: return

        setHolderVisibility(helper, true)
        val nativeAdView = helper.getView<NativeWrapperAdView>(R.id.ad_native_view)
            val callback = CallbackDispatcher(4, this, helper)

            fragment.viewModel?.adLoader?.let {
                val adViewIds = AdViewIds(ContextProvider.getContext(), 2)
                val adHelpers = it.helpers

                // With a single helper, first and last are the same helper, so it is used whether
                // or not it is loaded. With no helpers, neither call runs.
                if (adHelpers.firstOrNull()?.loaded == true) {
                    adHelpers.firstOrNull()?.showAd(adViewIds, nativeAdView, callback)
                } else {
                    adHelpers.lastOrNull()?.showAd(adViewIds, nativeAdView, callback)
                }
            }
    }
}
