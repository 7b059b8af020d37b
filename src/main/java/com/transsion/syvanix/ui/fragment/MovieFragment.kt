/*
 * Shows a filterable, paged grid of movies for one channel, with a header view that holds the
 * loading and no-result states. onViewCreated builds the grid, attaches exposure-tracking and
 * load-more scroll listeners, inserts the header and subscribes to the view model, whose filter
 * and list LiveData feed results back in. applyDefaultFilters fills a channel's filter map from
 * saved JSON or from each filter item's first value or range, then loadPage requests pages while
 * advancing the page counter. switchChannel rebuilds the grid only when the new channel needs a
 * different column count. Network changes restart filter loading on an empty list, resume
 * load-more, or reload the current selection.
 */
package com.transsion.syvanix.ui.fragment

import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.databinding.MediaUtils
import androidx.lifecycle.ViewModelProvider
import app.ui.decoration.GridSpacingItemDecoration
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.tabs.TabLayout
import com.transsion.ad.bidding.banner.ClickHandler
import com.transsion.syvanix.R
import com.transsion.syvanix.base.fragment.PageStatusFragment
import com.transsion.syvanix.model.FilterItems
import com.transsion.syvanix.model.Item
import com.transsion.syvanix.model.LayoutStyle
import com.transsion.syvanix.model.MovieItem
import com.transsion.syvanix.ui.OffsetGridLayoutManager
import com.transsion.syvanix.ui.adapter.MovieAdapter
import com.transsion.syvanix.ui.viewmodel.MovieViewModel
import com.transsion.syvanix.ui.widget.PopupFilterView
import androidx.viewbinding.ViewBinding as LayoutBinding
import ui.click.LoadMoreScrollListener
import extensions.setGone
import extensions.setVisible
import app.support.AppLogUtils
import m8.ItemAdapter
import app.concurrent.ExecutorHolder
import app.support.tasks.ParcelHelper
import app.binding2.MovieFragmentBinding
import app.callback.ExposureTracker
import vz.DeviceBrand
import app.analytics4.AnalyticsReporter
import app.analytics4.LogViewConfig
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.json.JSONObject

class MovieFragment : PageStatusFragment<MovieFragmentBinding>() {

    /**
     * Created in onViewCreated; until then loadPage and observeViewModel do nothing.
     */
    var viewModel: MovieViewModel? = null
    var adapter: MovieAdapter? = null
    var headerView: View? = null
    /**
     * Number of the next page to request; loadPage sends this value and then increments it, and
     * applyDefaultFilters and onDestroyView reset it to 1.
     */
    var page = 1

    /**
     * Per channel id, maps filter type to selected value id; applyDefaultFilters writes only into
     * an inner map that already exists, so a channel without one loads with null filters.
     */
    val channelFilters = HashMap<String?, HashMap<String, String>>()
    var filterItems: FilterItems? = null
    var currentChannelId: String? = null

    /**
     * Read from the "filter_json" argument in onCreate, applied once by applyDefaultFilters, then
     * cleared.
     */
    var filterJson: String? = null
    var filterView: PopupFilterView? = null
    var pageName: String = AnalyticsReporter.lastPageName

    /**
     * Elapsed-realtime milliseconds, stamped on resume and when the page is hidden while resumed.
     */
    var resumeTime: Long = 0L
    var scrollListener: ExposureTracker? = null
    /**
     * Filter map passed to the latest loadPage; onNetworkCapabilitiesChanged compares it with the
     * last loaded item to decide between resuming and reloading.
     */
    var selectItems: MutableMap<String, String>? = null
    /**
     * Inflated lazily from header ViewStubs and reused; onDestroyView nulls both so that a new
     * header inflates its own.
     */
    var loadingView: View? = null
    var noResultView: View? = null


