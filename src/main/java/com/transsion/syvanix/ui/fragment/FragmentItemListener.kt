package com.transsion.syvanix.ui.fragment

import app.analytics4.AnalyticsReporter
import app.callback.IndexListener

/**
 * Hears which row of a page's list came into view ([kind] 0: the movie filter page's grid, whose
 * movies are reported as browsed, with their place among the movies and the filter in use).
 */
class FragmentItemListener(private val fragment: MovieFragment, val kind: Int) : IndexListener {

    override fun onPageSelected(index: Int) {
        val adapter = fragment.adapter ?: return
        // The header row comes first in the list, so it is left out of the movie count.
        val position = index - adapter.headerLayoutCount
        val item = adapter.data.getOrNull(position) ?: return
        val data = HashMap<String, String?>()
        data["subject_id"] = item.subjectId ?: ""
        data["sequence"] = position.toString()
        data["ops"] = item.ops ?: ""
        data["filter_name"] = fragment.getFilterKey()
        AnalyticsReporter.reportBrowse("movie_filter_page", data)
    }
}
