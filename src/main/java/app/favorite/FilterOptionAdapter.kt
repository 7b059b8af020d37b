/*
 * Option list that highlights one selected row and passes taps to optionListener with the tapped
 * option and its position. A tap does not move the highlight by itself: setSelectedPosition must
 * be called, and it rebinds only the old and the new row.
 */
package app.favorite

import adapter.ItemAdapter
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.content.category.R
import com.transsion.fm.content.category.bean.Option

class FilterOptionAdapter(
    layoutResId: Int,
    data: MutableList<Option>
) : ItemAdapter(layoutResId, data) {

    /**
     * Starts at 0, so the first row is highlighted before any call.
     */
    @JvmField
    var selectedPosition: Int = 0

    /** Told when a row is tapped, with the row's option and position. */
    var optionListener: OnItemClickListener? = null

    init {
        setOnItemClickListener { _, _, position ->
            optionListener?.onItemClickListener(data[position] as Option, position)
        }
    }

    fun setSelectedPosition(index: Int) {
        // Indices that are out of range or unchanged are ignored; for example, 5 with 3 items does
        // nothing.
        if (index !in 0..<itemCount || selectedPosition == index) return
        val previous = selectedPosition
        selectedPosition = index
        // The previous row is refreshed only while it is still within the list.
        if (previous in 0..<itemCount) {
            notifyItemChanged(previous)
        }
        notifyItemChanged(selectedPosition)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val option = item as Option
        val tvCategoryDetailFilterName = holder.getView<TextView>(R.id.tvCategoryDetailFilterName)
        tvCategoryDetailFilterName.text = option.name
        // The highlight is decided from bindingAdapterPosition at bind time.
        tvCategoryDetailFilterName.isSelected = holder.bindingAdapterPosition == selectedPosition
    }

    interface OnItemClickListener {
        fun onItemClickListener(option: Option, position: Int)
    }
}