    /**
     * Items requested per page.
     */
    var pageSize = 12


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizes the header background to the status bar height so the content starts below it.
        binding?.subMovieHeaderBg?.layoutParams?.height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
        val arguments = arguments
        if (arguments != null && arguments.getBoolean("hide_header_bg", false)) {
            binding?.subMovieHeaderBg?.setGone()
        }
        viewModel = ViewModelProvider(this)[MovieViewModel::class.java]
        filterView = binding?.popupFilterView
        // Inflated with no parent because the adapter attaches it as a list header.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_movie, null)
        if (headerView != null) {
            // Guards against adding a second exposure listener if the tracker already exists.
            if (scrollListener == null) {
                val exp = ExposureTracker(FragmentItemListener(this, 0))
                binding?.movieList?.addOnScrollListener(exp)
                scrollListener = exp
            }
            // Must run before addHeaderView and observeViewModel because it creates the adapter
            // that both depend on.
            setupRecyclerView()
            // Pull-to-refresh is disabled even though a refresh listener is registered.
            binding?.swipeRefresh?.isEnabled = false
            binding?.swipeRefresh?.setOnRefreshListener(MovieListListener(this))
            binding?.movieList?.addOnScrollListener(
                LoadMoreScrollListener(this)
            )
            adapter?.let {
                headerView?.let { headerView -> ItemAdapter.addHeaderView(it, headerView, 0, 6) }
            }
            observeViewModel()
            // Deferred with post so the task runs on a later main-thread turn, after the header is
            // attached.
            headerView?.post(MovieFragmentTask(this, 1))
        }
    }

    /**
     * Moves to the channel at position in the loaded type list and rebuilds the grid if its column
     * count differs.
     */
    fun switchChannel(position: Int) {
        val typeList = filterItems?.typeList
        val count = typeList?.size ?: -1
        // With no type list, count is -1, so every position returns; with three channels,
        // positions 0 to 2 pass.
        if (position < 0 || position >= count) {
            return
        }
        // Set before the span check so getSpanCount and setupRecyclerView read the new channel's
        // style.
        currentChannelId = filterItems?.typeList?.get(position)?.channelId
        val headerView = headerView
        if (headerView == null) {
            return
        }
        val layoutManager = binding?.movieList?.getLayoutManager()
        // Same column count keeps the existing adapter and header, and no loading view is shown.
        if (layoutManager is OffsetGridLayoutManager && layoutManager.spanCount == getSpanCount()) {
            ParcelHelper.logWithSuffix(layoutManager.spanCount, "span count is same ", "MovieFragment", false)
            return
        }
        setupRecyclerView()
        // A view that still has a parent cannot be added to another, so the header is detached
        // from the old adapter's container first.
        val parent = headerView.getParent()
        if (parent is ViewGroup) {
            parent.removeView(headerView)
        }
        adapter?.let {
            ItemAdapter.addHeaderView(it, headerView, 0, 6)
        }
        showLoading()
    }

    /**
     * Fills the filter map of every channel whose id matches and starts a forced load of page 1
     * for it.
     */
    fun applyDefaultFilters(channelId: String?) {
        page = 1
        val typeList = filterItems?.typeList
        if (typeList == null) {
            return
        }
        for (filterItem in typeList) {
            if (filterItem.channelId == channelId) {
                val hashMap = channelFilters[channelId]
                // Saved JSON takes priority: each key's value is copied as a string into the
                // channel's map.
                if (filterJson != null && filterJson!!.isNotEmpty()) {
                    try {
                        val jSONObject = JSONObject(filterJson ?: "")
                        val keys = jSONObject.keys()
                        while (keys.hasNext()) {
                            val next = keys.next()
                            val string = jSONObject.getString(next)
                            hashMap?.set(next, string)
                        }
                    } catch (unused: Exception) {
                        val items = filterItem.items
                        if (items != null) {
                            for (item in items) {
                                if (hashMap?.get(item.getFilterType()) == null && item.getFilterValsV2().isNotEmpty()) {
                                    hashMap?.set(item.getFilterType(), item.getFilterValsV2()[0].id)
                                }
                            }
                        }
                    }
                } else {
                    val items = filterItem.items
                    if (items != null) {
                        for (item2 in items) {
                            if (hashMap?.get(item2.getFilterType()) == null) {
                                // Range filters default to their full span, formatted by
                                // PopupFilterView.formatPoint from the min and max.
                                if (item2.getRangeVals() != null) {
                                    val minVal = item2.getRangeVals().minVal
                                    val maxVal = item2.getRangeVals().maxVal
                                    val formatPoint = PopupFilterView.formatPoint(minVal, maxVal)
                                    if (hashMap != null) {
                                        val filterType = item2.getFilterType()
                                        hashMap[filterType] = formatPoint
                                    }
                                } else if (item2.getFilterValsV2().isNotEmpty() && hashMap != null) {
                                    hashMap[item2.getFilterType()] = item2.getFilterValsV2()[0].id
                                }
                            }
                        }
                    }
                }
                // Cleared so later calls build defaults from the filter items instead of the saved
                // JSON.
                filterJson = null
                loadPage(channelId, hashMap, forceRefresh = true)
            }
        }
    }

    /**
     * Requests the next page for a channel and filter map; e.g. with page at 3, page 3 is
     * requested and page becomes 4.
     */
    fun loadPage(
        channelId: String?,
        items: MutableMap<String, String>?,
        forceRefresh: Boolean
    ) {
        val movieViewModel = viewModel
        if (movieViewModel != null) {
            val current = page
            page = current + 1
            movieViewModel.loadMovieList(current, pageSize, channelId, items, forceRefresh)
        }
        // Recorded even when no view model exists, so later reloads reuse this selection.
        this.selectItems = items
    }

    /**
     * Binds filter-item and movie-list LiveData to callbacks that use the fragment itself as
     * lifecycle owner, and routes filter popup changes to a third callback.
     */
    override fun observeViewModel() {
        val movieViewModel = viewModel
        if (movieViewModel != null) {
            movieViewModel.filterItemsLiveData.observe(
                this, LiveDataObserver(0, MovieFragmentCallback(0, this))
            )
            movieViewModel.movieListLiveData.observe(
                this, LiveDataObserver(0, MovieFragmentCallback(1, this))
            )
            filterView?.setOnFilterListener(
                MovieFragmentCallback(
                    2,
                    this
                )
            )
        }
    }

    /**
     * Builds a new grid layout manager and an empty adapter sized for the current channel; called
     * on view creation and on channel switches with a new column count.
     */
    fun setupRecyclerView() {
        val spanCount = getSpanCount()
        val gridLayoutManager = OffsetGridLayoutManager(spanCount)
        binding?.movieList?.setLayoutManager(gridLayoutManager)
        val arrayList = ArrayList<MovieItem>()
        val exposureTracker = scrollListener
        val style = getChannelStyle(currentChannelId)
        val movieAdapter = MovieAdapter(arrayList, exposureTracker, style, spanCount)
        // Load-more is enabled and fires even when the first page does not fill the screen.
        movieAdapter.loadMoreModule().setEnableLoadMore(true)
        movieAdapter.loadMoreModule().loadWhenNotFull = true
        movieAdapter.loadMoreModule().setOnLoadMoreListener(MovieListListener(this))
        // Creates the shared two-thread pool once, under the holder's lock, if no executor exists
        // yet.
        synchronized(ExecutorHolder.lock) {
            if (ExecutorHolder.executor == null) {
                ExecutorHolder.executor = Executors.newFixedThreadPool(2)
            }
        }
        Handler(Looper.getMainLooper())
        CopyOnWriteArrayList<Any>()
        movieAdapter.onItemClickListener = MovieListListener(this)
        this.adapter = movieAdapter
        val movieList = binding?.movieList
        // Adds spacing only when the list has no decoration yet, so repeated rebuilds do not stack
        // spacing; items get 4dp gaps and 16dp edge padding.
        if (movieList != null && movieList.getItemDecorationCount() < 1) {
            val decoration = GridSpacingItemDecoration()
            decoration.horizontalSpacing = com.blankj.utilcode.util.SizeUtils.dp2px(4.0F)
            decoration.verticalSpacing = com.blankj.utilcode.util.SizeUtils.dp2px(4.0F)
            decoration.startPadding = com.blankj.utilcode.util.SizeUtils.dp2px(16.0F)
            decoration.endPadding = com.blankj.utilcode.util.SizeUtils.dp2px(16.0F)
            binding?.movieList?.addItemDecoration(decoration)
        }
        // Set last, after the load-more and click listeners are attached.
        binding?.movieList?.setAdapter(this.adapter)
    }

    /**
     * Without a channel style, non-listed channels use 3 columns, or 4 on wide screens; with a
     * style, wide screens add one column, so colNum 2 gives 3.
     */
    fun getSpanCount(): Int {
        val style = getChannelStyle(currentChannelId)
        if (style == null) {
            // these channels always use two columns
            if (currentChannelId == "5" || currentChannelId == "6" ||
                currentChannelId == "1003" || currentChannelId == "1004"
            ) {
                return 2
            }
            val activity = activity
            return if (activity != null && DeviceBrand.isWideScreen(activity)) 4 else 3
        }
        val colNum = style.getColNum()
        val activity2 = activity
        return colNum + if (activity2 != null && DeviceBrand.isWideScreen(activity2)) 1 else 0
    }

    /**
     * Returns the style of the first channel with a matching id, or null before filter items load.
     */
    fun getChannelStyle(channelId: String?): LayoutStyle? {
        val typeList = filterItems?.typeList
        if (typeList != null) {
            for (filterItem in typeList) {
                if (filterItem.channelId == channelId) {
                    return filterItem.style
                }
            }
        }
        return null
    }

    /**
     * Same lookup as getChannelStyle but returns that channel's filter items.
     */
    fun getChannelItems(channelId: String?): List<Item>? {
        val typeList = filterItems?.typeList
        if (typeList != null) {
            for (filterItem in typeList) {
                if (filterItem.channelId == channelId) {
                    return filterItem.items
                }
            }
        }
        return null
    }

    /**
     * Builds a key from the current channel's "sort" value; sort "2" gives "filter_2".
     */
    fun getFilterKey(): String {
        val hashMap = channelFilters[currentChannelId]
        val value = hashMap?.get("sort") ?: ""
        return "filter_$value"
    }

    fun showLoading() {
        val headerView = headerView ?: return
        val findViewById = headerView.findViewById<ViewStub>(R.id.loading_stub)
        // After the first inflate the stub is replaced in the hierarchy and the lookup returns
        // null, so the safe call skips this.
        findViewById?.setLayoutResource(R.layout.home_empty_view_loading)
        // Inflated only on first use; later calls only make it visible again.
        if (loadingView == null) {
            loadingView = findViewById.inflate()
        }
        loadingView?.setVisible()
    }

    /**
     * Shows the no-result view with the given message and wires its reset control to a
     * ClickHandler holding this fragment and the view.
     */
    fun showNoResult(text: String) {
        val headerView = headerView ?: return
        val findViewById = headerView.findViewById<ViewStub>(R.id.no_result_stub)
        if (noResultView == null) {
            noResultView = findViewById.inflate()
        }
        val errorView = noResultView
        if (errorView != null) {
            errorView.setVisible()
            errorView.findViewById<TextView?>(R.id.tv_no_result)?.setText(text)
            errorView.findViewById<View?>(R.id.tv_reset)?.setOnClickListener(ClickHandler(22, this, errorView))
        }
    }



    override fun getPageTag(): String {
        return ""
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds visible items; the column count and layout manager are not recomputed here.
        adapter?.notifyDataSetChanged()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        filterJson = arguments?.getString("filter_json")
    }

    /**
     * Clearing the LiveData values makes observers on the next view receive null instead of the
     * previous view's data.
     */
    override fun onDestroyView() {
        page = 1
        viewModel?.filterItemsLiveData?.value = null
        viewModel?.movieListLiveData?.value = null
        scrollListener = null
        loadingView = null
        noResultView = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        AppLogUtils.logDebugArgs("CommonInfo", arrayOf("MovieFragment hidden=$hidden "), true)
        // Log hooks run only while resumed: hiding sends pending logs and restamps resumeTime,
        // showing marks a new log start.
        if (isResumed) {
            if (hidden) {
                MediaUtils.sendPendingLog(this)
                this.resumeTime = SystemClock.elapsedRealtime()
            } else {
                MediaUtils.markLogStart(this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops exposure tracking while the page is not in the foreground.
        this.scrollListener?.pause()
        AppLogUtils.logDebugArgs("CommonInfo", arrayOf("MovieFragment onPause "), true)
    }

    override fun onResume() {
        super.onResume()
        this.resumeTime = SystemClock.elapsedRealtime()
        AppLogUtils.logDebugArgs("CommonInfo", arrayOf("MovieFragment onResume visible=$isVisible"), true)
    }

    override fun getTrackingInfo(): LogViewConfig {
        return LogViewConfig("movie_filter_page", true)
    }

    override fun createBinding(inflater: LayoutInflater): LayoutBinding {
        return MovieFragmentBinding.inflate(inflater)
    }

    override fun onRetry() {

    }

    override fun onPageShow() {

    }

    override fun onPageHide() {

    }

    /**
     * On a network change while resumed, an empty list restarts from filter loading, and a list
     * whose last item matches the current channel and selection resumes load-more.
     */
    override fun onNetworkCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onNetworkCapabilitiesChanged(network, networkCapabilities)
        if (!isResumed) {
            return
        }
        val currentItems = adapter?.data
        if (currentItems != null && currentItems.isEmpty()) {
            showLoading()
            viewModel?.loadFilterItems()
            return
        }
        val size = adapter?.data?.size ?: 0
        if (size > 0) {
            // The last loaded item carries the channel and filter selection it was loaded with.
            val item = adapter?.data?.get(size - 1) as MovieItem?
            if (currentChannelId == item?.channelId && selectItems == item?.selectItems) {
                adapter?.loadMoreModule()?.resumeLoading()
                return
            }
        }
        // Otherwise reloads with forceRefresh; page is not reset, so this requests whatever page
        // number is next.
        loadPage(currentChannelId, selectItems, forceRefresh = true)

    }

    companion object {
        // The tab's text view is not exposed, so it is reached through reflection.
        @JvmStatic
        fun styleTabText(tab: TabLayout.Tab, selected: Boolean) {
            // Reads the private "view" field of the tab, then its "textView", and sets 14sp text,
            // bold when selected and normal otherwise; any failure is printed and the tab keeps
            // its style.
            try {
                val viewField = tab.javaClass.getDeclaredField("view")
                viewField.setAccessible(true)
                val tabView = viewField.get(tab)
                val textViewField = tabView.javaClass.getDeclaredField("textView")
                textViewField.setAccessible(true)
                val textView: TextView = textViewField.get(tabView) as TextView
                textView.textSize = 14.0f
                if (selected) {
                    textView.setTypeface(Typeface.defaultFromStyle(1))
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(0))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
