package com.daldalia.xradio.onlineradio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.transsion.bean.OnlineFmTagInfo

/**
 * The tags of an online station on its play screen, one label each.
 */
class OnlineTagAdapter :
    BaseQuickAdapter<OnlineFmTagInfo, BaseViewHolder>(
        layoutResId = R.layout.view_label_list_item,
        data = null
    ) {

    override fun convert(holder: BaseViewHolder, item: OnlineFmTagInfo) {
        holder.setText(R.id.tv_label, item.title)
    }
}
