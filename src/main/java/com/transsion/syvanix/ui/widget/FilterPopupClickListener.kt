/*
 * Handles one of three filter popup buttons, chosen by type. Type 0 dismisses and reports false.
 * Type 1 resets every item's selection to its formatted range or its first value, then redraws the
 * list. Any other type dismisses, and reports true first only when selectedValues differs from
 * initialValues.
 */
package com.transsion.syvanix.ui.widget

import android.view.View

class FilterPopupClickListener(private val popup: PopupFilterDialog, private val type: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                popup.dismiss()
                popup.onResult?.invoke(false)
            }
            1 -> {
                popup.items.forEach {
                    it.rangeVals?.let { range ->
                        popup.selectedValues[it.filterType] = PopupFilterView.formatRange(range.minVal, range.maxVal)
                        // This skips to the next item, so an item with a range never also takes
                        // its first listed value.
                        return@forEach
                    }
                    if (it.filterValsV2.isNotEmpty()) {
                        popup.selectedValues[it.filterType] = it.filterValsV2[0].id
                    }
                }
                popup.adapter?.notifyDataSetChanged()
            }
            else -> {
                // A change is either a different number of keys or a key whose value differs; a
                // key missing from initialValues compares as null and so counts as changed.
                val isChanged = popup.selectedValues.size != popup.initialValues.size || run {
                    popup.selectedValues.entries.any { (key, value) ->
                        popup.initialValues[key] != value
                    }
                }
                if (isChanged) {
                    popup.onResult?.invoke(true)
                    popup.dismiss()
                } else {
                    popup.dismiss()
                }
            }
        }

    }
}
