/*
 * Static placeholder: a vertical LinearLayout that inflates item_schedule_onair_empty into itself
 * once, at construction, and has no binding or state.
 */
package com.transsion.fm.radio.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.transsion.fm.radio.detail.R

/**
 * One Air Live Radio Empty UI
 */
class ScheduleOnAirEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        // Passing true attaches the inflated layout to this view directly, so no separate addView
        // is needed.
        LayoutInflater.from(context).inflate(
            R.layout.item_schedule_onair_empty,
            this,
            true
        )
    }
}
