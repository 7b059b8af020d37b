/*
 * Keeps two prebuilt station lists as the only pages of a pager. Each page has its own
 * FmStationAdapter, keyed by list type: page 0 holds type 1 and page 1 holds type 0. getAdapter,
 * getRecyclerView and updateList take a list type, not a page position. instantiateItem and
 * destroyItem only attach and detach the prebuilt views, so a page's scroll position and data
 * survive paging.
 */
package app.radiolist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.transsion.fm.radio.FMRadioFragment
import com.transsion.fm.radio.R
import com.transsion.fm.radio.bean.LiveStreamInfo
import com.transsion.fm.radio.view.ScrollEnabledLinearLayoutManager

class StationPagerAdapter(
    val context: Context,
    fragment: FMRadioFragment?
) : PagerAdapter() {

    val pageViews = mutableListOf<RecyclerView>()
    var currentIndex: Int = 1
    /**
     * Maps list type (0 or 1) to that page's adapter. It is filled in init.
     */
    val adapters = hashMapOf<Int, FmStationAdapter>()

    init {
        // The first page shows list type 1, the second page list type 0
        pageViews.add(RecyclerView(context).apply {
            layoutManager = ScrollEnabledLinearLayoutManager(RecyclerView.VERTICAL)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = FmStationAdapter(fragment).also {
                adapters[1] = it
            }
            adapters[1]?.setEmptyView(R.layout.view_no_data)
        })
        pageViews.add(RecyclerView(context).apply {
            layoutManager = ScrollEnabledLinearLayoutManager(RecyclerView.VERTICAL)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            adapter = FmStationAdapter(fragment).also {
                adapters[0] = it
            }
            adapters[0]?.setEmptyView(R.layout.view_no_data)
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun getAdapter(type: Int): FmStationAdapter {
        // Any type other than 0 or 1 throws.
        if (type == 0 || type == 1) {
            return adapters[type]!!
        }
        throw RuntimeException("unKnown list type")
    }

    /**
     * Every type except 1 maps to the second page.
     */
    fun getRecyclerView(type: Int) = if (type == 1) pageViews[0] else pageViews[1]

    fun updateList(type: Int, data: List<LiveStreamInfo>) {
        // A type with no adapter is ignored. toMutableList copies the list, so the adapter does
        // not hold the caller's list.
        adapters[type]?.setNewInstance(data.toMutableList())
    }

    override fun getCount(): Int {
        return 2
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page object is the RecyclerView itself, so a direct comparison is enough.
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Only positions 0 and 1 occur, because getCount returns 2.
        val view = pageViews[position]
        container.addView(view)
        return view
    }
}
