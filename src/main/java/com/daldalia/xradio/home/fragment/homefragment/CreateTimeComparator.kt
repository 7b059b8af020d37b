/*
 * Lets a sort put the most recently created live streams first.
 */
package com.daldalia.xradio.home.fragment.homefragment

import com.transsion.bean.LiveStreamInfo
import kotlin.comparisons.compareValues

// Orders by createTime, descending
class CreateTimeComparator : Comparator<LiveStreamInfo> {
    override fun compare(o1: LiveStreamInfo?, o2: LiveStreamInfo?): Int {
        // Swapping the arguments reverses the natural order; a null stream makes the !! throw
        // NullPointerException.
        return compareValues(o2!!.createTime, o1!!.createTime)
    }
}
