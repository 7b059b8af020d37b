/*
 * Listens to the movie list for pull-to-refresh, load-more and item clicks, all against the
 * fragment's current channel and its filter map. A refresh restarts at page 1, and a load-more
 * first checks the network. An item click opens the detail screen and reports the click.
 */
package com.transsion.syvanix.ui.fragment

import app.analytics4.AnalyticsReporter
import android.view.View
import androidx.swiperefreshlayout.widget.PullRefreshListener
import com.transsion.syvanix.R
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.model.MovieItem
import network.NetworkMonitor
import app.scene.AppModules as ReportParams
import toast2.ToastHelper
import app.utils.AppUtils

class MovieListListener(
    private val fragment: MovieFragment
): PullRefreshListener, o8.LoadMoreCallback, o8.ItemClickCallback {

    /**
     * Resets to page 1 and reloads the current channel as a refresh, then resets the scroll
     * listener state.
     */
    override fun c() {
        fragment.page = 1
        fragment.loadPage(fragment.currentChannelId, fragment.channelFilters[fragment.currentChannelId], true)
        fragment.scrollListener?.resetState()
    }

    /**
     * Loads the current channel without refresh only while online; offline it shows a toast and
     * posts MovieFragmentTask kind 0 after 500 ms.
     */
    override fun e() {
        if (NetworkMonitor.getInstance().isNetConnecting) {
            fragment.loadPage(fragment.currentChannelId, fragment.channelFilters[fragment.currentChannelId], false)
        } else {
            // The shared toast helper is cached once before a toast is shown
            if (androidx.work.impl.model.MiscHelpers.e == null) {
                androidx.work.impl.model.MiscHelpers.e = ToastHelper.instanceLazy.value
            }
            if (androidx.work.impl.model.MiscHelpers.e != null) {
                ToastHelper.show(R.string.short_tv_no_network_toast, "")
            }
            (fragment.binding)?.movieList?.postDelayed(MovieFragmentTask(fragment, 0), 500)
        }
    }

    /**
     * p2 indexes the adapter data directly, and items that are not MovieItem are ignored.
     */
    override fun g(p0: m8.QuickAdapter<*, *>, p1: View, p2: Int) {
        val item = p0.data[p2]
        if (item is MovieItem) {
            val subjectId = item.subjectId
            // Navigation is skipped when subjectId is null, but the click is still reported with
            // an empty id.
            subjectId?.let {
                // The detail route reads the id and ops; the play url comes with the detail.
                AppUtils.openShortsDetail(
                    Subject().apply {
                        this.subjectId = subjectId
                        subjectType = item.subjectType
                        title = item.title
                        description = item.description
                        genre = item.genre
                        ops = item.ops
                    }
                )
            }

            val data = HashMap<String, String>()
            data["subject_id"] = item.subjectId ?: ""
            data["sequence"] = p2.toString()
            data["ops"] = item.ops ?: ""
            data["filter_name"] = fragment.getFilterKey()
            // The subject type is added to the report only when AppUtils.toastHelper is set.
            if (AppUtils.toastHelper != null) {
                ReportParams.putSubjectType(data)
            }
            AnalyticsReporter.reportClick(
                "movie_filter_page",
                data
            )
        }
    }
}
