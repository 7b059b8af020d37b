/*
 * Runs the home tab. It asks HomeFragmentViewModel for paged home modules, shows them in a
 * three-column HomeTotalAdapter, and sends item clicks to the detail, rank, category or playback
 * screens. A separate FM path is started by page load, headset plugging or a manual refresh.
 * dispatchFmLoad debounces it, and the station results go to both the standalone FMRadioCardView
 * and the adapter's FM card. Network and headset broadcasts, player status callbacks and EventBus
 * events all act on shared state such as pageNo, pageStateMap and the two card views. Guide
 * popups, an operations popup and the library badge run through a DelayTaskQueue that is built two
 * seconds after initData.
 */
package com.daldalia.xradio.home.fragment.homefragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.daldalia.xradio.R
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.area.AreaDataTool
import com.daldalia.xradio.bean.ABAlbumBean
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.home.activity.CategorySingleActivity
import com.daldalia.xradio.home.activity.MainActivity
import com.daldalia.xradio.home.adapter.homeadapter.ItemType
import com.daldalia.xradio.home.adapter.hometotaladapter.HomeTotalAdapter
import com.daldalia.xradio.home.adapter.hometotaladapter.HomeTotalRequestBean
import com.daldalia.xradio.home.bean.BinderInfo
import com.daldalia.xradio.home.bean.HomePopupBean
import com.daldalia.xradio.home.bean.PopupBean
import com.daldalia.xradio.home.fragment.homefragment.view.FMRadioCardView
import com.daldalia.xradio.play.PlayInfoActivity
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.play.PlaylistBean
import com.daldalia.xradio.rank.RankListActivity
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity
import com.daldalia.xradio.utils.ImageLoader
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView
import com.daldalia.xradio.views.smartrefresh.FMRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dorverix.fmplay.TrFmChangedCallback
import com.dorverix.fmplay.TrFmManager
import com.transsion.bean.LiveStreamInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import unnamed.AccountManager
import unnamed.ActivityDelayTask
import unnamed.AnalyticsManager
import unnamed.AnimatorEndAdapter
import unnamed.ApiResult
import unnamed.BadgeDelayTask
import unnamed.BitmapCallback
import unnamed.BitmapLoader
import unnamed.BitmapUtil
import unnamed.DefaultDelayTask
import unnamed.DelayTaskQueue
import unnamed.DeviceUtils
import unnamed.DisplayUtils
import unnamed.FeatureSwitch
import unnamed.GlobalBroadcastReceiver
import unnamed.GlobalReceiverCallback
import unnamed.GuideFinishedEvent
import unnamed.GuideHelper
import unnamed.HistoryRepository
import unnamed.HomeItemData
import unnamed.LiteDialog
import unnamed.LogUtils2
import unnamed.LoginResultEvent
import unnamed.BaseFragment as MagicIndicatorUtils
import unnamed.NetworkUtils
import unnamed.PagedState as PageResult
import unnamed.PageState
import unnamed.PlayStateEvent
import unnamed.PlaylistManager
import unnamed.PopupDelayTask
import unnamed.RefreshCallback
import unnamed.ScreenUtils
import unnamed.SpUtil
import unnamed.TitleItemData
import unnamed.ToastUtils
import org.greenrobot.eventbus.Subscribe
import androidx.lifecycle.Observer
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.SimpleTarget
import unnamed.uuid
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : MagicIndicatorUtils(), PlayManager.PlayerStatusListener {
    private var viewModel: HomeFragmentViewModel? = null

    private var hasNetwork = false
    private var fmDataObserver: Observer<ApiResult<List<LiveStreamInfo>>>? = null
    private var fmCardView: FMRadioCardView? = null
    internal var adapter: HomeTotalAdapter? = null
    private var loadMoreModule: BaseLoadMoreModule? = null
    /**
     * Next home page to request. It is reset to 1 on refresh, on reconnect and when page 1
     * arrives. onHomeDataChanged raises it only after a non-cached page that is not the last one.
     */
    private var pageNo = 1
    private var moduleOffset: Int = 0
    /**
     * Set only by a pull-to-refresh. requestHomeDataNow passes it once and clears it, so the next
     * load-more request goes out without the force flag.
     */
    private var forceReload = false

    private var refreshLayout: FMRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var resumeTime: Long = 0L

    private var guidePopup: PopupWindow? = null

    private var isScrolling = false
    private var touchDownY = 0f
    private var guideShown = false
    /**
     * Last call time for each FM trigger source. Only the PAGE_INIT and EAR_PLUGIN entries are
     * read by the debounce in dispatchFmLoad; the other sources are recorded but do not gate
     * anything.
     */
    private val sourceLoadTimes = mutableMapOf<LoadFmFromSource, Long>()
    /**
     * Debounce window in milliseconds for dispatchFmLoad. It starts at 600 and drops to 200 after
     * the first EAR_PLUGIN dispatch; nothing in this class raises it again.
     */
    private var minRefreshInterval = 600L // 防抖间隔

    private var retryCount = 0

    /**
     * Identifier of the latest home page request. It is stamped onto every returned module bean
     * and used to pair the start and end analytics reports, so only the newest request's timing is
     * reported correctly.
     */
    private var requestId = ""
    private var requestStartTime = 0L
    /**
     * Page counter shared by every module whose title has isSharedPage set. exchangeItem uses it
     * instead of that module's own pageStateMap entry, and raises it or resets it to 1 from the
     * response size.
     */
    private var pageLimit = 2
    private val itemDecorationLazy = lazy(RvItemDecorationProvider)
    private val globalReceiverLazy = lazy { GlobalBroadcastReceiver.getInstance() }
    private var bottomGuidePopup: PopupWindow? = null

    /**
     * Next "exchange" page for each module, keyed by moduleId as Int. A missing key means page 2,
     * because page 1 is already on screen. It is cleared on refresh and on reconnect, so exchanges
     * start over from page 2.
     */
    private val pageStateMap: MutableMap<Int, Int> = HashMap()

    /**
     * Created once, two seconds after initData. The network listener pauses it when netStatus is
     * anything other than 1 and resumes it when netStatus is 1.
     */
    var delayTaskQueue: DelayTaskQueue? = null

    /**
     * Registered in initView, so it is active before initData runs. It only re-enables load-more
     * once the network returns; the reload itself is handled by headsetPlugListener.
     */
    private val netStatusListener = object : GlobalReceiverCallback {
        override fun onNetStatusChanged(hasNet: Boolean, netStatus: Int) {
            if (hasNet) {
                loadMoreModule?.isEnableLoadMore = true
            }
        }
    }
    /**
     * Also overrides onNetStatusChanged. Because it is registered in initData, it is the listener
     * that pauses and resumes the delay queue and reloads page 1 when the network comes back.
     */
    private val headsetPlugListener = object : GlobalReceiverCallback {
        override fun onHeadsetPlugChanged(plug: Boolean) {
            LogUtils2.d("HomeFragment", "onHeadSetPlug : $plug")
            if (!plug) {
                // After unplugging, the FM notification is removed only while MainApp reports the
                // app in the background.
                val mainApp = mActivity.application as MainApp
                if (mainApp.isInBackground) {
                    TrFmManager.getInstance().removeNotification()
                }
            }

            //插入耳机
            if (plug) {
                // On plug-in, the guide bubble that asks the user to plug in earphones is closed,
                // and both FM card views refresh.
                if (null != guidePopup && guidePopup?.isShowing == true) {
                    guidePopup?.dismiss()
                }

                if (null != fmCardView && fmCardView?.visibility == View.VISIBLE) {
                    fmCardView?.refreshStatus()
                }
                if (adapter?.getFmCardView() != null) adapter?.getFmCardView()?.refreshStatus()
                // The plug-in only acts when nothing is preparing and the home tab is visible. If
                // mDataManager.isEmpty is true, the current item is played and reported. Otherwise
                // the FM station list goes through the EAR_PLUGIN debounce.
                if (!mPlayManager.isPreparing() && isHomeVisible()) {
                    if (mDataManager.isEmpty) {
                        mPlayManager.playWithInfo(mDataManager.currentItem, AnalyticsInfo())
                        AnalyticsManager.getInstance().reportStation(mDataManager.currentItem.stationName)
                    } else {
                        dispatchFmLoad(LoadFmFromSource.EAR_PLUGIN) // 耳机插入时检查电台状态
                    }
                }
                GuideHelper.onGuideFinished()
            } else {//拔出耳机
                if (null != fmCardView && fmCardView?.visibility == View.VISIBLE) {
                    fmCardView?.showEarphoneMissing()
                }
                if (adapter?.getFmCardView() != null) adapter?.getFmCardView()?.showEarphoneMissing()
                val info = mDataManager.currentItem
                if (info != null && !info.isLive && !TextUtils.isEmpty(info.stationName)) {
                    ToastUtils.show(R.string.plug_in_earphone)
                }
                // Both card views show the missing-earphone state. The toast appears only when the
                // current item is not live and has a station name.
                if (!mPlayManager.isPreparing() && mDataManager.isEmpty) mPlayManager.resume()
            }
        }

        override fun onNetStatusChanged(hasNet: Boolean, netStatus: Int) {
            // netStatus 1 resumes the queued delayed tasks; every other status pauses them.
            when (netStatus) {
                1 -> {
                    delayTaskQueue?.let { it.resume() }
                }

                else -> {
                    delayTaskQueue?.let { it.pause() }
                }
            }
            // A reload is needed only on a real transition from no network to network. hasNetwork
            // is written after the check, so repeated "connected" callbacks do not reload again.
            val lastNet = hasNetwork
            if (!lastNet && hasNet) {
                pageNo = 1
                moduleOffset = 0
                pageStateMap.clear()
                adapter?.resetCardViews()
                requestHomeDataNow()
            }
            hasNetwork = hasNet
        }

    }

    override fun onBindLayout(): Int {
        return R.layout.fragment_home
    }

    override fun useVP2(): Boolean {
        return true
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        // The first network state is read here. Later changes come through the listeners, which
        // compare against this value.
        hasNetwork = NetworkUtils.isNetworkAvailable(mActivity)
        if (!hasNetwork) {
            ToastUtils.show(R.string.no_net)
        }
        GlobalBroadcastReceiver.getInstance().register(netStatusListener)
        refreshLayout = mView.findViewById(R.id.smart_refresh)
        refreshLayout?.setOnRefreshListener { refreshLayout -> onRefreshLayout(refreshLayout) }
        // The status bar height is added as top padding only if the layout has none, so recreating
        // the view does not add it twice.
        if (mView.paddingTop == 0) {
            mView.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0)
        }

        recyclerView = mView.findViewById(R.id.home_rv)
        recyclerView?.itemAnimator = null // 禁用 item 动画
        val columnCount = 3
        val layoutManager = GridLayoutManager(mContext, columnCount)

        // The grid has three spans, and each row takes as many as ItemType.getColumnCountByType
        // gives for its view type. Before the adapter exists, type 0 is used.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return ItemType.getColumnCountByType(adapter?.getItemViewType(position) ?: 0)
            }
        }
        recyclerView?.layoutManager = layoutManager
        recyclerView?.removeItemDecoration(itemDecoration)
        recyclerView?.addItemDecoration(itemDecoration)
        // Up to 200 off-screen item views stay bound. This keeps module cards alive while
        // scrolling back.
        recyclerView?.setItemViewCacheSize(200)
        recyclerView?.addOnScrollListener(GridScrollListener(layoutManager, this))
        fmCardView = mView.findViewById(R.id.home_fm_card)
        fmCardView?.setRefreshListener(object : FMRadioCardView.OnRefreshListener {
            override fun onRefresh() {
                dispatchFmLoad(LoadFmFromSource.MANUAL, true)
            }
        })

        adapter = HomeTotalAdapter(mActivity)
        adapter?.removeAllHeaderView()
        recyclerView?.adapter = adapter
        setItemListeners() // 统一设置 item 点击监听
        // 设置 FM 卡片加载监听
        adapter?.setOnFmCardLoadListener {
            onFmCardLoad()
        }

        // Load-more is driven by the adapter's module. onLoadMore ignores calls until the first
        // page has raised pageNo above 1.
        loadMoreModule = adapter?.loadMoreModule
        loadMoreModule?.setOnLoadMoreListener {
            onLoadMore()
        }
        (activity as? MainActivity)?.setFragmentOnTouchListener {
            onFragmentTouch(it)
        }
        // The observers are attached last. Results that arrive after initData call loadNetData
        // then find the adapter and listeners ready.
        observeViewModel()
    }

    /**
     * 加载播放历史
     */
    private fun loadHistoryList(): ArrayList<LiveStreamInfo> {
        // All history rows are read at once (up to 10000, first page). A query failure is logged
        // and leaves an empty list, so the history module falls back to nothing.
        val listAll: ArrayList<LiveStreamInfo> = ArrayList()
        try {
            listAll.addAll(HistoryRepository.query(mContext, 10000, 1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The rows are sorted with CreateTimeComparator before filtering, so that order decides
        // which five entries are kept.
        if (listAll.size > 1) listAll.sortWith(CreateTimeComparator())
        val list: ArrayList<LiveStreamInfo> = ArrayList()
        // At most five entries are kept. Shows are also deduplicated by albumId: with rows [show
        // A, show A, live X], the result is [show A, live X]. Live and other items are only
        // limited by the cap.
        for (item in listAll) {
            if (item.isShows()) {
                //避免重复专辑id显示
                if (!containsAlbum(list, item.albumId) && list.size < 5) {
                    list.add(item)
                }
            } else if (item.isLive()) {
                if (list.size < 5) {
                    list.add(item)
                }
            } else if (list.size < 5) {
                list.add(item)
            }
        }
        return list
    }

    //避免重复专辑id显示
    private fun containsAlbum(list: ArrayList<LiveStreamInfo>, albumId: Int): Boolean {
        // Linear scan. The list never holds more than five items here, so the cost stays small.
        for (item in list) {
            if (item.albumId == albumId) {
                return true
            }
        }
        return false
    }

    private val itemDecoration get() = itemDecorationLazy.value
    private val globalReceiverUtil get() = globalReceiverLazy.value

    override fun needEmptyView(): Boolean {
        return false
    }

    /**
     * Paging is reset and adapter data cleared before the first request, so nothing stale from an
     * earlier view is appended. Then the FM callback, the headset and network listener, the player
     * status listener and the delayed tasks are registered; onDestroy removes the first three.
     */
    override fun initData() {
        pageNo = 1
        moduleOffset = 0
        adapter?.data?.clear()
        loadNetData(true)
        TrFmManager.getInstance().registerCallback(fmChangedCallback)
        globalReceiverUtil.register(headsetPlugListener)
        mPlayManager.addStatusListener(this)
        initDelayTasksSelf()
    }

    /**
     * The null check happens now but the queue is assigned two seconds later. The tasks are added
     * in order: home popup, default task, library badge, then the activity task.
     */
    private fun initDelayTasksSelf() {
        if (delayTaskQueue == null) {
            MainApp.getMainHandler().postDelayed({
                val queue = DelayTaskQueue()
                queue.add(PopupDelayTask { bean -> showHomePopup(bean) })
                queue.add(DefaultDelayTask())
                queue.add(BadgeDelayTask { count -> updateLibraryTabBadge(count) })
                queue.add(ActivityDelayTask(mActivity))
                queue.start()
                delayTaskQueue = queue
            }, 2000)
        }
    }

    /**
     * isShowDialog is not used. Each call clears the view model's home data and then requests page
     * pageNo.
     */
    override fun loadNetData(isShowDialog: Boolean) {
        clearHomeState()
        requestHomeDataNow()
    }

    private fun clearHomeState() {
        viewModel?.clearData()
    }

    private fun requestHomeDataNow() {
        // A new id and start time per request. onHomeDataChanged stamps the id onto every module
        // and reports the duration against it.
        requestId = uuid()
        requestStartTime = System.currentTimeMillis()
        viewModel?.loadHomeTotalPage(pageNo, forceReload, requestId)
        forceReload = false
        AnalyticsManager.getInstance().reportRequestStart(requestId)
    }

    /**
     * With a network: page, exchange and card state are reset and a forced page-1 request is sent;
     * the spinner stops in onHomeDataChanged. Without a network the spinner stops at once. The
     * refresh is reported either way.
     */
    private fun onRefreshLayout(refreshLayout: RefreshCallback) {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            PageState.isRefreshing = true
            pageNo = 1
            moduleOffset = 0
            forceReload = true
            pageStateMap.clear()
            adapter?.resetCardViews()
            requestHomeDataNow()
        } else {
            refreshLayout.finishRefresh()
            ToastUtils.show(R.string.no_net)
        }
        AnalyticsManager.getInstance().reportRefresh()
    }

    // =====================================================================
    // === FM 电台加载逻辑
    // =====================================================================
    enum class LoadFmFromSource {
        /**
         * The trigger behind an FM load. Only PAGE_INIT and EAR_PLUGIN times count toward the
         * debounce in dispatchFmLoad.
         */
        PAGE_INIT, EAR_PLUGIN, RE_TRY, MANUAL
    }

    /**
     * FM 卡片加载完成后：加载电台、设置刷新监听并检查新手引导
     */
    private fun onFmCardLoad() {
        // This runs each time the adapter reports its FM card as loaded. The card gets a
        // manual-refresh listener, and the guide position is checked after the card's next layout
        // pass.
        dispatchFmLoad(LoadFmFromSource.PAGE_INIT)
        adapter?.getFmCardView()?.setRefreshListener(object : FMRadioCardView.OnRefreshListener {
            override fun onRefresh() {
                dispatchFmLoad(LoadFmFromSource.MANUAL, true)
            }
        })
        // Posting waits until the card is laid out; before that, getLocationOnScreen would give a
        // meaningless position.
        adapter?.getFmCardView()?.post { checkGuidePosition() }
    }

    /**
     * === FM 加载入口 ===
     * 防抖间隔由 minRefreshInterval 统一控制
     *
     * @param source       触发来源
     * @param forceRefresh 是否强制刷新
     */
    private fun dispatchFmLoad(
        source: LoadFmFromSource,
        forceRefresh: Boolean = false,
    ) {
        // Every source is gated by the latest PAGE_INIT and EAR_PLUGIN times, not by its own. A
        // MANUAL refresh within the window after a plug-in is dropped too.
        val initTime = sourceLoadTimes[LoadFmFromSource.PAGE_INIT] ?: 0L
        val plugTime = sourceLoadTimes[LoadFmFromSource.EAR_PLUGIN] ?: 0L
        val now = System.currentTimeMillis()
        Log.i("HomeFragment", "$source, $now")
        // Worked case with a 600 ms window: PAGE_INIT at t=1000 loads, and EAR_PLUGIN at t=1400 is
        // within 400 ms, so it is skipped. The skipped call still stores 1400, which pushes the
        // window forward for later calls.
        if (now - initTime >= minRefreshInterval && now - plugTime >= minRefreshInterval) {
            sourceLoadTimes[source] = now
            loadFmCardData(forceRefresh)
        } else {
            sourceLoadTimes[source] = now
        }
        // After any EAR_PLUGIN trigger, whether loaded or skipped, the window shrinks to 200 ms
        // for the rest of this fragment's life.
        if (source == LoadFmFromSource.EAR_PLUGIN) {
            minRefreshInterval = 200L
        }
    }

    /**
     * 插入耳机时请求电台列表，否则提示插入耳机
     */
    private fun loadFmCardData(forceRefresh: Boolean) {
        LogUtils2.i("loadFmCardData--->", "")
        // Stations are requested only when a headset is plugged and FeatureSwitch.isFeatureOn is
        // true. Otherwise both cards show the missing-earphone state and no request is made.
        if (DeviceUtils.isHeadsetPlugged() && FeatureSwitch.isFeatureOn) {
            viewModel?.loadLiveStreams(mActivity)
            if (null != fmCardView && fmCardView?.visibility == View.VISIBLE) fmCardView?.setIsLoading(true)
            if (adapter?.getFmCardView() != null) adapter?.getFmCardView()?.setIsLoading(true)
            // One observer instance is kept in fmDataObserver and reused. LiveData ignores a
            // repeat observe of the same observer with the same owner, so repeated loads do not
            // pile up duplicate deliveries.
            viewModel?.liveStreams?.let { data ->
                val observer = fmDataObserver ?: Observer<ApiResult<List<LiveStreamInfo>>> { wy ->
                    onFmCardDataLoaded(wy)
                }.also { fmDataObserver = it }
                data.observe(this, observer)
            }
        } else {
            // The standalone card is touched only when visible, meaning the home data failed; the
            // adapter's card is updated whenever it exists.
            if (null != fmCardView && fmCardView?.visibility == View.VISIBLE) fmCardView?.showEarphoneMissing()
            if (adapter?.getFmCardView() != null) adapter?.getFmCardView()?.showEarphoneMissing()
        }
    }

    /**
     * FM 数据加载完成后分发给 CardView + HomeAdapter
     */
    private fun onFmCardDataLoaded(wy: ApiResult<List<LiveStreamInfo>>) {
        // Loading stops on both cards before the result is examined, so neither is left in the
        // loading state on success or failure.
        if (null != fmCardView && fmCardView?.visibility == View.VISIBLE) fmCardView?.setIsLoading(false)
        adapter?.getFmCardView()?.setIsLoading(false)
        if (wy.isSuccess) {
            if (null != fmCardView && fmCardView?.visibility == View.VISIBLE) {
                fmCardView?.onStationsReceived(wy.data ?: ArrayList(), isHomeVisible())
            }
            adapter?.getFmCardView()?.onStationsReceived(wy.data ?: ArrayList(), isHomeVisible())
            // Stations go to both cards, with the current home visibility passed along. Which card
            // gets the layout offset depends on whether the network is up when the result arrives.
            if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                fmCardView?.let { DeviceUtils.setLayoutOffset(it, -10) }
            } else {
                adapter?.getFmCardView()?.let { DeviceUtils.setLayoutOffset(it, -9) }
            }
        } else {
            if (retryCount < 0) {
                dispatchFmLoad(LoadFmFromSource.RE_TRY)
                retryCount++
            } else {
                if (null != fmCardView && fmCardView?.visibility == View.VISIBLE) {
                    fmCardView?.showError()
                }
                if (adapter?.getFmCardView() != null) adapter?.getFmCardView()?.showError()
            }
        }
    }

    // =====================================================================
    // === 新手引导
    // =====================================================================
    /**
     * FM 卡片位于屏幕中部时显示引导气泡，否则滚动停止后再检查
     */
    private fun checkGuidePosition() {
        // The guide shows at once if the card's top is below one fifth of the screen and its
        // bottom is above three quarters. For a 2000 px screen and a 300 px card, y must be over
        // 400 and y + 300 under 1500.
        if (adapter?.getFmCardView() != null) {
            val location = IntArray(2)
            adapter?.getFmCardView()?.getLocationOnScreen(location)
            val y = location[1]
            val screenHeight = ScreenUtils.getScreenHeight(mActivity)
            val cardView = adapter?.getFmCardView()
            if (cardView != null && y > screenHeight / 5 && y + cardView.height < screenHeight * 0.75) {
                showGuidePopup()
                return
            }
        }
        // Otherwise the position is checked again each time scrolling stops, this time against the
        // card's top only. showGuidePopup guards against showing twice through guideShown and the
        // stored flag.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter?.getFmCardView()?.let { cardView ->
                        val location = IntArray(2)
                        cardView.getLocationOnScreen(location)
                        val y = location[1]
                        val screenHeight = ScreenUtils.getScreenHeight(mActivity)
                        if (y > screenHeight / 5 && y < screenHeight * 0.75) {
                            showGuidePopup()
                        }
                    }
                }
            }
        })
    }

    /**
     * 在 FM 卡片旁显示插耳机引导气泡（仅一次）
     */
    private fun showGuidePopup() {
        // All conditions must hold: network up, headset unplugged, the feature on, the stored flag
        // unset, the area operate status true, not shown this session, fragment added, and an
        // empty playlist (count not above 0).
        val areaOperate = AreaDataTool(mContext).quickGetCurrentAreaOperateStatus()
        val hasShown = SpUtil.getBoolean(mContext, "has_guide_pop_show", "has_guide_pop_show", false)
        if (NetworkUtils.isNetworkAvailable(mActivity) && !DeviceUtils.isHeadsetPlugged() && FeatureSwitch.isFeatureOn
            && !hasShown && areaOperate && !guideShown && isAdded && mDataManager.count <= 0
        ) {
            // The flag is set before the activity check, so even when the activity is finishing
            // this session makes no second attempt.
            guideShown = true
            val activity = mActivity as MainActivity
            if (activity.isDestroyed || activity.isFinishing || !isAdded) {
                return
            }
            val view = LayoutInflater.from(context).inflate(R.layout.new_guide_fm_pop_layout, null)
            view.measure(0, 0)
            // The popup has a fixed 254x320 dp size and is not focusable, so touches still reach
            // the list. A touch outside closes it, which needs a background drawable.
            val popWindow = PopupWindow(view, DeviceUtils.dp2px(254), DeviceUtils.dp2px(320))
            guidePopup = popWindow
            popWindow.isOutsideTouchable = true
            popWindow.setBackgroundDrawable(BitmapDrawable())
            popWindow.isFocusable = false
            val xOff: Int
            // The horizontal offset and enter animation are mirrored for right-to-left layouts:
            // +16 dp with FmGuidePopStyle, -16 dp with FmGuidePopStyleRTL.
            if (mActivity.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                xOff = DeviceUtils.dp2px(16)
                popWindow.animationStyle = R.style.FmGuidePopStyle
            } else {
                xOff = -DeviceUtils.dp2px(16)
                popWindow.animationStyle = R.style.FmGuidePopStyleRTL
            }
            if (adapter?.getFmCardView() != null) {
                // The popup is anchored at the card's end edge and raised 198 dp, so it overlaps
                // the card instead of hanging below it.
                popWindow.showAsDropDown(adapter?.getFmCardView(), xOff, -DeviceUtils.dp2px(198), Gravity.END)
            }
            // It closes itself after five seconds unless the activity is already going away.
            view.postDelayed({
                if (!mActivity.isDestroyed && !mActivity.isFinishing) {
                    popWindow.dismiss()
                }
            }, 5000)
            // Every dismissal, automatic or by touch, stores the shown flag and, after three
            // seconds, offers the bottom swipe-up guide. That guide appears only if the user has
            // not scrolled and nothing is playing.
            popWindow.setOnDismissListener {
                adapter?.getFmCardView()?.postDelayed({
                    if (!isScrolling && !mPlayManager.isPlaying()) {
                        showBottomGuidePopup()
                    }
                }, 3000)
                SpUtil.putBoolean(mContext, "has_guide_pop_show", "has_guide_pop_show", true)
            }
            AnalyticsManager.getInstance().reportGuideShow()
        }
    }

    /**
     * 底部上滑引导
     */
    private fun showBottomGuidePopup() {
        // The swipe-up guide is anchored to MainActivity's bottom navigation. It is kept in
        // bottomGuidePopup so an upward swipe in onFragmentTouch can close it.
        val activity = mActivity as MainActivity
        if (!activity.isDestroyed && !activity.isFinishing && isAdded) {
            val anchor = activity.bottomNavigation
            val view = LayoutInflater.from(mContext).inflate(R.layout.new_guide_bottom_pop_layout, null)
            val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_animation_view)
            if (DeviceUtils.isDarkMode(mActivity)) {
                view.setBackgroundColor(mActivity.getColor(R.color.c_1e1e1e))
                lottieView.setAnimation("lottie_home_swipeup_dark.json")
                lottieView.playAnimation()
            } else {
                view.setBackgroundColor(mActivity.getColor(R.color.c_ccf0f0f0))
                lottieView.setAnimation("lottie_home_swipeup_light.json")
                lottieView.playAnimation()
            }
            view.measure(0, 0)
            // Full width and not closed by outside touches. Only the upward swipe handled in
            // onFragmentTouch closes it.
            val popWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bottomGuidePopup = popWindow
            popWindow.isOutsideTouchable = false
            popWindow.setBackgroundDrawable(BitmapDrawable())
            popWindow.isFocusable = false
            if (anchor != null && anchor.applicationWindowToken != null) {
                // It is shown only when the anchor is attached to a window. Without a token,
                // showAsDropDown would fail on a detached view.
                popWindow.showAsDropDown(anchor, 0, -DeviceUtils.dp2px(94))
            }
        }
    }

    /**
     * 无网络时在底部栏上方显示提示气泡
     */
    private fun showNoInternetPopup(content: String) {
        // A text bubble with its downward corner shown, placed 120 dp above the bottom navigation
        // and closed after four seconds.
        val activity = mActivity as MainActivity
        if (!activity.isDestroyed && !activity.isFinishing && isAdded) {
            val anchor = activity.bottomNavigation
            val view = LayoutInflater.from(mContext).inflate(R.layout.guide_pop_up_layout, null)
            view.findViewById<TextView>(R.id.tv_popup).text = content
            val cornerUp = view.findViewById<ImageView>(R.id.iv_corner_up)
            val cornerDown = view.findViewById<ImageView>(R.id.iv_corner_down)
            cornerUp.visibility = View.GONE
            cornerDown.visibility = View.VISIBLE
            view.measure(0, 0)
            val popWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popWindow.isOutsideTouchable = true
            popWindow.setBackgroundDrawable(BitmapDrawable())
            popWindow.isFocusable = false
            // The view was measured first so its width can be used to centre it.
            val yOff = (-resources.getDimension(R.dimen.dimen_120_dp)).toInt()
            if (anchor != null && anchor.applicationWindowToken != null) {
                // The x offset centres the bubble at three eighths of the bar width: anchor/4 +
                // anchor/8 - view/2. For a 1080 px bar and a 400 px bubble this is 270 + 135 - 200
                // = 205, putting the centre at 405.
                popWindow.showAsDropDown(
                    anchor,
                    anchor.measuredWidth / 4 - view.measuredWidth / 2 + anchor.measuredWidth / 8,
                    yOff
                )
            }
            view.postDelayed({
                if (!mActivity.isDestroyed && !mActivity.isFinishing) {
                    popWindow.dismiss()
                }
            }, 4000)
        }
    }

    /**
     * The same instance is registered in initData and removed in onDestroy. A new instance would
     * not match on removal.
     */
    private val fmChangedCallback: TrFmChangedCallback = FmTuneCallback()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPalmAccountEvent(event: LoginResultEvent) {
        event.handle()
        // The signed-in account's binder info (whether it is bound) is asked for once sign-in succeeds.
        if (event.isSuccess) {
            viewModel?.loadBinderInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: GuideFinishedEvent) {
        // The no-internet bubble is offered two seconds after the guide finishes, and only if the
        // network is still down when the event arrives.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            refreshLayout?.postDelayed({
                showNoInternetToast()
            }, 2000)
        }
    }

    private fun showNoInternetToast() {
        // The visibility and feature checks are made when the delayed call runs, not when it was
        // scheduled.
        if (!isAdded || !FeatureSwitch.isFeatureOn) {
            return
        }
        val message = MainApp.getInstance().getString(R.string.listen_without_internet)
        showNoInternetPopup(message)
    }

    override fun realShow() {
        super.realShow()
        resumeTime = System.currentTimeMillis()
        AnalyticsManager.getInstance().reportRealShow()
    }

    /**
     * Home counts as visible only when the first bottom tab is selected and the fragment is
     * visible to the user. A destroyed or non-MainActivity host gives false.
     */
    private fun isHomeVisible(): Boolean {
        val activity = mActivity
        if (activity != null && !activity.isDestroyed && activity is MainActivity) {
            return activity.bottomNavigation?.selectedItemId == MainActivity.positionToTabId[0] && mIsVisibleToUser
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        (adapter?.getBannerView()?.let {
            if (it.hasBanners()) adapter?.getBannerView()?.resumeBanner()
            null
        })
        DisplayUtils.setStatusBarColor(mActivity, mActivity.getColor(R.color.c_bg_library))
        // Resume all PictureTextViews
        adapter?.getPictureTextViews()?.forEach { it.resumeAutoScroll() }
    }


    override fun onPause() {
        super.onPause()
        // Time since realShow, in whole seconds, is reported as stay duration. The play duration
        // report is sent only once the guide has been shown.
        AnalyticsManager.getInstance().reportStayDuration((System.currentTimeMillis() - resumeTime) / 1000)
        adapter?.getBannerView().let {
            if (it?.hasBanners() == true) adapter?.getBannerView()?.pauseBanner()
            null
        }
        if (guideShown) {
            AnalyticsManager.getInstance().reportPlayDuration((System.currentTimeMillis() - resumeTime) / 1000)
        }
        // Pause all PictureTextViews
        adapter?.getPictureTextViews()?.forEach { it.stopAutoScroll() }
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalBroadcastReceiver.getInstance().unregister(netStatusListener)
        TrFmManager.getInstance().removeCallback(fmChangedCallback)
        globalReceiverUtil.unregister(headsetPlugListener)
        mPlayManager.removeStatusListener(this)
    }

    /**
     * 当播放状态变化时，同步 FM 卡片的播放状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayInfoEvent(event: PlayStateEvent) {
        // The standalone card gets the event only while visible; the adapter's card gets it
        // whenever it exists.
        fmCardView?.let {
            if (it.visibility == View.VISIBLE) {
                it.onPlayEvent(event)
            }
        }
        if (adapter?.getFmCardView() != null) adapter?.getFmCardView()?.onPlayEvent(event)
    }


    /**
     * Called through the PlayManager listener registered in initData. Both FM cards, the episode
     * items and the active picture-text views update their play state from here.
     */
    override fun onPlayerStatusChange(playManager: PlayManager) {
        fmCardView?.let {
            if (it.visibility == View.VISIBLE) {
                it.postDelayedRefresh()
            }
        }
        if (adapter?.getFmCardView() != null) adapter?.getFmCardView()?.postDelayedRefresh()
        // 刷新节目 item 的播放状态（如果有的话）
        if (adapter?.hasEpisodeViews() == true) {
            adapter?.refreshEpisodeViews()
        }
        // 通知 PictureTextView 更新播放状态
        adapter?.getPictureTextViews()?.forEach { it.updatePlayStatusIfActive() }
    }

    fun onLoadMore() {
        // Page 1 is still loading or has not advanced pageNo, so load-more is ignored. Offline,
        // load-more is switched off until netStatusListener turns it back on.
        if (pageNo == 1) return
        PageState.isRefreshing = false
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            requestHomeDataNow()
        } else {
            loadMoreModule?.isEnableLoadMore = false
            ToastUtils.show(R.string.no_net)
        }
    }

    /**
     * 上滑时关闭底部引导
     */
    private fun onFragmentTouch(event: MotionEvent?): Boolean {
        // A move counts as scrolling, and a move above the down position closes the bottom guide.
        // The result is always false.
        val action = event?.action
        if (action == null || action != MotionEvent.ACTION_DOWN) {
            if (action != null && action == MotionEvent.ACTION_MOVE) {
                isScrolling = true
                if (event.y < touchDownY) {
                    if (bottomGuidePopup?.isShowing == true) {
                        bottomGuidePopup?.dismiss()
                    }
                }
            }
        } else {
            // The ACTION_DOWN y is the reference for judging an upward move.
            touchDownY = event.y
        }
        return false
    }

    /**
     * 注册首页数据观察者（LiveData -> UI 更新）
     */
    private fun observeViewModel() {
        // The view model is scoped to the activity, so its cached home data outlives this
        // fragment's view.
        viewModel = ViewModelProvider(mActivity)[HomeFragmentViewModel::class.java]
        viewModel?.homeTotal?.observe(
            this
        ) { xp -> onHomeDataChanged(xp) }

        viewModel?.binderInfo?.observe(
            this
        ) { wy -> onUserInfoChanged(wy) }
    }

    /**
     * 首页数据变化回调
     *
     * 处理首页总数据刷新：
     * - 第一页：清空旧数据后替换
     * - 加载更多：追加数据
     * - 无更多：禁用 loadMore
     */
    private fun onHomeDataChanged(xp: PageResult<List<HomeTotalRequestBean>>) {
        if (mView == null) return
        // The error view replaces the list only when the result failed or was empty and nothing is
        // shown yet. A failed load-more keeps the existing modules. In the error case the
        // standalone FM card appears and gets a PAGE_INIT load.
        if ((!xp.isSuccess || xp.data.isNullOrEmpty()) && adapter?.hasData() == false) {
            showErrorEmptyView()
            fmCardView?.visibility = View.VISIBLE
            dispatchFmLoad(LoadFmFromSource.PAGE_INIT)
        } else {
            // With any non-error result the standalone card hides; the adapter supplies its own FM
            // card.
            fmCardView?.visibility = View.GONE
            val list = xp.data
            if (list != null) {
                setAppBarScrollable(true)
                if (list.isNotEmpty()) {
                    for (homeTotalRequestBean in list) {
                        homeTotalRequestBean.requestId = requestId
                    }
                }

                for (homeTotalResponseBean in list) {
                    // For modules with code 70001 whose historys are missing or empty, the locally
                    // stored list from loadHistoryList is placed in localHistory. If moduleContent
                    // itself is null the assignment is skipped.
                    if (homeTotalResponseBean.module_code == 70001L) {
                        if (homeTotalResponseBean.moduleContent?.historys == null || homeTotalResponseBean.moduleContent == null || homeTotalResponseBean.moduleContent?.historys?.isEmpty() == true) {
                            val historyList = loadHistoryList()
                            homeTotalResponseBean.moduleContent?.localHistory = historyList
                        }
                    }
                }
                PageState.isLastPage = xp.isLastPage
                // 第一页：不追加，直接替换（适用于下拉刷新）
                if (xp.pageNo == 1) {
                    // Page 1 replaces everything, as after a pull-to-refresh, and pageNo is reset
                    // to 1 before the counter is raised below.
                    adapter?.data?.clear()
                    adapter?.replaceAllData(list)
                    pageNo = 1
                    moduleOffset = 0
                } else {
                    // 加载更多时，使用 appendModules 追加数据
                    adapter?.appendModules(list)
                }

                // Last page or a cached result ends load-more. Only a fresh, non-final page raises
                // pageNo, so a page-1 network result leaves pageNo at 2 for the next load-more.
                if (xp.isLastPage) {
                    loadMoreModule?.loadMoreEnd(true)
                } else if (!xp.fromCache) {
                    loadMoreModule?.loadMoreComplete()
                    pageNo++
                } else {
                    loadMoreModule?.loadMoreEnd(true)
                }
            }
        }
        // The refresh spinner is finished, and the request duration reported, for every result.
        refreshLayout?.postDelayed({ refreshLayout?.finishRefresh() }, 200)
        val duration = System.currentTimeMillis() - requestStartTime
        AnalyticsManager.getInstance().reportRequestEnd(requestId, duration)
    }

    /**
     * 绑定信息返回 openId 时标记为已绑定
     */
    private fun onUserInfoChanged(wy: ApiResult<BinderInfo>) {
        // Only a successful result with a non-empty openId changes state. Nothing here sets
        // isBound back to false.
        if (wy.isSuccess && wy.data != null && !TextUtils.isEmpty(wy.data?.openId)) {
            AccountManager.isBound = true
        }
    }

    private fun setAppBarScrollable(canScroll: Boolean) {
        val toolbarLayout = mView.findViewById<CollapsingToolbarLayout>(R.id.collapse_toolbar)
        val params = toolbarLayout.layoutParams as AppBarLayout.LayoutParams
        // 1 is AppBarLayout's SCROLL_FLAG_SCROLL, so the toolbar collapses with the list; 0 pins
        // it. The error view turns scrolling off and any data result turns it back on.
        params.scrollFlags = if (canScroll) 1 else 0
        toolbarLayout.layoutParams = params
    }

    private fun showLoadingEmptyView() {
        // Clearing the list first makes the adapter show the empty view, which here is a loading
        // indicator.
        adapter?.setList(null)
        val loadingView = RvLoadingView(mActivity, R.layout.view_rv_loading_home)
        adapter?.setEmptyView(loadingView)
    }

    private fun showErrorEmptyView() {
        // The list is cleared so the error view shows. Retry swaps in the loading view and
        // reloads, but only when the network is up.
        adapter?.setList(null)
        val errorView = RvErrorView(mActivity, R.layout.view_rv_error_home)
        adapter?.setEmptyView(errorView)
        errorView.setOnRetryClickListener(object : RvErrorView.OnRetryClickListener {
            override fun onRetryClick() {
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    showLoadingEmptyView()
                    loadNetData(false)
                } else {
                    ToastUtils.show(R.string.no_net)
                }
            }
        })
        setAppBarScrollable(false)
    }

    internal fun updateLibraryTabBadge(count: Int) {
        val activity = mActivity
        if (activity is MainActivity) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                // The badge on the library tab is created if needed and shown for any count above
                // 0.
                activity.bottomNavigation?.getOrCreateBadge(R.id.tab_library)?.setVisible(count > 0)
            }
        }
    }

    fun setRecyclerBottomPadding(paddingBottom: Int) {
        // Fixed 20 dp top padding; only the bottom is set by the caller.
        recyclerView?.setPadding(0, DeviceUtils.dp2px(20), 0, paddingBottom)
    }

    /**
     * 首页运营弹窗：引导已展示且弹窗开关打开时加载图片并显示
     */
    internal fun showHomePopup(homePopupBean: HomePopupBean) {
        // The operations popup is shown only after the FM guide has been recorded as shown, so the
        // two never show at the same time on first run.
        if (!SpUtil.getBoolean(mActivity, "has_guide_pop_show", "has_guide_pop_show", false)) {
            return
        }
        // Only the first entry is used, and it must carry showFlag 1.
        val popup: PopupBean? = homePopupBean.popup[0]
        if (popup == null) {
            return
        }
        if (popup.showFlag != 1) {
            return
        }
        if (!mActivity.isDestroyed && !mActivity.isFinishing && DeviceUtils.isActivityValid(mActivity)) {
            // The image is loaded first and the dialog is built only after it arrives. The
            // activity is checked again because the load may finish after it closes.
            Glide.with(mActivity).load(popup.imgUrl).apply(ImageLoader.defaultOptions())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        if (!mActivity.isDestroyed && !mActivity.isFinishing) {
                            val dialog = LiteDialog(mActivity, R.style.LiteDialogStytle)
                            dialog.window?.setGravity(Gravity.TOP)
                            dialog.setData(resource, popup)
                            dialog.show()
                            AnalyticsManager.getInstance().reportPopupShow(popup.title)
                            // The show date is stored in the form yyyy-MM-dd under
                            // TimeSet/LoginTime.
                            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            SpUtil.putString(mActivity, "TimeSet", "LoginTime", format.format(Date()))
                        }
                    }
                })
        }
    }

    private fun startExchangeAnimation(ivExchange: ImageView, animatorListener: Animator.AnimatorListener) {
        // One full turn in 500 ms. exchangeItem uses the same 500 ms to decide whether a response
        // came after the spin.
        val animator = ObjectAnimator.ofFloat(ivExchange, "rotation", 0.0f, 360.0f)
        animator.duration = 500L
        animator.addListener(animatorListener)
        animator.start()
    }

    /**
     * 设置 item 点击监听
     *
     * 处理首页中各 item 的点击事件：
     * - 标题“更多”点击：打开分类详情/排行榜
     * - 标题“换一批”点击：请求下一批内容
     * - 音频点击：播放并设置播放列表
     * - 其它 item 点击：打开节目详情
     */
    private fun setItemListeners() {
        // Child clicks are handled only on title rows: the right text opens "more" and ll_exchange
        // loads the next batch. The position is bounds-checked first because the click may arrive
        // after the data changed.
        adapter?.setOnItemChildClickListener { _, view, position ->
            val size = adapter?.data?.size ?: 0
            if (position < 0 || position >= size) return@setOnItemChildClickListener

            val item = adapter?.getItem(position) ?: return@setOnItemChildClickListener
            if (item.itemType != ItemType.TITLE.type) return@setOnItemChildClickListener

            val titleData = item.titleData
            if (view.id == R.id.tv_right_text) {
                try {
                    if (titleData != null) {
                        AnalyticsManager.getInstance().reportTitleMore(titleData.title, titleData.moduleId.toInt())
                        AnalyticsManager.getInstance().reportClick(titleData.title + "-more")
                    }
                    // Titles with module code 20003 open the rank list using categoryId as the
                    // rank id. Every other "more" opens CategorySingleActivity. Errors are logged,
                    // not raised.
                    if (titleData != null && titleData.moduleCode == 20003L) {
                        openRankList(titleData.title, titleData.categoryId.toInt())
                        return@setOnItemChildClickListener
                    }
                    val intent = Intent(mActivity, CategorySingleActivity::class.java)
                    intent.putExtra("CATEGORY_TITLE", titleData?.title)
                    intent.putExtra("categoryId", titleData?.categoryId?.toInt())
                    intent.putExtra("intent_key_root_from", "032/" + titleData?.title)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (view.id == R.id.ll_exchange) {
                if (titleData != null) {
                    AnalyticsManager.getInstance().reportTitleExchange(titleData.title, titleData.moduleId.toInt())
                    AnalyticsManager.getInstance().reportClick(titleData.title + "-exchange")
                }
                val ivExchange = view.findViewById<ImageView>(R.id.iv_exchange)
                exchangeItem(titleData, ivExchange)
            }
        }

        // Item clicks skip title rows and rows without itemData. Audio rows start playback; every
        // other row opens the show detail.
        adapter?.setOnItemClickListener { _, view, position ->
            val size = adapter?.data?.size ?: 0
            if (position < 0 || position >= size) return@setOnItemClickListener

            val item = adapter?.getItem(position) ?: return@setOnItemClickListener
            if (item.itemType == ItemType.TITLE.type) return@setOnItemClickListener

            val itemData: HomeItemData = item.itemData ?: return@setOnItemClickListener

            var bitmap: Bitmap? = null
            if (item.itemType == ItemType.LINEAR_ITEM_AUDIO.type) {
                val list: ArrayList<LiveStreamInfo> = ArrayList()
                // The playlist is every audio row whose itemId and categoryTitle match the clicked
                // one, in adapter order. For example, three audio rows from the same module become
                // a three-item playlist.
                for (t in adapter?.data!!) {
                    if (t.itemType == ItemType.LINEAR_ITEM_AUDIO.type) {
                        val b: HomeItemData? = t.itemData
                        if (b != null && itemData.itemId == b.itemId &&
                            itemData.categoryTitle == t.itemData?.categoryTitle
                        ) {
                            list.add(t.itemData?.liveStreamInfo!!)
                        }
                    }
                }
                val liveStreamInfo = itemData.liveStreamInfo!!

                playAlbumList(liveStreamInfo, list, itemData.categoryTitle!!)
            } else {
                // The cover bitmap is taken from iv_category_hot_item for LINEAR_ITEM rows and
                // from cover_item_home otherwise. For LINEAR_ITEM rows, the item click is reported
                // only when recommandDesc is present.
                if (item.itemType == ItemType.LINEAR_ITEM.type) {
                    val iv = view.findViewById<ImageView>(R.id.iv_category_hot_item)
                    if (iv != null) {
                        bitmap = ImageLoader.drawableToBitmap(iv.drawable)
                    }
                    val info = itemData.liveStreamInfo
                    if (info != null && info.recommandDesc != null) {
                        AnalyticsManager.getInstance()
                            .reportItemClick(itemData.itemId.toInt(), info.albumId, info.title)
                    }
                } else {
                    val coverIv = view.findViewById<ImageView>(R.id.cover_item_home)
                    if (coverIv != null) {
                        bitmap = ImageLoader.drawableToBitmap(coverIv.drawable)
                    }
                }
                openItemDetail(itemData, bitmap)
            }
            AnalyticsManager.getInstance().reportClick(itemData.categoryTitle)
        }
    }

    /**
     * 换一批：旋转图标的同时请求该模块的下一页
     */
    private fun exchangeItem(bean: TitleItemData?, ivExchange: ImageView) {
        // The icon spin and the network request run in parallel. The module is redrawn at the end
        // of the spin with the result so far, and again by the callback if the result arrives
        // after 500 ms or before the spin ended.
        var isUpdate = false
        if (bean != null) {
            val keyId = bean.moduleId
            // Without an entry the module starts at page 2, because page 1 came with the home
            // data.
            var currPageNo = pageStateMap[keyId.toInt()] ?: 2
            var resultBean: HomeTotalRequestBean? = null
            // At the end of the spin, isUpdate records whether a result had already arrived, and
            // updateSectionItems runs with that result or with null.
            startExchangeAnimation(ivExchange, object : AnimatorEndAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (mActivity != null && !mActivity.isDestroyed && !mActivity.isFinishing) {
                        isUpdate = resultBean != null
                        adapter?.updateSectionItems(bean, resultBean)
                    }
                }
            })
            val animStartTime = System.currentTimeMillis()
            val partUuid = uuid()
            // The lambda captures currPageNo as a variable. It therefore sees the pageLimit value
            // assigned below for shared-page modules.
            val callback = { it: PageResult<HomeTotalRequestBean> ->
                if (it.isSuccess) {
                    it.data?.let { data ->
                        data.requestId = partUuid
                        resultBean = data
                        data.content_list?.let { contentList ->
                            if ((System.currentTimeMillis() - animStartTime > 500L || !isUpdate)
                                && mActivity != null && !mActivity.isDestroyed && !mActivity.isFinishing
                            ) {
                                // This skips a second redraw only when the spin already applied
                                // this same result.
                                adapter?.updateSectionItems(bean, resultBean)
                            }
                            // A short page wraps back to page 1. A full page wraps too once
                            // currPageNo x pageSize reaches total. With pageSize 6 and total 20,
                            // page 3 gives 18 < 20, so the next is 4; page 4 gives 24 >= 20, so
                            // the next is 1.
                            if (contentList.size < it.pageSize) {
                                pageStateMap[keyId.toInt()] = 1
                                pageLimit = 1
                            } else if (contentList.size == it.pageSize) {
                                if (currPageNo * it.pageSize >= it.total) {
                                    pageStateMap[keyId.toInt()] = 1
                                    pageLimit = 1
                                } else {
                                    pageStateMap[keyId.toInt()] = currPageNo + 1
                                    pageLimit += 1
                                }
                            }
                        }
                    } ?: run {
                        // A successful response without data also wraps to page 1. A failed
                        // response changes nothing, so the same page is asked for next time.
                        pageStateMap[keyId.toInt()] = 1
                        pageLimit = 1
                    }
                }
            }
            // Modules with a shared page counter use pageLimit in place of their own entry.
            if (bean.isSharedPage) {
                currPageNo = pageLimit
            }
            // The per-request id goes both to the request and onto the returned bean.
            viewModel?.requestHomeTotal(bean.moduleId, currPageNo, partUuid, callback)
        }
    }

    /**
     * 打开节目详情，封面加载完成后携带图片和主色跳转
     */
    private fun openItemDetail(itemData: HomeItemData, albumBitmap: Bitmap?) {
        // Nothing happens when the item has no liveStreamInfo. Otherwise the AB album is reported
        // and the album cover is loaded before navigation.
        val info = itemData.liveStreamInfo
        if (info != null) {
            val bean = ABAlbumBean(info.albumId, true, info.ab_group_id, info.requestId)
            AnalyticsManager.getInstance().reportAbAlbum(bean)
            val intent = buildShowDetailIntent(info, itemData)
            // ShowDetailNewActivity is started only from the bitmap callback, so the user waits
            // for the cover load. The cover bytes and colour travel with the intent when a usable
            // bitmap came back.
            BitmapLoader.loadBitmap(mActivity, info.albumUrl, object : BitmapCallback {
                override fun onBitmapLoaded(bitmap: Bitmap?, color: Int) {
                    if (mActivity != null && !mActivity.isDestroyed && !mActivity.isFinishing) {
                        try {
                            if (bitmap != null && !bitmap.isRecycled) {
                                intent.putExtra("albumImgBitmap", BitmapUtil.toByteArray(bitmap))
                                intent.putExtra("albumImgColor", color)
                            }
                            startActivity(intent)
                        } catch (e: Exception) {
                            // If adding the extras or starting fails, the cover extras are removed
                            // and the screen is opened without them.
                            intent.removeExtra("albumImgBitmap")
                            intent.removeExtra("albumImgColor")
                            startActivity(intent)
                        }
                    }
                }
            })
            // The click report differs by module code only in the fourth argument; other module
            // codes report nothing.
            when (itemData.moduleCode) {
                20001L -> AnalyticsManager.getInstance().reportAlbumClick(
                    info.albumId, info.title, itemData.categoryTitle, 1, itemData.itemId.toInt(),
                    info.ab_group_id, info.requestId, info.itemPosInModule
                )

                20003L -> AnalyticsManager.getInstance().reportAlbumClick(
                    info.albumId, info.title, itemData.categoryTitle, 2, itemData.itemId.toInt(),
                    info.ab_group_id, info.requestId, info.itemPosInModule
                )

                30002L -> AnalyticsManager.getInstance().reportAlbumClick(
                    info.albumId, info.title, itemData.categoryTitle, 0, itemData.itemId.toInt(),
                    info.ab_group_id, info.requestId, info.itemPosInModule
                )
            }
        }
    }

    private fun buildShowDetailIntent(liveStreamInfo: LiveStreamInfo, itemData: HomeItemData): Intent {
        val intent = Intent(mActivity, ShowDetailNewActivity::class.java)
        intent.putExtra("albumId", liveStreamInfo.albumId)
        intent.putExtra("albumName", liveStreamInfo.title)
        intent.putExtra("CATEGORY_TITLE", liveStreamInfo.category)
        intent.putExtra("intent_key_root_from", "home_show_pl")
        // The module code picks the source module tag; other codes leave it unset.
        when (itemData.moduleCode) {
            20001L -> intent.putExtra("intent_key_from_module", "category")
            20003L -> intent.putExtra("intent_key_from_module", "album_rank")
            30002L -> intent.putExtra("intent_key_from_module", "for_you")
        }
        return intent
    }

    /**
     * 播放音频并把同分类的音频设为播放列表
     */
    private fun playAlbumList(item: LiveStreamInfo, itemList: List<LiveStreamInfo>, appCategoryTitle: String) {
        // Every list entry is marked as a show and given a 1-based serial number in list order.
        // The same objects are then handed to the playlist.
        var serialNum = 0
        for (info in itemList) {
            serialNum++
            info.setShows(true)
            info.setSerialNum(serialNum)
        }
        val dataManager = PlaylistManager.getInstance()
        val playManager = PlayManager.getInstance(context)
        val resourceUrl: String = item.resourceUrl
        // && binds before ||. Playback starts when the clicked URL is non-empty and differs from
        // the current one, or whenever nothing is playing.
        if (!TextUtils.isEmpty(resourceUrl) && resourceUrl != dataManager.currentItem.resourceUrl || !playManager.isPlaying()) {
            val info = AnalyticsInfo()
            info.from = "home_ep_pl"
            playManager.play(item, info)
        }
        // The playlist is replaced even when playback was not restarted.
        dataManager.setPlaylist(itemList, PlaylistBean(itemList.size))
        // If playback has started on the clicked item, the player screen opens with that item.
        // Otherwise only the audio click is reported.
        if (playManager.isPlayStarted() && resourceUrl == dataManager.currentItem.resourceUrl) {
            val intent = Intent(context, PlayInfoActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            item.setNewDownloadTask(null)
            intent.putExtra("intent_key_play_info", item)
            val info = AnalyticsInfo()
            info.from = "home_ep_pl"
            info.rootFrom = "home"
            intent.putExtra("intent_key_analytic_info", info)
            intent.putExtra("intent_key_from_module", "audio")
            startActivity(intent)
        } else {
            AnalyticsManager.getInstance().reportAudioClick(
                item.albumItemId, item.title, appCategoryTitle, 3, item.distributeId,
                item.ab_group_id, item.requestId, item.itemPosInModule
            )
        }
    }

    /**
     * The category title is used both as the screen title and in the root-from tag "032/" + title.
     */
    private fun openRankList(categoryTitle: String?, rankId: Int) {
        val intent = Intent(context, RankListActivity::class.java)
        intent.putExtra("intent_key_root_from", "032/" + categoryTitle)
        intent.putExtra("rank_list_title", categoryTitle)
        intent.putExtra("rankId", rankId)
        startActivity(intent)
    }


    companion object {
        @JvmField
        var homeTag: String? = null

        @JvmField
        var defaultPageNo = 1
    }

}
