package com.transsion.syvanix_pugc.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Brings the episode list's row [position] to the top edge once the list is laid out. [kind] says
 * which row the list chose: 0 the selected episode itself, 1 the last row that can sit at the top
 * with the list still full (the selected episode is then further down, on screen).
 */
class ScrollToPositionRunnable(
    private val layoutManager: LinearLayoutManager,
    private val position: Int,
    val kind: Int
) : Runnable {
    override fun run() {
        layoutManager.scrollToPositionWithOffset(position, 0)
    }
}
