package com.transsion.syvanix.ui.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout

/** An option filter's row of the filter list: its title and the wrapping grid of option chips. */
class FlexboxViewHolder(
    itemView: View,
    val titleView: TextView,
    val tagsLayout: FlexboxLayout,
) : RecyclerView.ViewHolder(itemView)
