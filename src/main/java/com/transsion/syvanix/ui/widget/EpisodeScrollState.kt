package com.transsion.syvanix.ui.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The short-video pager's page control, which the pager layout managers report to: the page shown
 * after the first layout (onPageInit, or onPugcPageInit for the UGC pager), the page a swipe
 * settles on (onPageSelected) and each page that leaves the screen. currentPosition is the page the control last settled on; the skip flags
 * swallow one first-layout report (set while the page is restored to a saved position).
 */
abstract class EpisodeScrollState(val layoutManager: RecyclerView.LayoutManager) {
    var currentPosition: Int = -1
    var skipInit: Boolean = false
    var skipPugcInit: Boolean = false

    abstract fun onPageInit(position: Int, view: View)

    abstract fun onPugcPageInit(position: Int, view: View)

    abstract fun onPageSelected(position: Int, view: View)

    abstract fun onPageDetached(position: Int, view: View)
}
