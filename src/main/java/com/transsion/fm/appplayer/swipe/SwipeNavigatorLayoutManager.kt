package com.transsion.fm.appplayer.swipe

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.swipe.SwipeNavigator

/**
 * The player pages' vertical layout: pages stack top to bottom, and vertical swiping works only
 * when the navigator's config enables it. It reads only the navigator's config, which is set
 * before the navigator builds it.
 */
class SwipeNavigatorLayoutManager(private val navigator: SwipeNavigator) :
    LinearLayoutManager(null as Context?, RecyclerView.VERTICAL, false) {

    override fun canScrollVertically(): Boolean =
        navigator.config?.verticalEnabled == true && super.canScrollVertically()
}
