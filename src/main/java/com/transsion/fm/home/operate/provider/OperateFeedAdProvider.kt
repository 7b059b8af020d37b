/*
 * Binds the small feed ad placements of one section, loading at most one ad per adapter position
 * and caching its token for rebinds. convert starts every row hidden. An AdLoadResultCallback in
 * mode 0 later writes the outcome into loadStates and adTokens and shows the row on success. Both
 * maps and the lazy helper belong to this provider, so their contents last as long as the provider
 * instance.
 */
package com.transsion.fm.home.operate.provider

import androidx.lifecycle.lifecycleScope
import ads.viewbinding.AdViewIds
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.fm.ad.AdLoadState
import com.transsion.fm.ad.commonnativeadhelper.CommonMultipleNativeAdHelper
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.OperateTabFragment
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType

/**
 * Feed 广告位 Provider
 */
class OperateFeedAdProvider(
    val sectionId: Int,
    val fragment: OperateTabFragment?
) : BaseItemProvider<OperateItem>() {

    /**
     * Keyed by section and adapter position; a missing key is treated as IDEL.
     */
    val loadStates = mutableMapOf<String, AdLoadState>()
    val adTokens = mutableMapOf<String, String>()
    // The feed shares the discover list's ad scene (its ad interval is read from the same config);
    // first used after the fragment was checked for a context.
    val adHelperLazy = lazy { CommonMultipleNativeAdHelper("FmHomeDiscoverItemScene", fragment!!.lifecycleScope) }

    override val itemViewType: Int = OperateItemType.AD_PLACEMENT_SMALL.ordinal

    override val layoutId: Int = R.layout.operate_feed_ad

    companion object {
        /**
         * Same as the card provider's version, plus it invalidates the parent RecyclerView's item
         * decorations so spacing follows the changed row height.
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
                (holder.itemView.parent as? RecyclerView)?.invalidateItemDecorations()
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: OperateItem) {
        // 每次刷新默认为占位不可见
        setHolderVisibility(helper, false)

        // 如果当前分离在不可见等场景，上下文为空时直接返回
        if (fragment == null || fragment.context == null) return

        // For section 3 and adapter position 5 the key is "3_5". The same position in another
        // section gets a separate key.
        val placementKey = "${sectionId}_${helper.absoluteAdapterPosition}"
        when (loadStates[placementKey] ?: AdLoadState.IDEL) {
            // State is set to LOADING before the request, so a rebind while the request is pending
            // falls into the empty else branch and does not start a second load. FAILED positions
            // retry on their next bind.
            AdLoadState.IDEL, AdLoadState.FAILED -> {
                loadStates[placementKey] = AdLoadState.LOADING
                adHelperLazy.value.loadAd(
                    AdLoadResultCallback(
                        owner = this,
                        key = placementKey,
                        holder = helper,
                        mode = 0,
                    )
                )
            }
            AdLoadState.SUCCEED -> {
                // 成功加载过一次，用缓存的结果重新渲染
                val cachedToken = adTokens[placementKey]
                // Without a cached token the row stays hidden.
                if (cachedToken != null) {
                    val nativeAdView = helper.getView<NativeWrapperAdView>(R.id.ad_native_view)
                    adHelperLazy.value.showAd(cachedToken, AdViewIds(fragment.requireContext(), 0), nativeAdView)
                    setHolderVisibility(helper, true)
                }
            }
            else -> {}
        }
    }
}
