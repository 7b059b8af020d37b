/*
 * Shows the stations under one parent category, with a bar of sub-category labels that filters a
 * paged station list and a tap path that plays a station and hands the loaded stations to the
 * playlist. The companion start() packs the parent id, name and station count into the Intent.
 * initView then builds both adapters and their listeners, and initData asks the view model for the
 * labels and the first page. Label taps, retries and load-more all go through loadRadios, whose
 * single cached observer reads page, isLoadMore, radioList and playingPosition to decide whether
 * to replace or append. Player status changes call updatePlayingState, which marks the matching
 * row as playing.
 */
package com.daldalia.xradio.onlineradio.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.onlineradio.adapter.LabelListAdapter
import com.daldalia.xradio.onlineradio.adapter.OnlineRadioLocalAdapter
import com.daldalia.xradio.onlineradio.bean.OnlineRadioResponseCategoryBean
import com.daldalia.xradio.onlineradio.bean.OnlineRadioResponseLocalBean
import com.daldalia.xradio.onlineradio.bean.OnlineRadioTotalBean
import com.daldalia.xradio.onlineradio.viewmodel.OnlineRadioViewModel
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.play.PlaylistBean
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.transsion.bean.LiveStreamInfo
import unnamed.AnalyticsManager
import unnamed.AnalyticsPageCode
import unnamed.ClickUtils
import unnamed.DeviceUtils
import unnamed.NetworkUtils
import androidx.lifecycle.Observer
import unnamed.PlaylistManager
import unnamed.Resource
import unnamed.ToastUtils
import com.daldalia.xradio.R.id as ViewIds

class OnlineRadioClassifyActivity : XRadioBaseActivity() {

    private var viewModel: OnlineRadioViewModel? = null
    private var categoryObserver: Observer<Resource<List<OnlineRadioResponseCategoryBean>>>? = null
    private var localObserver: Observer<Resource<OnlineRadioResponseLocalBean>>? = null
    private var labelAdapter: LabelListAdapter? = null
    private var localAdapter: OnlineRadioLocalAdapter? = null
    private val categories = ArrayList<OnlineRadioResponseCategoryBean>()
    /**
     * 0 lays the labels out in one horizontal row, and 1 wraps them with flexbox; toggleLabelMode
     * flips between the two.
     */
    private var labelMode = 0
    /**
     * Next page to request, starting at 1. The observer increments it after each successful page
     * that is not the last, and a label tap or a retry sets it back to 1.
     */
    private var page = 1
    private var loadMoreModule: BaseLoadMoreModule? = null
    /**
     * True while a load-more request is pending, so the observer appends instead of replacing. The
     * observer clears it once the response arrives.
     */
    private var isLoadMore = false
    /**
     * Sum of the dy values from the scroll listener, used only to decide whether the back-to-top
     * button shows.
     */
    private var scrollY = 0
    /**
     * Stations from every loaded page, local ones before globe ones within each page. It is used
     * as the playlist and for the playing lookup.
     */
    private val radioList: MutableList<LiveStreamInfo> = ArrayList()
    /**
     * Index into radioList of the row marked as playing, or -1 when none is marked.
     */
    private var playingPosition = -1

    /**
     * 1 pairs with the parent id and 2 with a selected label's id; both are passed to
     * queryLocalRadio together with currentId.
     */
    private var filterType: Int = 1
    private var currentId: Long = 1
    private var parentId: Long = 1
    /**
     * A count of 0 hides the label bar and skips the request. The bottom padding still leaves room
     * for the mini player when it is shown.
     */
    private fun loadCategories(categoryId: Long, radioCount: Int) {
        if (radioCount == 0) {
            findViewById<ConstraintLayout>(ViewIds.label_layout).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.online_radio_list).setPadding(0, 0, 0, if (this.isShowBottomPlayer) DeviceUtils.getBottomPlayerHeight() else 0)
            return
        }

        viewModel?.queryOnlineCategoryList(categoryId)

