/*
 * Reacts to channel-tab changes on the movie page. Selecting a tab styles it, starts a timer,
 * switches the channel and resets that channel's filters, filter view and scroll. Unselecting a
 * tab reports how long it was shown, measured from resumeTime.
 */
package com.transsion.syvanix.ui.fragment

import app.analytics4.AnalyticsReporter
import android.os.SystemClock
import com.google.android.material.tabs.TabLayout
import app.support.AppLogUtils
import app.utils.AppUtils

class MovieTabListener(
    private val fragment: MovieFragment
): com.google.android.material.tabs.TabLayout.OnTabSelectedListener {

    override fun onTabReselected(p0: TabLayout.Tab?) {
        AppLogUtils.logError("MovieFragment", "release tab ${p0?.position}", false)
    }

    override fun onTabSelected(p0: TabLayout.Tab?) {
        AppLogUtils.logError("MovieFragment", "selected tab ${p0?.position}", false)
        // Styling and the start time are set before the null check, so they run even when p0 is
        // null.
        p0?.let {
            MovieFragment.styleTabText(it ,true)
        }
        fragment.resumeTime = android.os.SystemClock.elapsedRealtime()
        fragment.pageName = "movie_filter_page"
        p0 ?: return
        // switchChannel runs first because currentChannelId, used below, must already point at the
        // newly selected channel.
        fragment.switchChannel(p0.position)
        AppUtils.reportPageView(fragment.pageName, fragment.pageName)
        fragment.scrollListener?.resetState()

        fragment.applyDefaultFilters(fragment.currentChannelId)
        val filters = fragment.channelFilters[fragment.currentChannelId]
        fragment.filterView?.initSelectData(fragment.getChannelItems(fragment.currentChannelId), filters)
        fragment.binding?.movieList?.scrollToPosition(0)
    }

    override fun onTabUnselected(p0: TabLayout.Tab?) {
        p0?.let {
            MovieFragment.styleTabText(it,false)
        }
        // Elapsed time since onTabSelected: a resumeTime of 10000 read at 13500 reports "3500".
        val duration = SystemClock.elapsedRealtime() - fragment.resumeTime
        val value = hashMapOf("page_from" to fragment.pageName, "duration" to duration.toString())
        AnalyticsReporter.reportEvent(
            "movie_filter_page",
            "pt",
            value
        )
        AppLogUtils.logError("MovieFragment", "unselected tab ${p0?.position}", false)
    }
}
