/*
 * Shows one operated home tab as a recycler list and keeps that list in step with
 * OperateViewModel. onCreate registers the permission launcher and reads the tab arguments.
 * initView builds the adapter, load-more and pull-to-refresh. lazyLoad first paints a layout from
 * stored or bundled JSON, then always starts a fetch through the companion fetchOperateData.
 * initData routes the view model's LiveData to OperateTabCallback2 instances, which are told apart
 * by an int code. onDestroy tears down the ad loader, which CallbackHandler checks before acting
 * on ad results.
 */
package com.transsion.fm.home.operate

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.AppResultContract
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListScrollListener
import androidx.room.MultiLambda
import com.blankj.utilcode.util.CommonUtils
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.BasePageFragment
import com.transsion.base.deps.start.AppStartDotState
import com.transsion.base.deps.start.AppStartTracker
import com.transsion.fm.album.detail.activity.ObserverFunctionAdapter as ObserverAdapter
import com.transsion.fm.home.operate.data.OperateData
import com.transsion.fm.home.operate.OperateAdapter as ItemAdapter
import com.transsion.fm.home.operate.OperateTabCallback2 as FilterPopup
import com.transsion.fm.home.operate.enum_.OperateItemType
import com.transsion.fm.home.region.RegionChooseViewModule as RegionChooseViewModel
import config.ConfigStore
import config.JavaUtils
import databinding.FragmentOperateTabBinding
import app.list.decoration.BottomSpacingDecoration
import diff.DiffExecutorHolder
import extensions.setGone
import extensions.setVisible
import app.analytics4.LogViewConfig
import okio.buffer
import okio.source
import ui.click.LoadMoreScrollListener
import tabs.TabNames
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import com.transsion.fm.home.operate.OperateTabActions as ActivityClickListener

class OperateTabFragment : BasePageFragment<FragmentOperateTabBinding, OperateViewModel>() {

    var tabCode: String? = null
    var tabId: Int = 0
    var isBottom: Boolean = false
    var onTabSelected: ((Boolean) -> Unit)? = null
    /** The home's shared view model, handed over by the home pager that makes this page. */
    var observeViewModel: com.transsion.fm.main.MainViewModel? = null
    var tabStateCallback: ((Boolean) -> Unit)? = null
    /**
     * -1 means the argument was absent; initView then leaves page_tab_unique_id out of the log
     * params.
     */
    var tabUniqueId: Int = -1

    /**
     * This instance is handed to the adapter in initView; a second instance, built with code 0,
     * goes in as the adapter's last argument.
     */
    val operateCallback = FilterPopup(1, this)

    var adapter: ItemAdapter? = null
    var activityLauncher: ActivityResultLauncher<Array<String>>? = null

    /** Hears whether the calendar permissions the page asked for through [activityLauncher] were granted. */
    var permissionCallback: ((Boolean?) -> Unit)? = null

    var itemCallback: Function1<*, *>? = null

    var regionViewModel: RegionChooseViewModel? = null

    override fun inflateBinding(inflater: LayoutInflater): FragmentOperateTabBinding {
        return FragmentOperateTabBinding.inflate(inflater)
    }

    override fun initView() {
        // The adapter starts empty; rows come from lazyLoad's local copy or from the view model
        // observers.
        adapter = ItemAdapter(mutableListOf(), operateCallback, this, tabId, FilterPopup(0, this)).apply {
            binding?.recyclerView?.adapter = this
        }
        binding?.recyclerView?.apply {
            addItemDecoration(
                BottomSpacingDecoration().apply {
                    bottomSpacing = CommonUtils.c(16f)
                    trendingTitleSpacing = CommonUtils.c(12f)
                },
            )
            layoutManager = LinearLayoutManager(context)
            // With no item animator, list updates replace rows without change animations.
            itemAnimator = null
            val loadMoreModule = this@OperateTabFragment.adapter?.loadMoreModule
            // The load-more listener takes the adapter's loadMoreModule as host, so the adapter
            // must already exist here, as it does from the line above.
            addOnScrollListener(LoadMoreScrollListener(2).apply { host = loadMoreModule })
            addOnScrollListener(ListScrollListener(this@OperateTabFragment, 3))
        }
        adapter?.apply {
            // Load more is on and automatic; the load-more listener and the swipe-refresh listener
            // are both OperateTabActions bound to this fragment.
            loadMoreModule.isEnableLoadMore = true
            loadMoreModule.isAutoLoadMore = true
            loadMoreModule.setOnLoadMoreListener(ActivityClickListener(this@OperateTabFragment))
            // Ensures the shared two-thread diff executor exists
            synchronized(DiffExecutorHolder.lock) {
                // Checking under the holder's lock means pages that initialise at the same time
                // still create only one pool.
                if (DiffExecutorHolder.executor == null) {
                    DiffExecutorHolder.executor = Executors.newFixedThreadPool(2)
                }
            }
            Handler(Looper.getMainLooper())
            CopyOnWriteArrayList<Any>()
        }
        binding?.refreshLayout?.setOnRefreshListener(ActivityClickListener(this))
        binding?.refreshLayout?.setProgressViewOffset(false, 0, CommonUtils.c(56f))
        if (isBottom) {
            // For the bottom variant the refresh layout is pushed down by a computed top margin;
            // the cast requires its parent to be a ConstraintLayout.
            val layoutParams = binding?.refreshLayout?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = CommonUtils.p() + CommonUtils.c(6f)
            binding?.refreshLayout?.layoutParams = layoutParams
        }
        operateHolder = OperateTabCallback(this)
        // The tab name derived from tabId is put into the page's view log params.
        logViewConfig?.extraParams?.put("page_tab_name", TabNames.nameOf(tabId))
        if (tabUniqueId >= 0) {
            logViewConfig?.extraParams?.put("page_tab_unique_id", tabUniqueId.toString())
        }
    }

