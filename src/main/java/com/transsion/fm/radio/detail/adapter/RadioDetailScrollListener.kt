/*
 * Listens to list scrolls in one of two modes, fixed by whichever public constructor is used. Mode
 * 0 belongs to a detail view holder: on each scroll event it refreshes that holder's adapter
 * sections, and when a downward scroll can go no further it runs an actions callback. Mode 1 feeds
 * the offset and range of a given list into an OSScrollbarLayout, then asks it to redraw its
 * scrollbar.
 */
package com.transsion.fm.radio.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.transsion.fm.radio.detail.activity.RadioDetailActions
import com.transsion.widgetslib.view.damping.OSScrollbarLayout

class RadioDetailScrollListener : RecyclerView.OnScrollListener {

    val mode: Int
    val target: Any
    val source: Any

    /**
     * Private, so mode is only ever 0 or 1 and always pairs with the target and source types that
     * onScrolled casts to.
     */
    private constructor(mode: Int, target: Any, source: Any) {
        this.mode = mode
        this.target = target
        this.source = source
    }

    // target = view holder, source = callback run when the list can't scroll further down
    constructor(holder: RadioDetailViewHolder, callback: RadioDetailActions) : this(
        0, holder, callback
    )

    // target = RecyclerView list, source = OSScrollbarLayout
    constructor(layout: OSScrollbarLayout, list: RecyclerView) : this(1, list, layout)

    override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
        when (mode) {
            0 -> {
                val holder = target as RadioDetailViewHolder
                // This runs on every onScrolled call, including calls with dy 0 after a layout
                // change.
                holder.adapter.refreshSections()

                // Only downward movement counts, so an upward fling that ends at the bottom does
                // not fire the callback. Repeated downward events at the end fire it each time.
                if (dy > 0 && !list.canScrollVertically(1)) {
                    (source as RadioDetailActions?)?.invoke()
                }
            }

            else -> {
                // This is true for any downward movement, not only at the end of the list.
                val atBottom = dy > 0
                val container = source as OSScrollbarLayout

                container.scrollingDown = atBottom

                // The scrollbar follows the list it was created for, not the scrolled view
                with(target as RecyclerView) {
                    val offset = computeVerticalScrollOffset()
                    OSScrollbarLayout.updateThumbPosition(container, this, computeVerticalScrollRange(), offset)
                }

                container.refreshScrollbar()
            }
        }
    }
}
