package com.transsion.syvanix.ui.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.RangeSlider

/** A range filter's row of the filter list: its title, the two-thumb slider and the min/max labels. */
class RangeSliderViewHolder(
    itemView: View,
    val titleView: TextView,
    val slider: RangeSlider,
    val minView: TextView,
    val maxView: TextView,
) : RecyclerView.ViewHolder(itemView)
