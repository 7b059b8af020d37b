/*
 * Shows category labels in a list and highlights at most one of them. The highlight is tracked by
 * the stored id, not by position. selectItem finds the old row by searching data for the stored id
 * and refreshes it. It then stores the new id and refreshes the given position. convert compares
 * each item's id with the stored one to pick the colours.
 */
package com.daldalia.xradio.onlineradio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.onlineradio.bean.OnlineRadioResponseCategoryBean

class LabelListAdapter :
    BaseQuickAdapter<OnlineRadioResponseCategoryBean, BaseViewHolder>(
        layoutResId = R.layout.view_label_list_item,
        data = null
    ) {

    // 记录当前选中的 ID，默认 -1 表示没有选中
    private var selectedId: Long = -1

    /**
     * Both branches set the text colour and the background, so a recycled row that was highlighted
     * before is reset when it now shows an unselected item.
     */
    override fun convert(holder: BaseViewHolder, item: OnlineRadioResponseCategoryBean) {
        holder.setText(R.id.tv_label, item.name)

        // 判断当前 item 是否被选中
        if (item.id == selectedId) {
            holder.setTextColor(
                R.id.tv_label,
                context.getColor(R.color.online_country_FFFFFFFF)
            )
            holder.setBackgroundResource(
                R.id.tv_label,
                R.drawable.item_online_country_selected_bg
            )
        } else {
            holder.setTextColor(
                R.id.tv_label,
                context.getColor(R.color.os_text_secondary_color)
            )
            holder.setBackgroundResource(
                R.id.tv_label,
                R.drawable.item_online_country_bg
            )
        }
    }

    /**
     * 获取当前选中的Id
     */
    fun getSelectedId(): Long {
        return selectedId
    }

    /**
     * 清除选中
     */
    fun clearSelection(selectedPosition: Int) {
        // Only the given position is refreshed, so callers must pass the row of the current
        // selection. Otherwise the old highlight stays on screen until that row is bound again.
        selectedId = -1
        notifyItemChanged(selectedPosition)
    }

    /**
     * 选中某项
     */
    fun selectItem(selectedPosition: Int, selectedId: Long) {
        // Example: id 7 is selected on row 2 and selectItem(5, 9) is called. Row 2 is found by id
        // 7 and refreshed, and it draws unselected because the stored id becomes 9. Row 5 is then
        // refreshed and draws highlighted. If id 7 is no longer in data, no old row is refreshed.
        if (this.selectedId != -1L) {
            val index = data.indexOfFirst { it.id == this.selectedId }
            if (index != -1) {
                this.selectedId = -1
                notifyItemChanged(index)
            }
        }
        this.selectedId = selectedId
        notifyItemChanged(selectedPosition) // 只刷新新选中的项
    }
}
