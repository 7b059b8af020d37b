/*
 * Renders the radio-list card of the operate feed: a title, a region row with country name and
 * flag, and a nested vertical list. The list's adapter is a new RadioListProvider built on each
 * bind. The card's data is the first recommend of the first content item; its region drives the
 * header and its recommendItems fill the nested list. Clicking the region row hands this provider,
 * the holder and the item to an ActionClickListener.
 */
package com.transsion.fm.home.operate.provider

import app.actions.ActionClickListener
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.RegionBean
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.OperateTabFragment
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType
import media.ImageHelper
import app.image.ImageConfig

class OperateRadioListProvider(
    val index: Int,
    val fragment: OperateTabFragment
) : BaseItemProvider<OperateItem>() {
    /**
     * The multi-type adapter routes OperateItem rows with the RADIO_LIST ordinal to this provider.
     */
    override val itemViewType: Int
        get() = OperateItemType.RADIO_LIST.ordinal
    override val layoutId: Int
        get() = R.layout.operate_radio_list

    /**
     * Shared by every card this provider binds and overwritten on each bind, so it only reflects
     * the most recently bound card.
     */
    var regionInfo: RegionBean? = null

    /**
     * 卡片数据渲染
     */
    override fun convert(holder: BaseViewHolder, data: OperateItem) {
        holder.setText(R.id.operate_radio_list_title, data.title)

        val recommendData = data.contentItems?.getOrNull(0)?.recommend?.getOrNull(0)
        // Plain let, not ?.let: when there is no recommend data, the field is reset to null
        // instead of keeping the previous card's region.
        recommendData?.region.let {
            regionInfo = it
        }
        holder.setText(R.id.operate_radio_list_region_text, regionInfo?.countryName)
        holder.getViewOrNull<ImageView>(R.id.operate_radio_list_region_flag)?.run {
            val flag = regionInfo?.flag?.url
            // A missing flag URL hides the image; the country text above still shows, or is
            // cleared when regionInfo is null.
            if (flag.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                ImageConfig.halfScreenWidth // 显式触发类加载
                val request = ImageHelper.createBlurHashHelper(this@OperateRadioListProvider.context)
                request.url(flag)
                request.width = SizeUtils.dp2px(20f)
                request.blurHash = regionInfo?.flag?.blurHash ?: ""
                request.load(this)
            }
        }

        val recyclerView = holder.getView<RecyclerView>(R.id.operate_radio_list_recycler)
        // A new layout manager and adapter are made on every bind; the new RadioListProvider
        // re-reads the stored region in its init, so its region code is current as of this bind.
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = RadioListProvider(
            data, index
        )
        val contentList = recommendData?.recommendItems
        adapter.setList(contentList)
        recyclerView.adapter = adapter
        // The progress row is hidden once the list has been set.
        holder.setVisible(R.id.operate_radio_list_progress_linear, false)
        holder.getView<View>(R.id.operate_radio_list_region_linear)
            .setOnClickListener(
                ActionClickListener(
                    this@OperateRadioListProvider,
                    5,
                    holder,
                    data
                )
            )
    }
}
