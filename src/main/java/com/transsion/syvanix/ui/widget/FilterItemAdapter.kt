/*
 * Lays out one row per Item in a filter popup. Items with rangeVals get a RangeSlider with min and
 * max labels; the rest get a wrapping FlexboxLayout of pill-shaped options, two to a row.
 * selectedFilters, keyed by filterType, holds the shared selection state: option rows highlight
 * the option whose id is stored there, and range rows read a comma-separated pair from it and,
 * through FilterRangeListener, write the dragged range back. Option taps go to OptionClickListener
 * with this adapter, the item, the option and the row position.
 */
package com.transsion.syvanix.ui.widget

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.CommonUtils
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.slider.RangeSlider
import com.transsion.fm.appplayer.dialog.OptionClickListener
import com.transsion.syvanix.R
import com.transsion.syvanix.model.Item

class FilterItemAdapter(
    private val dialog: PopupFilterDialog,
    private val items: List<Item>,
    val selectedFilters: LinkedHashMap<String, String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size
    private val rangeViewType = 1
    /**
     * A non-null rangeVals alone selects the slider row, so an item with rangeVals is never shown
     * as options, even if its filterValsV2 has entries.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].rangeVals != null) rangeViewType else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row shares a vertical shell with a title. viewType 0 adds a flexbox, and any other
        // type adds the slider block.
        val linearLayout = LinearLayout(dialog.context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = ViewGroup.LayoutParams(-1, -2)
        linearLayout.setPadding(
            0,
            0,
            0,
            CommonUtils.c(16f)
        )
        val textView = TextView(dialog.context)
        textView.textSize = 16.0f
        textView.setTextColor(-1)
        textView.typeface = Typeface.DEFAULT
        textView.setPadding(0, 0, 0, CommonUtils.c(12f))
        linearLayout.addView(textView)
        if (viewType == 0) {
            val flexboxLayout = FlexboxLayout(dialog.context)
            // Direction 0 is ROW and wrap 1 is WRAP, so options flow left to right and break onto
            // new lines.
            flexboxLayout.setFlexDirection(0)
            flexboxLayout.setFlexWrap(1)
            linearLayout.addView(flexboxLayout)
            return FlexboxViewHolder(
                linearLayout,
                textView,
                flexboxLayout
            )
        }
        val linearLayout2 = LinearLayout(dialog.context)
        linearLayout2.orientation = LinearLayout.VERTICAL
        linearLayout2.layoutParams = ViewGroup.LayoutParams(-1, -2)
        val rangeSlider = RangeSlider(dialog.context)
        // The thumbs start at 0 and 100; bind replaces both bounds and both values for the actual
        // item.
        rangeSlider.setValues(0.0f, 100.0f)
        rangeSlider.setTrackActiveTintList(ColorStateList.valueOf(-1))
        rangeSlider.setTrackInactiveTintList(
            ColorStateList.valueOf(
                rangeSlider.context.resources.getColor(R.color.short_tv_white_40)
            )
        )
        rangeSlider.setThumbTintList(ColorStateList.valueOf(-1))
        rangeSlider.setTickVisible(false)
        val linearLayout3 = LinearLayout(dialog.context)
        linearLayout3.orientation = LinearLayout.HORIZONTAL
        val textView2 = TextView(dialog.context)
        textView2.textSize = 12.0f
        textView2.setTextColor(-1)
        textView2.typeface = Typeface.DEFAULT_BOLD
        val textView3 = TextView(dialog.context)
        textView3.textSize = 12.0f
        textView3.setTextColor(-1)
        textView3.typeface = Typeface.DEFAULT_BOLD
        linearLayout3.addView(textView2)
        val view = View(dialog.context)
        // The zero-size spacer with weight 1 pushes the max label to the right end of the label
        // row.
        view.layoutParams = LinearLayout.LayoutParams(
            0,
            0,
            1.0f
        )
        linearLayout3.addView(view)
        linearLayout3.addView(textView3)
        linearLayout2.addView(rangeSlider)
        linearLayout2.addView(linearLayout3)
        linearLayout.addView(linearLayout2)
        return RangeSliderViewHolder(
            linearLayout,
            textView,
            rangeSlider,
            textView2,
            textView3
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is FlexboxViewHolder) {
            val title = item.title
            holder.titleView.text = title
            val containerItem = holder.tagsLayout
            // Holders are recycled, so the old options are removed and every option view is
            // rebuilt on each bind.
            containerItem.removeAllViews()
            // Two options per row
            val itemWidth =
                (dialog.context.resources.displayMetrics.widthPixels - CommonUtils.c(44f)) / 2
            // Each option is half of the screen width minus c(44f). With a 1080 px screen and
            // c(44f) giving 132, that is (1080 - 132) / 2 = 474 px.
            item.filterValsV2.forEachIndexed { index, filterVal ->
                val isSelected = selectedFilters[item.filterType] == filterVal.id
                val filterName = filterVal.name
                val linearLayout = LinearLayout(dialog.context)
                // 17 is Gravity.CENTER, which centers the label inside the pill.
                linearLayout.setGravity(17)
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setShape(0)
                // Shape 0 is a rectangle, and a radius far above the c(32f) height rounds both
                // ends into a pill.
                gradientDrawable.setCornerRadius(CommonUtils.c(100f).toFloat())
                // Selected options get a white stroke and a white_40 fill; the others get a
                // gray_light_40 stroke over a transparent fill.
                if (isSelected) {
                    gradientDrawable.setStroke(
                        CommonUtils.c(1f),
                        -1
                    )
                    gradientDrawable.setColor(linearLayout.context.resources.getColor(R.color.short_tv_white_40))
                } else {
                    gradientDrawable.setStroke(
                        CommonUtils.c(1f),
                        linearLayout.context.resources.getColor(R.color.short_tv_gray_light_40)
                    )
                    gradientDrawable.setColor(0)
                }
                linearLayout.setBackground(gradientDrawable)
                val textView = TextView(dialog.context)
                textView.text = filterName
                textView.textSize = 14.0f
                textView.setTextColor(-1)
                textView.typeface = Typeface.DEFAULT
                linearLayout.addView(textView)
                linearLayout.setOnClickListener(
                    OptionClickListener(
                        this,
                        item,
                        filterVal,
                        position
                    )
                )
                val rect = FlexboxLayout.LayoutParams(
                    itemWidth,
                    CommonUtils.c(32f)
                )
                // Even indexes start a row and get a right gap, and odd ones end it with none.
                // Indexes 0 and 1 share the first row, and 2 and 3 share the second.
                if (index % 2 == 0) {
                    rect.rightMargin = CommonUtils.c(12f)
                } else {
                    rect.rightMargin = 0
                }
                rect.bottomMargin = CommonUtils.c(12f)
                linearLayout.layoutParams = rect
                containerItem.addView(linearLayout)
            }
        } else if (holder is RangeSliderViewHolder) {
            val title2 = item.title
            holder.titleView.text = title2
            val filterRangeVals = item.rangeVals
            if (filterRangeVals != null) {
                val minVal = filterRangeVals.minVal
                val slider = holder.slider
                // Clearing first means a listener bound to the previous item is not fired by the
                // setters below. Because the new listener is added after setValues, binding never
                // writes into selectedFilters.
                slider.clearOnChangeListeners()
                slider.valueFrom = minVal
                slider.valueTo = filterRangeVals.maxVal
                slider.stepSize = 1.0f
                // A stored "18,60" splits into 18.0 and 60.0. A missing entry, a part that does
                // not parse, or a single value such as "18" falls back to minVal or maxVal for
                // that end.
                val str2 = selectedFilters[item.filterType]
                val points: List<String?>? =
                    if (str2 != null) str2.split(",") else null
                val selectedMin =
                    points?.getOrNull(0)?.toFloatOrNull() ?: filterRangeVals.minVal
                val selectedMax =
                    points?.getOrNull(1)?.toFloatOrNull() ?: filterRangeVals.maxVal
                slider.setValues(
                    selectedMin,
                    selectedMax
                )
                // toInt truncates, so a value of 18.7 shows as "18".
                val text = selectedMin.toInt().toString()
                holder.minView.text = text
                val text2 = selectedMax.toInt().toString()
                holder.maxView.text = text2
                slider.addOnChangeListener(
                    FilterRangeListener(
                        holder,
                        this,
                        item
                    )
                )
            }
        }
    }
}
