/*
 * Keeps a slider row's min and max labels, and the adapter's selectedFilters entry for its item,
 * in step with the RangeSlider on every value change.
 */
package com.transsion.syvanix.ui.widget

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.slider.RangeSlider
import com.transsion.syvanix.model.Item

class FilterRangeListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: FilterItemAdapter,
    private val item: Item
) : RangeSlider.OnChangeListener {
    /**
     * fromUser is ignored, so changes made in code also rewrite the labels and the entry.
     */
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        val values = (slider as RangeSlider).values
        // This guards the index reads below. The labels truncate with toInt, as in the adapter's
        // bind.
        if (values.size < 2) {
            return
        }
        val min = values[0]
        val max = values[1]
        val rangeHolder = holder as RangeSliderViewHolder
        rangeHolder.minView.text = min.toInt().toString()
        rangeHolder.maxView.text = max.toInt().toString()
        // Stores the chosen range as the value of this filter
        adapter.selectedFilters.put(
            item.filterType,
            PopupFilterView.formatPoint(
                min,
                max
            )
        )
    }
}
