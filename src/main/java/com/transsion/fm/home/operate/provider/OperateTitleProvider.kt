/*
 * Binds the feed section title and, on feed-type tabs, a region selector showing the stored
 * country's name and flag. The region comes from MMKV as JSON, read from online_fm_country_data
 * with online_fm_normal_country as the fallback. RadioListProvider reads the same two keys for its
 * region code. The region row's click handler is attached on every bind; only the row's visibility
 * and content depend on the tab.
 */
package com.transsion.fm.home.operate.provider

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.RegionBean
import com.transsion.ad.bidding.banner.ClickHandler
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.OperateTabFragment
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType
import app.operate.ops.MmkvHolder
import app.operate.ops.OperateOpsUtils
import media.ImageHelper
import app.image.ImageConfig

class OperateTitleProvider(
    val index: Int,
    val fragment: OperateTabFragment
) : BaseItemProvider<OperateItem>() {
    override val itemViewType: Int
        get() = OperateItemType.FEEDS_TITLE.ordinal
    override val layoutId: Int
        get() = R.layout.operate_title

    override fun convert(holder: BaseViewHolder, data: OperateItem) {
        holder.itemView.tag = "TrendingTitle"
        holder.setText(R.id.sub_operation_title_text, data.title)
        // Attached before the feed-type check, so the listener is set even on tabs where this
        // method does not make the row visible.
        holder.getViewOrNull<View>(R.id.sub_operation_region_linear)?.setOnClickListener(
            ClickHandler(
                13,
                this@OperateTitleProvider,
                data
            )
        )
        if (OperateOpsUtils.isFeedsType(index)) {
            holder.getViewOrNull<View>(R.id.sub_operation_region_linear)?.visibility = View.VISIBLE
            val flagTv = holder.getViewOrNull<TextView>(R.id.sub_operation_region_text)
            val flagImg = holder.getViewOrNull<ImageView>(R.id.sub_operation_region_flag)
            // Read on every bind, so a region saved since the last bind shows the next time the
            // title is bound. For example, an empty online_fm_country_data with a non-empty
            // online_fm_normal_country shows the normal country.
            val regionStr = MmkvHolder.getMmkv().getString("online_fm_country_data", "")
            var regionInfo: RegionBean? = null
            if (regionStr.isNullOrEmpty()) {
                val normalRegionStr = MmkvHolder.getMmkv().getString("online_fm_normal_country", "")
                if (!normalRegionStr.isNullOrEmpty()) {
                    regionInfo = GsonUtils.fromJson(normalRegionStr, RegionBean::class.java)
                }
            } else {
                regionInfo = GsonUtils.fromJson(regionStr, RegionBean::class.java)
            }
            // A null region, from both keys being empty or the JSON parsing to null, leaves the
            // text and flag as the layout or a previous bind left them.
            if (regionInfo != null) {
                flagTv?.text = regionInfo.countryName
                if (flagImg != null) {
                    val flag = regionInfo.flag?.url
                    if (flag.isNullOrEmpty()) {
                        flagImg.visibility = View.GONE
                    } else {
                        flagImg.visibility = View.VISIBLE
                        ImageConfig.halfScreenWidth // 显式触发类加载
                        // Unlike the other flag loads, this request sets no width or blur hash.
                        val request = ImageHelper.createBlurHashHelper(context)
                        request.url(regionInfo.flag?.url)
                        request.load(flagImg)
                    }
                }
            }
        }
    }
}