        // Reusing the cached observer means repeated calls hand LiveData the same instance instead
        // of stacking new ones. A null data list becomes an empty one, so showCategories hides the
        // bar.
        viewModel?.categoryListLiveData
            ?.observe(this,
                categoryObserver
                    ?: Observer<Resource<List<OnlineRadioResponseCategoryBean>>> { syResource -> showCategories(syResource.getData() ?: ArrayList()) }.also { categoryObserver = it })

    }


    private fun loadRadios() {
        // Asks for page `page` with 20 stations per page, under the current filter. The result
        // arrives through the shared observer below.
        viewModel?.queryLocalRadio(filterType, currentId, page, 20)
        viewModel?.localRadioLiveData?.observe(this, (localObserver
            ?: Observer<Resource<OnlineRadioResponseLocalBean>> { resource ->
                if (resource.isSuccess()) {

                    val data = resource.getData()
                    if (data != null) {
                        // Each successful response adds both the local and the globe stations to
                        // radioList, replacing its contents unless this is a load-more response.
                        // That list feeds the playlist and the playing-state lookup,
                        // and its indexes need not match adapter positions.
                        if (!isLoadMore) {
                            radioList.clear()
                            playingPosition = -1
                        }
                        data.localRadio?.let { radioList.addAll(it) }
                        data.globeRadio?.let { radioList.addAll(it) }
                        if (isLoadMore) {
                            localAdapter?.addLocalResponse(data)
                            isLoadMore = false
                        } else {
                            localAdapter?.data?.clear()
                            localAdapter?.apply { resetState(); setLocalResponse(data) }
                        }
                        // If the adapter holds no rows after the update, it shows the no_data
                        // layout and skips paging.
                        val size = 0
                        if (localAdapter?.data?.size == size) {
                            localAdapter?.setList(null)
                            localAdapter?.setEmptyView(R.layout.no_data)
                        } else {
                            updatePlayingState()
                            localAdapter?.apply {
                                // Compares the adapter's content count with the total reported by
                                // the response. For a total of 45, page 1 leaves 20 < 45, so
                                // loading completes and page becomes 2. After page 3 the count
                                // reaches 45, and loadMoreEnd(true) stops further requests.
                                if (getContentCount() < resource.getTotal()) {
                                    this@OnlineRadioClassifyActivity.loadMoreModule?.loadMoreComplete()
                                    page++
                                } else {
                                    this@OnlineRadioClassifyActivity.loadMoreModule?.loadMoreEnd(true)
                                }
                            }
                        }
                    } else {
                        localAdapter?.setList(null)
                        localAdapter?.setEmptyView(R.layout.no_data)
                    }
                } else if (isLoadMore) {
                    isLoadMore = false
                    loadMoreModule?.loadMoreFail()
                } else {
                    showError()
                }
            }.also {
                localObserver = it
            }))
    }

    // Flexbox layout for the expanded label list
    private fun createFlexboxLayoutManager(): FlexboxLayoutManager {
        var flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        return flexboxLayoutManager
    }

    /**
     * Replaces the rows with an error view. Its retry button checks the network first, then
     * restarts from page 1 as a fresh load, and shows a toast when offline.
     */
    private fun showError() {
        localAdapter?.setList(null)
        val rvErrorView = RvErrorView(this)
        localAdapter?.setEmptyView(rvErrorView)
        rvErrorView.setOnRetryClickListener(object : RvErrorView.OnRetryClickListener {
            override fun onRetryClick() {
                if (NetworkUtils.isNetworkAvailable(this@OnlineRadioClassifyActivity)) {
                    page = 1
                    isLoadMore = false
                    loadRadios()
                } else {
                    ToastUtils.show(R.string.no_net)
                }
            }
        })
    }

    /**
     * Passing 0 as the LinearLayoutManager orientation gives a horizontal list. Both branches
     * reattach the same adapter, so only the layout changes.
     */
    private fun setupLabelList() {
        if (labelMode == 0) {
            findViewById<RecyclerView>(ViewIds.label_list).layoutManager =
                LinearLayoutManager(this@OnlineRadioClassifyActivity, 0, false)
            findViewById<RecyclerView>(ViewIds.label_list).adapter = labelAdapter
        } else {
            findViewById<RecyclerView>(ViewIds.label_list).layoutManager = createFlexboxLayoutManager()
            findViewById<RecyclerView>(ViewIds.label_list).adapter = labelAdapter
        }
    }

    /**
     * An empty list hides the bar. Otherwise the list gets a 40dp top padding so its first row
     * starts below the label bar.
     */
    private fun showCategories(dataList: List<OnlineRadioResponseCategoryBean?>) {
        val categoryList: List<OnlineRadioResponseCategoryBean> =
            dataList as List<OnlineRadioResponseCategoryBean>
        if (categoryList.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(ViewIds.label_layout).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.online_radio_list).setPadding(0, 0, 0, if (this.isShowBottomPlayer) DeviceUtils.getBottomPlayerHeight() else 0)
            return
        }
        findViewById<ConstraintLayout>(ViewIds.label_layout).visibility = View.VISIBLE
        findViewById<RecyclerView>(ViewIds.online_radio_list).setPadding(0, DeviceUtils.dp2px(40), 0, if (this.isShowBottomPlayer) DeviceUtils.getBottomPlayerHeight() else 0)
        // Estimates whether the labels fit on one row. The usable width is the screen minus 16dp
        // on each side, and each label takes its text width at size 12 plus 16dp per side plus an
        // 8dp gap. With 300 px usable and 108 px per label, the third label brings the sum to 324,
        // so lineCount becomes 2 and the loop stops.
        val screenWidth = DeviceUtils.getScreenWidth(this) - DeviceUtils.dp2px(16) * 2
        val horizontalMargin = DeviceUtils.dp2px(8)
        var currentWidth=0
        var lineCount=1
        for (category in categoryList) {
            val itemWidth= DeviceUtils.getTextWidth(category.name,12)+DeviceUtils.dp2px(16)*2
            currentWidth+=(itemWidth+horizontalMargin)
            if(currentWidth>screenWidth){
                lineCount++
                currentWidth=itemWidth+horizontalMargin
            }
            if(lineCount>1){
                break
            }
        }
        categories.clear()
        categories.addAll(categoryList)
        labelAdapter?.setList(categories)
        // The expand toggle appears only when the labels spill past one row.
        findViewById<FrameLayout>(ViewIds.fl_label_toggle_c).visibility =
            if (lineCount>1) View.VISIBLE else View.GONE

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_online_radio_classify
    }

    override fun initData() {
        viewModel = ViewModelProvider(this).get(OnlineRadioViewModel::class.java)
        // A missing parent id reads as -1. A missing count defaults to 1, so the label request
        // still runs when the extra is absent.
        val categoryId = getIntent().getLongExtra("PARAM_PARENT_ID", -1L)
        loadCategories(categoryId, getIntent().getIntExtra("PARAM_RADIO_COUNT", 1))
        // These are set before loadRadios so that the first page is requested with filter 1 for
        // the parent id.
        parentId = categoryId
        currentId = parentId
        filterType = 1
        loadRadios()
    }

    override fun initView() {

        val categoryName = getIntent().getStringExtra("PARAM_PARENT_NAME")
        val radioCount = getIntent().getIntExtra("PARAM_RADIO_COUNT", 1)

        findViewById<TextView>(ViewIds.title_bar_title).setText(categoryName)
        // A count of 0 leaves the count label blank.
        findViewById<TextView>(ViewIds.title_bar_title_count).setText(if (radioCount == 0) "" else radioCount.toString())
        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener { v: View? -> finish() }

        labelAdapter = LabelListAdapter()
        setupLabelList()

        labelAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val category: OnlineRadioResponseCategoryBean =
                    labelAdapter?.getItem(position)
                        ?: return

                val selectedPosition = labelAdapter?.getSelectedId()

                // Tapping a label whose id differs from the selected one selects it and filters by
                // that id. Tapping the selected label again clears the selection and goes back to
                // the parent with filter 1.
                if (selectedPosition == null || category.id != selectedPosition) {
                    labelAdapter?.selectItem(position, category.id)
                    filterType = 2
                    currentId = category.id
                } else {
                    labelAdapter?.clearSelection(position)
                    filterType = 1
                    currentId = parentId
                }
                // Paging is reset before the reload, so the response replaces the rows instead of
                // appending to them.
                page = 1
                isLoadMore = false
                localAdapter?.resetState()
                loadRadios()
                AnalyticsManager.getInstance().reportLabelClick()

            }
        })

        localAdapter = OnlineRadioLocalAdapter()
        // Load-more does not trigger while the first page is too short to fill the screen.
        localAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        // The skeleton loading view is the empty view until the first response swaps in rows,
        // no_data or the error view.
        localAdapter?.setEmptyView(
            RvLoadingView(
                this@OnlineRadioClassifyActivity,
                R.layout.layout_skeleton_screen_online_radio_category,
                1
            )
        )

        localAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (ClickUtils.isFastClick()) return
                val data: OnlineRadioTotalBean = localAdapter?.data?.get(position) ?: return
                val liveStreamInfo = data.itemData ?: return
                val playInfo = mDataManager.realPlayInfo
                // Because && binds tighter than ||, this reads as (non-empty URL that differs from
                // the current one) or (player not prepared). Tapping the station already loaded in
                // a prepared player does not restart it.
                if (!TextUtils.isEmpty(liveStreamInfo.resourceUrl) &&
                    liveStreamInfo.resourceUrl != playInfo.resourceUrl ||
                    !mPlayManager.isPrepared()
                ) {
                    mPlayManager.play(
                        liveStreamInfo,
                        AnalyticsPageCode.fromCode("016")
                    )
                }
                val playlistManager = PlaylistManager.getInstance()
                // The whole loaded radioList becomes the playlist on every tap, not just the
                // tapped station.
                playlistManager.setPlaylist(radioList, PlaylistBean(radioList.size))
                // The comparison uses the play info read before the play call. When it matches and
                // the player is playing, the tap opens the detail screen for that station.
                if (mPlayManager.isPlaying() && playInfo.resourceUrl == liveStreamInfo.resourceUrl) {
                    val intent = Intent(
                        this@OnlineRadioClassifyActivity,
                        OnlinePlayInfoActivity::class.java
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    liveStreamInfo.newDownloadTask = null
                    intent.putExtra("intent_key_play_info", liveStreamInfo)
                    val analyticsInfo = AnalyticsInfo()
                    analyticsInfo.from = "home"
                    analyticsInfo.rootFrom = "home"
                    intent.putExtra("intent_key_analytic_info", analyticsInfo)
                    startActivity(intent)
                }
                AnalyticsManager.getInstance().reportRadioClick(liveStreamInfo.id)
            }
        })



        localAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (ClickUtils.isFastClick()) return
                val data: OnlineRadioTotalBean = localAdapter?.data?.get(position) ?: return
                val liveStreamInfo = data.itemData ?: return
                // The row's own button toggles play and pause for its station and also replaces
                // the playlist with radioList.
                mPlayManager.togglePlay(liveStreamInfo, AnalyticsInfo())
                val playlistManager: PlaylistManager = PlaylistManager.getInstance()
                playlistManager.setPlaylist(radioList, PlaylistBean(radioList.size))
            }
        })

        // 界面RecyclerView设置
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.online_radio_list).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.online_radio_list).adapter = localAdapter

        loadMoreModule = localAdapter?.loadMoreModule
        loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The flag must be set before loadRadios so that the observer appends the page
                // instead of replacing the list.
                isLoadMore = true
                loadRadios()
            }
        })

        // The collapsed toggle gets a light or dark shadow background to match the current mode.
        findViewById<FrameLayout>(ViewIds.fl_label_toggle_c).setBackgroundResource(
            if (DeviceUtils.isDarkMode(OnlineRadioClassifyActivity@ this)) R.drawable.img_shadow_tag_darkmode else R.drawable.img_shadow_tag_lightmode
        )
        findViewById<FrameLayout>(ViewIds.fl_label_toggle_c)
            .setOnClickListener { toggleLabelMode() }

        findViewById<FrameLayout>(ViewIds.fl_label_toggle_e)
            .setOnClickListener { toggleLabelMode() }

        // Jumping to the top also zeroes the accumulated scroll, so the button stays hidden until
        // the user scrolls far enough again.
        findViewById<ImageView>(ViewIds.back_top).setOnClickListener { v ->
            findViewById<RecyclerView>(ViewIds.online_radio_list).scrollToPosition(0)
            v.visibility = View.GONE
            scrollY = 0
        }

        findViewById<RecyclerView>(ViewIds.online_radio_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                scrollY += dy
                // The button shows once the summed scroll reaches three screen heights. On a 2000
                // px screen that is 6000 px down, and scrolling back up below that hides it again.
                if (scrollY >= DeviceUtils.getScreenHeight(this@OnlineRadioClassifyActivity) * 3) {
                    findViewById<ImageView>(ViewIds.back_top)?.visibility =
                        View.VISIBLE
                } else {
                    findViewById<ImageView>(ViewIds.back_top)?.visibility =
                        View.GONE
                }
            }
        }
        )

        // v_expand is visible only in the expanded label mode, so tapping it collapses the labels.
        findViewById<View>(ViewIds.v_expand).setOnClickListener { v: View? -> toggleLabelMode() }
        if (!DeviceUtils.isBottomPlayerDisabled()) {
            initBottomPlayView()
        }

        AnalyticsManager.getInstance().reportPageShow()
    }

    override fun needMiniPlayerView(): Boolean {
        return true
    }

    override fun onPlayerStatusChange(playManager: PlayManager?) {
        super.onPlayerStatusChange(playManager)
        // Each player status change refreshes which row is marked as playing.
        updatePlayingState()
    }


    override fun showMiniPlayerView() {
        super.showMiniPlayerView()
        // Keeps the 40dp top offset only while the label bar is visible, and sets the bottom
        // padding to the mini player's height.
        val paddingTop = if (findViewById<ConstraintLayout>(ViewIds.label_layout).visibility == View.VISIBLE) DeviceUtils.dp2px(40) else 0
        findViewById<RecyclerView>(ViewIds.online_radio_list)?.setPadding(0, paddingTop, 0, DeviceUtils.getBottomPlayerHeight())
    }

    /**
     * Any labelMode other than 0 or 1 is left unchanged. The list is rebound after the layout
     * manager swap, and the collapse and expand toggles trade visibility.
     */
    private fun toggleLabelMode() {
        if (labelMode == 0) {
            labelMode = 1
        } else if (labelMode == 1) {
            labelMode = 0
        }

        setupLabelList()
        if (labelMode == 0) {
            labelAdapter?.setList(categories)
            findViewById<FrameLayout>(ViewIds.fl_label_toggle_e).visibility = View.GONE
            findViewById<FrameLayout>(ViewIds.fl_label_toggle_c).visibility = View.VISIBLE
            findViewById<View>(ViewIds.v_expand).visibility = View.GONE

        } else {
            labelAdapter?.setList(categories)
            findViewById<FrameLayout>(ViewIds.fl_label_toggle_e).visibility = View.VISIBLE
            findViewById<FrameLayout>(ViewIds.fl_label_toggle_c).visibility = View.GONE
            findViewById<View>(ViewIds.v_expand).visibility = View.VISIBLE
        }
    }

    /**
     * The bounds check keeps a stale index from reading past the end of radioList. The adapter row
     * is found by URL, because adapter positions need not match radioList indexes.
     */
    private fun clearPlayingState() {
        if (playingPosition != -1 && playingPosition < radioList.size) {
            radioList[playingPosition].isPlaying = false
            val position = findPositionByUrl(radioList[playingPosition].resourceUrl, false)
            localAdapter?.notifyItemChanged(position)
        }
    }


    /**
     * Only live playback is matched against radioList; anything else clears the mark. A matched
     * station that moved to a new index has its old row cleared first. Then the flag is set on the
     * radioList entry and, through findPositionByUrl, on the adapter row before that row is
     * redrawn.
     */
    private fun updatePlayingState() {
        val curInfo = mDataManager.realPlayInfo
        if (curInfo.isLive) {
            // 尝试找到当前播放项
            val currentInfo = mDataManager.findMatchedInfo(curInfo,radioList)
            if (currentInfo == null) {
                clearPlayingState()
                playingPosition = -1
            } else {
                currentInfo.let {
                    // 更新播放位置
                    val newPosition = radioList.indexOf(it)

                    if (newPosition != -1) {
                        if (playingPosition != newPosition) {
                            clearPlayingState()
                        }

                        playingPosition = newPosition
                        radioList[playingPosition].isPlaying = mPlayManager.isPlaying()
                        // 通知List更新UI
                        val currentPosition = findPositionByUrl(radioList[playingPosition].resourceUrl,mPlayManager.isPlaying())
                        localAdapter?.notifyItemChanged(currentPosition)
                    }
                }
            }
        } else {
            clearPlayingState()
        }
    }

    /**
     * Scans the adapter rows in order and returns the first one whose station URL matches. It also
     * sets that station's isPlaying to isNeedPlaying. It returns -1 when nothing matches or the
     * adapter is null.
     */
    private fun findPositionByUrl(clickedResourceUrl: String, isNeedPlaying: Boolean): Int {
        localAdapter?.data?.run {
            for (i in indices) {
                val liveStreamInfo = (get(i) as OnlineRadioTotalBean).itemData
                if (liveStreamInfo?.resourceUrl == clickedResourceUrl) {
                    (get(i) as OnlineRadioTotalBean).itemData?.isPlaying = isNeedPlaying
                    return i
                }
            }
        }
        return -1
    }


    companion object {
        /**
         * Writes the three extras that initView and initData read back under the same keys.
         */
        fun start(activity: Activity, parentId: Long, parentName: String, radioCount: Int) {
            val intent = Intent(activity, OnlineRadioClassifyActivity::class.java)
            intent.putExtra("PARAM_PARENT_ID", parentId)
            intent.putExtra("PARAM_PARENT_NAME", parentName)
            intent.putExtra("PARAM_RADIO_COUNT", radioCount)
            activity.startActivity(intent)
        }
    }
}
