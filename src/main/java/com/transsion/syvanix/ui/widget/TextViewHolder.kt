package com.transsion.syvanix.ui.widget

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A choice list row that is a single text. */
class TextViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
