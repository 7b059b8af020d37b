/*
 * One provider class serves three row kinds of a multi-type list, chosen by type. itemViewType,
 * layoutId and convert each branch on the same value, so a given instance always pairs one view
 * type with one layout and one binding. The meaning of extra depends on type. For ad rows it is
 * the DownloadTabFragment whose native ad helper draws the ad. For filter rows it is an Int passed
 * to each new FilterAdapter. The third kind ignores it.
 */
package com.transsion.fm.download.tab

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.decoration.SpacingDecoration
import app.utils.AppUtils
import ads.ui.ClickDispatcher
import ads.viewbinding.AdViewIds
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.fm.download.R
import com.transsion.fm.download.data.AdapterDownloadWrapType
import com.transsion.fm.home.R as HomeR
import com.transsion.fm.home.operate.adapter.FilterAdapter
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType

// type picks the item kind: 0 = native ad, 1 = filter row, otherwise the "no region data" row
class DownloadTabMultiProvider(
    val extra: Any?,
    val type: Int
) : BaseItemProvider<Any>() {
    /**
     * These ordinals come from two different enums. They must match the view types the adapter's
     * items report, or the rows will not reach this provider.
     */
    override val itemViewType: Int
        get() = when (type) {
            0 -> AdapterDownloadWrapType.AD.ordinal
            1 -> OperateItemType.FILTER.ordinal
            else -> OperateItemType.NO_REGION_DATA.ordinal
        }

    override val layoutId: Int
        get() = when (type) {
            0 -> R.layout.provider_download_list_ad
            1 -> HomeR.layout.operate_filter
            else -> HomeR.layout.operate_region_no_data
        }

    override fun convert(holder: BaseViewHolder, item: Any) {
        when (type) {
            0 -> {
                // A null fragment leaves the ad row unbound. The context check keeps
                // requireContext from throwing when the fragment is detached.
                val adFragment = extra as DownloadTabFragment?
                if (adFragment != null) {
                    val adView = holder.getView<NativeWrapperAdView>(R.id.ad_native_view)
                    if (adFragment.context != null) {
                        val adHelper = adFragment.nativeAdHelper.value
                        adHelper.showAd(AdViewIds(adFragment.requireContext(), 0), adView, null)
                    }
                }
            }

            1 -> {
                item as OperateItem
                // Null filters count as empty. The row is hidden, and the method returns before
                // any binding.
                val filterItems = item.filters ?: mutableListOf()
                if (filterItems.isNullOrEmpty()) {
                    AppUtils.gone(holder.itemView)
                    return
                }
                AppUtils.visible(holder.itemView)
                val titleTv = holder.getView<TextView>(HomeR.id.sub_operation_filter_title)
                if (item.title.isNullOrEmpty()) {
                    AppUtils.gone(titleTv)
                } else {
                    titleTv.text = item.title
                    AppUtils.visible(titleTv)
                }
                val recyclerView = holder.itemView.findViewById<RecyclerView>(HomeR.id.sub_operation_filter_recycler)
                // More than 6 filters wrap into two horizontal rows. For example, 7 filters give a
                // span count of 2 and 6 give 1.
                val spanCount = if (filterItems.size > 6) {
                    2
                } else {
                    1
                }
                recyclerView.layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.HORIZONTAL, false)
                // Holders are reused across binds, so the decoration is added only once. Without
                // this check the spacing would stack on every bind.
                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(SpacingDecoration(0))
                }
                // A fresh adapter is built on each bind, so the nested list always shows this
                // item's filters.
                val filterAdapter = FilterAdapter(extra as Int?, item)
                filterAdapter.setList(filterItems)
                recyclerView.adapter = filterAdapter
            }

            else -> {
                item as OperateItem
                holder.itemView.tag = "NoRegionData"
                // The view is looked up as nullable, so a layout without the choose-region text
                // still binds with no click handler.
                val fmOperateNoRegionDataTv = holder.getViewOrNull<AppCompatTextView>(com.transsion.fm.home.R.id.tv_choose_region)
                fmOperateNoRegionDataTv?.setOnClickListener(ClickDispatcher(this, 23))
            }
        }
    }
}
