/*
 * Watches the home grid and, each time scrolling comes to rest, asks the adapter to apply episode
 * visibility if the live-update item is off screen.
 */
package com.daldalia.xradio.home.fragment.homefragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daldalia.xradio.home.adapter.hometotaladapter.HomeTotalAdapter

internal class GridScrollListener(
    private val layoutManager: GridLayoutManager,
    private val fragment: HomeFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 0 is RecyclerView.SCROLL_STATE_IDLE
        if (newState == 0) {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            // A null adapter at this point makes the !! throw.
            val update = fragment.adapter?.getLiveUpdatePosition()!!
            // Off screen means outside first..last: with items 4..9 visible, an update position of
            // 12 triggers the call and 6 does not.
            if (first > update || last < update)
                fragment.adapter?.applyEpisodeVisibility()
        }
    }
}
