package com.transsion.base.widgets.dialog

import adapter.ItemAdapter
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.widgets.R

/**
 * The bottom menu's list: each row is a text view showing one menu entry. The entry equal to
 * [title] (the owner menu passes its last entry) shows as selected.
 */
class AlbumLoadResult(private val title: String?) : ItemAdapter(R.layout.item_dialog_bottom_menu) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val text = item.toString()
        val row = holder.itemView as TextView
        row.text = text
        row.isSelected = title != null && text == title
    }
}
