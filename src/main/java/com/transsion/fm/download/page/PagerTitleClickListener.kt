package com.transsion.fm.download.page

import android.view.View
import databinding.RadioDetailPageBinding
import com.transsion.fm.history.page.HistoryFragment

/**
 * A tab title of the downloads (kind 0, [DownloadManagerFragment]) or history (kind 1,
 * [HistoryFragment]) pager, or of the radio detail page (kind 4, its binding): a click shows that
 * tab's page.
 */
class PagerTitleClickListener(
    private val host: Any,
    private val index: Int,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (host as DownloadManagerFragment).binding?.viewPager?.currentItem = index
            4 -> (host as RadioDetailPageBinding).tabViewPager.currentItem = index
            else -> (host as HistoryFragment).binding?.viewPager?.currentItem = index
        }
    }
}
