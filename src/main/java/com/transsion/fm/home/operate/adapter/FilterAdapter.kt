package com.transsion.fm.home.operate.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.deps.utils.openLink
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.data.FilterItem
import com.transsion.fm.home.operate.data.OperateItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The filters of an operate filter row (tabId: the hosting tab, if any): each shows its title
 * and its image (read from the app's assets); a tap opens the filter's link.
 */
class FilterAdapter(
    tabId: Int?,
    operateItem: OperateItem,
) : BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_operate_filter) {

    override fun convert(holder: BaseViewHolder, item: FilterItem) {
        holder.setText(R.id.tv_filter_title, item.title)
        val cover = holder.getView<ImageView>(R.id.iv_filter_cover)
        CoroutineScope(Dispatchers.IO).launch { loadFilterImage(item, cover) }
        holder.itemView.setOnClickListener {
            // A filter without a link does nothing.
            item.deeplink?.takeIf { it.isNotEmpty() }?.let { openLink(it, item.ops.orEmpty()) }
        }
    }
}
