/*
 * Shows a sectioned country list in which each bean's itemType decides how it is drawn. A title
 * item draws as a header showing its name. A content item draws as a country row with its name and
 * radio count. The init block maps each type to its layout, and convert sends each item to the
 * matching binder. convert binds nothing for any other type.
 */
package com.daldalia.xradio.onlineradio.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.onlineradio.bean.OnlineRadioCountryBean

class LetterAdapter :
    BaseMultiItemQuickAdapter<OnlineRadioCountryBean, BaseViewHolder>(null) {

    override fun convert(holder: BaseViewHolder, item: OnlineRadioCountryBean) {
        when (item.itemType) {
            OnlineItemType.TITLE.type -> {
                bindTitleItem(holder, item)
            }

            OnlineItemType.CONTENT.type -> {
                bindContentItem(holder, item)
            }
        }
    }

    /**
     * radioCount is shown as a plain number through toString, so 12 shows "12".
     */
    private fun bindContentItem(holder: BaseViewHolder, item: OnlineRadioCountryBean?) {
        item?.let {
            holder.setText(R.id.tv_countries_name, item.name)
            holder.setText(R.id.tv_radio_count, item.radioCount.toString())
        }
    }

    private fun bindTitleItem(holder: BaseViewHolder, item: OnlineRadioCountryBean?) {
        item?.let {
            holder.setText(R.id.tv_section, item.name)
        }
    }

    /**
     * Both types must be registered before items are shown, so the base adapter can inflate the
     * header or row layout for each item.
     */
    init {
        addItemType(OnlineItemType.TITLE.type, R.layout.item_online_radio_counrties_layout_header)
        addItemType(OnlineItemType.CONTENT.type, R.layout.item_online_radio_counrties_layout)
    }
}
