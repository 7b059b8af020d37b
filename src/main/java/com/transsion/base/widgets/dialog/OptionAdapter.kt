package com.transsion.base.widgets.dialog

import adapter.ItemAdapter
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import listener.AdapterListener

/**
 * The option picker's grid: each row is a text view showing one option; the row whose text is
 * [selectedValue] shows as selected. A tap goes to [onItemClick].
 */
class OptionAdapter(layoutResId: Int, data: MutableList<String>?) : ItemAdapter(layoutResId, data) {

    var selectedValue: String? = null

    var onItemClick: AdapterListener? = null

    init {
        setOnItemClickListener { _, view, position -> onItemClick?.onItemClick(this, view, position) }
    }

    /** Shows [options]; null shows none. */
    fun setItems(options: List<String>?) {
        setList(options)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val option = item as String
        val row = holder.itemView as TextView
        row.text = option
        row.isSelected = option == selectedValue
    }
}
