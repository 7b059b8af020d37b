/*
 * Shows one category or trending list as a paged list. initView reads the arguments and builds the
 * adapter with automatic load-more, initData observes the view model's list stream, and lazyLoad
 * starts the first load. Each result comes back through CategoryListCallback to onPageLoaded,
 * which gives the page's ops to items that have none, hands the rows to loadAds and then replaces
 * or appends them. The view model's page counter decides whether a result counts as the first
 * page.
 */
package com.transsion.fm.home.subpage.discover

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics4.LogViewConfig
import app.support.AppLogUtils
import com.tn.lib.net.bean.BaseDto
import com.transsion.base.BasePageFragment
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Pager
import com.transsion.fm.content.category.fragment.CallbackObserver
import com.transsion.fm.download.episode.DownloadEpisodeAdapter
import com.transsion.fm.home.operate.data.FeedsData
import databinding.SubDiscoverBinding
import extensions.setGone
import extensions.setVisible
import ui.click.SpacingItemDecoration

/**
 * The discover sub page: the contents of one category ([contentId]) or, when [recommendConfig] is
 * set, of that trending list, a page at a time, with native ad rows between them. A failed first
 * page shows the error view (retry reloads); a failed later page lets the footer retry.
 */
class SubDiscoverFragment : BasePageFragment<SubDiscoverBinding, DiscoverViewModel>() {

    @JvmField var tabId = 0
    @JvmField var title: String? = null
    @JvmField var opId: String? = null
    @JvmField var contentId: String? = null
    @JvmField var ops: String? = null
    @JvmField var recommendConfig: String? = null
    @JvmField var mAdapter: DownloadEpisodeAdapter? = null

    /** The list's adapter, under the name the list callbacks read it by. */
    val adapter: DownloadEpisodeAdapter?
        get() = mAdapter

    override fun inflateBinding(inflater: LayoutInflater): SubDiscoverBinding {
        return SubDiscoverBinding.inflate(inflater)
    }

    override fun initView() {
        // A missing key leaves tabId at 0 and the strings null; a null title shows as empty text.
        arguments?.let {
            tabId = it.getInt("tabId")
            title = it.getString("title")
            opId = it.getString("opId")
            contentId = it.getString("id")
            ops = it.getString("ops")
            recommendConfig = it.getString("recommendConfig")
        }
        binding?.run {
            back.setOnClickListener(DiscoverClickListener(this@SubDiscoverFragment, 0))
            tvTitle.text = title ?: ""
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // The decoration is added only when there is none, so running initView again does not
            // stack the spacing.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(SpacingItemDecoration(0.0F, 1, 16.0F, 3))
            }
            // The adapter starts empty; when the list scrolls near its end, DiscoverLoadCallback
            // is asked to fetch the next page.
            mAdapter = DownloadEpisodeAdapter(arrayListOf(), null, tabId, opId, this@SubDiscoverFragment).apply {
                loadMoreModule.isEnableLoadMore = true
                loadMoreModule.isAutoLoadMore = true
                loadMoreModule.setOnLoadMoreListener(DiscoverLoadCallback(this@SubDiscoverFragment))
            }
            recyclerView.adapter = mAdapter
        }
        // The log params take tabId as text; from_opt_id stays null when no opId argument was
        // given.
        logViewConfig?.params?.put("tabId", tabId.toString())
        logViewConfig?.params?.put("from_opt_id", opId)
        logViewConfig?.ops = ops
        logViewConfig?.enabled = true
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("/home/discover_sub_page", true)
    }

    override fun initData() {
        // Observing with the fragment as owner ties delivery to its lifecycle; each value reaches
        // onPageLoaded.
        viewModel?.listLiveData?.observe(this, CallbackObserver(5, CategoryListCallback(this)))
    }

    override fun lazyLoad() {
        loadData()
    }

    /** Loads the list again from its first page. */
    fun loadData() {
        val vm = viewModel ?: return
        binding?.loadingView?.setVisible()
        // Setting the page back to 1 restarts paging. A non-empty trending config takes precedence
        // over contentId, and an empty config counts as none.
        vm.page = 1
        val config = recommendConfig
        if (config.isNullOrEmpty()) {
            vm.getCategoryList(contentId)
        } else {
            vm.getTrendingList(config)
        }
    }

    /** Shows a loaded page ([result] null: the request failed). */
    fun onPageLoaded(result: Any?) {
        binding?.loadingView?.setGone()
        val vm = viewModel ?: return
        val adapter = mAdapter ?: return
        // The page has advanced when the result arrived, so 2 means the first page.
        val isFirst = vm.page <= 2
        // A result that is not a BaseDto, or whose data is neither a CategoryBean nor FeedsData,
        // leaves items null and is handled as a failed request.
        val data = (result as? BaseDto<*>)?.data
        val items: List<Content>?
        val pager: Pager?
        when (data) {
            is CategoryBean -> {
                items = data.list
                pager = data.pager
            }
            is FeedsData -> {
                items = data.items
                pager = data.pager
            }
            else -> {
                items = null
                pager = null
            }
        }
        AppLogUtils.logError("SubDiscoverFragment", "loaded first=$isFirst size=${items?.size}", false)
        // If the first page fails while no rows are shown, task 0 is posted on contentView; any
        // other failure runs task 1 at once and leaves the rows already shown in place.
        if (items == null) {
            if (isFirst && adapter.data.isEmpty()) {
                binding?.contentView?.post(DiscoverStateTask(this, 0))
            } else {
                DiscoverStateTask(this, 1).run()
            }
            return
        }
        // An item without its own ops takes the page's ops; an item with neither sound nor album
        // is left unchanged.
        items.forEach { content ->
            if (content.sound?.ops.isNullOrEmpty()) content.sound?.ops = ops
            if (content.album?.ops.isNullOrEmpty()) content.album?.ops = ops
        }
        // The copy is an ArrayList typed Any, so rows of other types can join it before the
        // adapter gets it.
        val list = ArrayList<Any>(items)
        vm.loadAds(isFirst, list)
        // A counter of 2 replaces every row, so a reload drops the old list; a counter of 3
        // appends.
        if (isFirst) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // Load-more ends only on an explicit hasMore of false; a null pager or any other hasMore
        // value leaves it ready for the next page.
        if (pager?.hasMore == false) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }
}
