package com.transsion.fm.download.tab

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.transsion.ad.test.ad_example.DownloadTabAdapter as DownloadListAdapter
import com.transsion.base.BasePageFragment
import com.transsion.base.deps.player.ActionInvoker as PlayerController
import com.transsion.base.download.DownloadManager
import com.transsion.base.download.core.DownloadEventRouter as TaskChangeListener
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper as NativeAdHelper
import com.transsion.fm.content.category.fragment.CallbackObserver as LiveDataObserver
import com.transsion.fm.download.data.AdapterDownloadWrapType
import com.transsion.fm.download.data.DownloadManagerTab
import com.transsion.fm.download.data.DownloadManagerTabType
import com.transsion.fm.download.page.DownloadManagerViewModel
import app.ui.binding.FragmentDownloadTabBinding
import voice.download.DownloadWrapItem
import kotlinx.coroutines.flow.MutableStateFlow

class DownloadTabFragment : BasePageFragment<FragmentDownloadTabBinding, DownloadManagerViewModel>() {
    @JvmField var tab: DownloadManagerTab? = null

    var actionInvoker: PlayerController? = null

    @JvmField var adapter: DownloadListAdapter? = null

    var adEnabled = false

    /**
     * StateFlow drops equal values, so collectors see a change only when the count actually
     * changes.
     */
    val countFlow = MutableStateFlow(0)

    val taskPositions = LinkedHashMap<String, Int>()

    val eventRouter = TaskChangeListener(this, 4)
    val adHelper: NativeAdHelper by lazy(DownloadTabAdRequestFactory(this))

    /** The list adapter under the name the list callbacks use. */
    val downloadAdapter: DownloadListAdapter?
        get() = adapter

    /** The ad helper as the lazy value the list callbacks read (reading it creates the helper). */
    val nativeAdHelper: Lazy<NativeAdHelper>
        get() = lazyOf(adHelper)

    /** Set once the list's native ad has loaded (DownloadTabAdLoadedCallback), so it loads once. */
    @JvmField var adLoaded = false

    /** Ad rows put into the current list; a new list starts without any. */
    val insertedAdItems = ArrayList<DownloadWrapItem>()

    /** (selected rows, all rows), collected by the download page's edit bar. */
    val selectionFlow = MutableStateFlow(0 to 0)

    /** Told the selected-row count and the item count when the selection changes. */
    var selectionListener: ((Int, Int) -> Unit)? = { count, total -> selectionFlow.value = count to total }

    override fun inflateBinding(inflater: LayoutInflater): FragmentDownloadTabBinding {
        return FragmentDownloadTabBinding.inflate(inflater)
    }

    override fun initView() {
        // With no argument the tab is null. lazyLoad then treats it as a downloaded tab.
        tab = arguments?.getParcelable<DownloadManagerTab>("ARG_DOWNLOAD_TAB")
        // Stays null when the binding is not available, so later adapter calls become no-ops.
        this.adapter = binding?.let {
            DownloadListAdapter(
                DownloadTabListCallback(this, 1), this.tab, this
            ).also { listAdapter ->
                it.tabRecycler.apply {
                    adapter = listAdapter
                    layoutManager = LinearLayoutManager(context)
                }
                listAdapter.loadMoreModule.apply {
                    isAutoLoadMore = true
                    isEnableLoadMore = true
                    setOnLoadMoreListener(DownloadTabRefreshListener(this@DownloadTabFragment))
                }

            }
        }
    }

    override fun lazyLoad() {
        if (tab?.type == DownloadManagerTabType.Downloading) {
            viewModel?.getDownloading()
        } else {
            viewModel?.getDownloaded()
        }
    }

    /** Reloads this tab's list, as a later resume does. */
    fun refreshList() = lazyLoad()

    override fun onPagePause() {
        super.onPagePause()
        // Only the Downloading tab listens for task changes, and only while the page is resumed.
        // Keep this removal paired with the addListener in onPageResume.
        if (tab?.type == DownloadManagerTabType.Downloading) {
            DownloadManager.removeListener(eventRouter)
        }
    }

    override fun onPageResume() {
        super.onPageResume()
        if (tab?.type == DownloadManagerTabType.Downloading) {
            DownloadManager.addListener(eventRouter)
        }
        // Later resumes reload the list so changes made while away show up.
        if (!firstResume) {
            lazyLoad()
        }

    }

    override fun initData() {
        viewModel?.loadState?.observe(
            viewLifecycleOwner, LiveDataObserver(3, DownloadTabListCallback(this, 0))
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The lazy helper is created here if it was never used before.
        adHelper.destroy(0)
    }

    /**
     * Publishes the size of the latest list to [countFlow].
     */
    suspend fun emitCount(list: List<DownloadWrapItem>) {
        countFlow.emit(list.size)
    }

    /**
     * Inserts one ad entry at position 1 when ads are enabled and the list has none yet.
     */
    fun addAdItem(data: MutableList<DownloadWrapItem>?): Boolean {
        var added = false
        if (adEnabled) {
            val hasAd = data?.firstOrNull { it.type == AdapterDownloadWrapType.AD } != null
            if (!hasAd && 1 <= (data?.size ?: 0)) {
                added = true
                data?.add(
                    1,
                    DownloadWrapItem(AdapterDownloadWrapType.AD)
                )
            }

        }
        return added
    }

    /**
     * Refreshes the row of the given task; positions are cached by task id.
     */
    fun updateTaskPosition(downloadTaskBean: DownloadTaskBean) {
        var position =
            taskPositions.get(downloadTaskBean.taskId) ?: -1
        if (position < 0) {
            adapter?.data?.map { it as DownloadWrapItem }?.forEachIndexed { index, wrapItem ->
                if (wrapItem.jalvaRelBean?.taskBean?.taskId == downloadTaskBean.taskId) {
                    taskPositions[wrapItem.jalvaRelBean
                        ?.taskBean?.taskId ?: ""] = index
                    position = index
                }
            }
        }
        if (position >= 0) {
            (adapter?.data?.get(position) as DownloadWrapItem?)?.run {
                // Stores the new bean in the row before notifying, so the rebind reads the fresh
                // state.
                jalvaRelBean?.taskBean = downloadTaskBean
            }
            // Passes the bean as payload so the row can be updated partially instead of fully
            // rebound.
            adapter?.notifyItemChanged(position, downloadTaskBean)
        }
    }

}