    override fun lazyLoad() {
        // If the view model is null, data stays null, no local layout is painted, and only the
        // fetch below runs.
        val vm = viewModel
        var data: OperateData? = null
        if (vm != null) {
            val tab = tabId
            // The stored JSON is keyed per tab; the empty default makes a missing entry behave
            // like an empty one.
            var json: String? = ConfigStore.get().getString(OperateViewModel.buildPrefKey(tab, "sub_operation_prefix"), "")
            if (json.isNullOrEmpty() && tab == 1) {
                // The main tab falls back to the layout bundled in assets
                val appContext = CommonUtils.f()
                json = try {
                    // A failed asset read is logged and leaves json null, so nothing local is
                    // painted.
                    val stream = appContext.assets.open("main_operating.json")
                    stream.source().buffer().use { it.readUtf8() }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            if (!json.isNullOrEmpty()) {
                data = GsonUtils.fromJson(json, OperateData::class.java)
                // Items matched by the filter predicate are dropped before the view model
                // assembles the rest for this tab.
                data?.items?.removeIf(OperateFilterPredicate(1, MultiLambda(14)))
                vm.assembleItems(data, tab, null)
            }
        }

        // The local copy is shown only on a first paint. With an empty adapter and, say, 8 parsed
        // items, the list is set at once, the log config is marked as cached and the loading
        // indicator is stopped. If the adapter already holds rows, nothing is painted here.
        if (data != null && (adapter?.data?.size ?: 0) <= 0 &&
            (data.items?.size ?: 0) > 0
        ) {
            JavaUtils.applyOps(data.ops, data.items)
            adapter?.setList(data.items)
            logViewConfig?.hasCache = true
            stopRefreshing()
        }
        // This runs whether or not a local copy was shown, so every lazy load issues a fetch.
        fetchOperateData(this)
        if (tabId == 1) {
            // Only tab 1 reports true here; removeItemsAfterFeedsTitle later sends false.
            onTabSelected?.invoke(true)
        }
        if (JavaUtils.isClipTab(tabId)) {
            val countryData = ConfigStore.get().getString("online_fm_country_data", "")
            val normalCountry = ConfigStore.get().getString("online_fm_normal_country", "")
            // Regions are requested only when neither a country list nor a normal country has been
            // stored.
            if (countryData.isNullOrEmpty() && normalCountry.isNullOrEmpty()) {
                val activity = context as? AppCompatActivity
                if (activity != null) {
                    // The region view model comes from the activity's store, so other users of
                    // that store share the same instance.
                    val regionModel = ViewModelProvider(
                        activity.viewModelStore,
                        activity.defaultViewModelProviderFactory,
                        activity.defaultViewModelCreationExtras,
                    )[RegionChooseViewModel::class.java]
                    regionViewModel = regionModel
                    // This observer follows the activity's lifecycle, not the fragment's.
                    regionModel.regionsState?.observe(activity, ObserverAdapter(3, MultiLambda(13)))
                    regionViewModel?.getList()
                }
            }
        }
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig(TabNames.nameOf(tabId), true)
    }

    override fun initData() {
        val callback = FilterPopup(2, this)
        // Every observer here is tied to the fragment's own lifecycle. The two item-state streams
        // share one code-2 callback and are told apart by the last ItemStateCallback argument, 0
        // or 1.
        viewModel?.itemStateInternal?.observe(
            this@OperateTabFragment,
            ObserverAdapter(3, ItemStateCallback(this@OperateTabFragment, callback, 0))
        )
        viewModel?.itemStateView?.observe(
            this@OperateTabFragment,
            ObserverAdapter(3, ItemStateCallback(this@OperateTabFragment, callback, 1))
        )
        viewModel?.selectState?.observe(
            this@OperateTabFragment,
            ObserverAdapter(3, FilterPopup(3, this@OperateTabFragment))
        )
        viewModel?.clickState?.observe(
            this@OperateTabFragment,
            ObserverAdapter(3, FilterPopup(4, this@OperateTabFragment))
        )
        viewModel?.trendingData?.observe(
            this@OperateTabFragment,
            ObserverAdapter(3, FilterPopup(5, this@OperateTabFragment))
        )
        viewModel?.avatarState?.observe(
            this@OperateTabFragment,
            ObserverAdapter(3, FilterPopup(6, this@OperateTabFragment))
        )
    }

    fun stopRefreshing() {
        // Ends whichever indicator is up: a running pull-to-refresh spinner is stopped; otherwise
        // the full-page loading container that fetchOperateData shows is hidden.
        if (binding?.refreshLayout?.isRefreshing == true) {
            binding?.refreshLayout?.isRefreshing = false
        } else {
            binding?.loadingView?.loadingContainer?.setGone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Result launchers must be registered before the fragment reaches STARTED, so this runs
        // first in onCreate.
        // Asks for the calendar permissions; the grant map goes to permissionCallback (OperateTabActions.b).
        @Suppress("UNCHECKED_CAST")
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions() as ActivityResultContract<Array<String>, Any?>,
            ActivityClickListener(this)
        )
        AppStartTracker.record(AppStartDotState("trending_create"))
        super.onCreate(savedInstanceState)
        // Arguments are read after super.onCreate; absent ones fall back to tab 0, not bottom, and
        // unique id -1.
        tabCode = arguments?.getString("tab_code")
        tabId = arguments?.getInt("tab_id") ?: 0
        isBottom = arguments?.getBoolean("isBottom", false) ?: false
        tabUniqueId = arguments?.getInt("tab_unique_id", -1) ?: -1
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ad providers leave the adapter first. Each ad helper is then destroyed before the list
        // is cleared and the loader is nulled.
        adapter?.clearAdProviders()
        viewModel?.let { vm ->
            vm.adLoader?.let { loader ->
                for (helper in loader.adHelpers) {
                    helper.destroy(0)
                }
                loader.adHelpers.clear()
            }
            vm.adLoader = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppStartTracker.record(AppStartDotState("trending_render"))
    }

    /** The region chip of the title row: picks a region, then reloads the list for it. */
    fun onRegionClick() {
        val dialog = com.transsion.fm.home.region.RegionChooseDialog()
        dialog.showSafely(activity, "RegionChoose")
        // When a region is chosen, the dialog's callback reloads the radio list and trims the feed
        // below its title.
        dialog.callback = { removeItemsAfterFeedsTitle() }
    }

    /** Asks again for the radio list of the region just chosen; the card shows its progress row meanwhile. */
    fun requestRegionList() {
        viewModel?.refreshRadioList(adapter?.data ?: emptyList(), tabId)
    }

    fun removeItemsAfterFeedsTitle() {
        // The refresh is requested before any rows are removed.
        viewModel?.refreshRadioList(
            adapter?.data ?: emptyList(), tabId
        )
        val feedsTitlePosition = adapter?.data?.indexOfFirst {
            it.type == OperateItemType.FEEDS_TITLE.value
        } ?: -1
        // Trimming runs only when the feeds title sits past row 0. For example, 10 rows with the
        // title at 3 give itemCount 6: rows 4 to 9 are cut from the backing list, the adapter is
        // told of 6 removals from 4, and the title row is redrawn.
        if (feedsTitlePosition > 0) {
            // Counted before the clear, since the list size changes after it.
            val itemCount = (adapter?.data?.size ?: 0) - feedsTitlePosition - 1
            val data = adapter?.data ?: return
            val currentContentIndex = feedsTitlePosition + 1
            if (currentContentIndex < data.size) {
                data.subList(currentContentIndex, data.size).clear()
            }
            adapter?.notifyItemRangeRemoved(currentContentIndex, itemCount)
            adapter?.notifyItemChanged(feedsTitlePosition)
        }
        // onTabSelected gets false even when nothing was trimmed.
        onTabSelected?.invoke(false)
    }


    companion object {
        val pageCache = mutableMapOf<Any, Any>()

        /** Item types that are kept in the list even without content items (they carry their own data). */
        @JvmField
        val SUPPORT_NULL_CONTENT_TYPE: List<String> = listOf(
            OperateItemType.MY_FAVORITE.value,
            OperateItemType.FILTER.value,
            OperateItemType.FEEDS_TITLE.value,
            OperateItemType.NO_REGION_DATA.value,
            OperateItemType.AD_PLACEMENT_CARD.value,
            OperateItemType.AD_PLACEMENT_SMALL.value
        )

        /** Tab id to tab code, filled as the tab pages are made; the report path of a tab is built from it. */
        @JvmField
        val tabCodes: LinkedHashMap<Int, String> = LinkedHashMap()

        /** The same tab code map, under the name the page's callbacks read it by. */
        @JvmField
        val tabCache: LinkedHashMap<Int, String> = tabCodes

        @JvmStatic
        fun fetchOperateData(fragment: OperateTabFragment) {
            // The full-page loader appears only for a near-empty list. With 0 or 1 rows it is
            // shown, while rows already painted from the cache in lazyLoad keep it hidden.
            if ((fragment.adapter?.data?.size ?: 0) <= 1) {
                fragment.binding?.loadingView?.loadingContainer?.setVisible()
            }
            fragment.viewModel?.fetchOperateData(fragment.tabId, fragment.tabUniqueId)
        }

    }
}
