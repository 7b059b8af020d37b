package com.daldalia.xradio.ugc.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.onlineradio.adapter.OnlineItemType
import com.daldalia.xradio.ugc.bean.LocationBean

/**
 * The places of the location picker: letter rows (tags) as section titles, the others as rows
 * with the place's name, the checked one shown selected.
 */
class LocationLetterAdapter : BaseMultiItemQuickAdapter<LocationBean, BaseViewHolder>(null) {

    init {
        addItemType(OnlineItemType.TITLE.type, R.layout.item_online_radio_counrties_layout_header)
        addItemType(OnlineItemType.CONTENT.type, R.layout.item_online_radio_counrties_layout)
    }

    override fun convert(holder: BaseViewHolder, item: LocationBean) {
        when (item.itemType) {
            OnlineItemType.TITLE.type -> holder.setText(R.id.tv_section, item.short_name)
            OnlineItemType.CONTENT.type -> {
                holder.setText(R.id.tv_countries_name, item.short_name)
                holder.itemView.isSelected = item.isChecked
            }
        }
    }
}
