package com.daldalia.xradio.home.fragment.homefragment

import unnamed.DeviceUtils
import unnamed.GridSpacingItemDecoration

/**
 * Supplies the RecyclerView item decoration for HomeFragment's lazy mRvItemDecoration.
 */
internal object RvItemDecorationProvider : () -> GridSpacingItemDecoration {
    override fun invoke(): GridSpacingItemDecoration {
        // Each call builds a new decoration; lazy caching keeps a single instance per fragment.
        return GridSpacingItemDecoration(3, DeviceUtils.dp(16), DeviceUtils.dp(16), true)
    }
}
