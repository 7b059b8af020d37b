package com.transsion.syvanix.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.actions.ActionClickListener
import com.transsion.syvanix.R
import com.transsion.syvanix.model.Item
import dispatch.ActionDispatcher

/**
 * The movie list's filter bar: one entry per filter of the channel, showing the value chosen for
 * it; tapping an entry opens that filter's choices ([filterDialog]), the last entry opens every
 * filter at once. A change goes to [onConfirmListener] with all chosen values, keyed by filter type.
 */
class PopupFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The channel's filters shown in the bar. */
    var filterData: List<Item>? = null

    /** The value chosen for each filter type. */
    val selectedParams: HashMap<String, String> = HashMap()

    /** [selectedParams] under the name the filter dialog's pick handler writes it by. */
    val selectedMap: HashMap<String, String>
        get() = selectedParams

    /** Hears the chosen values whenever they change. */
    var onConfirmListener: ((Map<String, String>) -> Unit)? = null

    /** [onConfirmListener] under the name the filter dialog's pick handler calls it by. */
    val onFilterChanged: ((Map<String, String>) -> Unit)?
        get() = onConfirmListener

    /** The one filter's choices, made on the first tap and reused. */
    var filterDialog: FilterDetailDialog? = null

    private val entries = LinearLayout(context)

    init {
        orientation = HORIZONTAL
        val scroll = HorizontalScrollView(context)
        scroll.isHorizontalScrollBarEnabled = false
        scroll.addView(entries)
        addView(scroll, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setOnFilterListener(listener: ((Map<String, String>) -> Unit)?) {
        onConfirmListener = listener
    }

    /** Shows [items] with the values in [selected] (a filter without one shows its title). */
    fun initSelectData(items: List<Item>?, selected: Map<String, String>?) {
        filterData = items
        if (selected !== selectedParams) {
            selectedParams.clear()
            selected?.let { selectedParams.putAll(it) }
        }
        entries.removeAllViews()
        items?.forEach { item ->
            val chosen = selectedParams[item.filterType]
            val entry = newEntry(entryText(item, chosen))
            entry.setOnClickListener(ActionClickListener(this, entries, item, chosen))
            entries.addView(entry)
        }
        if (!items.isNullOrEmpty()) {
            val all = newEntry(context.getString(R.string.filter_more_title))
            all.setOnClickListener { openAllFilters(items) }
            entries.addView(all)
        }
    }

    /** Every filter at once; a confirmed sheet's values replace the chosen ones. */
    private fun openAllFilters(items: List<Item>) {
        val dialog = PopupFilterDialog(context, items, selectedParams)
        dialog.onResult = { confirmed ->
            if (confirmed) {
                selectedParams.clear()
                selectedParams.putAll(dialog.selectedValues)
            }
            ActionDispatcher(this, CONFIRM).invoke(confirmed)
        }
        dialog.show()
    }

    private fun entryText(item: Item, chosen: String?): String {
        if (chosen == null) return item.title.orEmpty()
        if (item.rangeVals != null) return chosen.replace(",", "-")
        return item.filterValsV2.firstOrNull { it.id == chosen }?.name ?: item.title.orEmpty()
    }

    private fun newEntry(text: String): TextView {
        val entry = TextView(context)
        entry.text = text
        entry.gravity = Gravity.CENTER
        entry.setTextColor(-1)
        entry.textSize = 14f
        val padding = (12 * resources.displayMetrics.density).toInt()
        entry.setPadding(padding, padding / 2, padding, padding / 2)
        return entry
    }

    companion object {
        /** The filter handler's kind that passes a confirmed sheet on to [onConfirmListener]. */
        private const val CONFIRM = 29

        /**
         * The stored value of a range filter: its lower and upper bound as whole numbers, comma
         * separated ("1990,2024").
         */
        @JvmStatic
        fun formatPoint(min: Float, max: Float): String = "${min.toInt()},${max.toInt()}"

        /** A range filter's full span, stored like any chosen range. */
        @JvmStatic
        fun formatRange(min: Float, max: Float): String = formatPoint(min, max)
    }
}
