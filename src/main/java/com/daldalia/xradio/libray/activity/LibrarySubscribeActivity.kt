/*
 * Shows the user's subscribed shows, one page at a time, as a one-column list or a three-column
 * grid, and opens a show's detail screen when an item is tapped. initView wires the back, sort and
 * layout buttons and binds load-more to the current adapter, then observeViewModel creates the
 * view model and observes its results. initData calls the view model, so it relies on initView
 * having already run. The fields layoutType, pageNum and sortType decide which adapter gets
 * results, whether those results replace or extend the list, and which order is requested.
 */
package com.daldalia.xradio.libray.activity

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.libray.adapter.AccountLibrarySubscribeAdapter
import com.daldalia.xradio.libray.fragment.SortTypePopup
import com.daldalia.xradio.libray.viewmodel.LibrarySubscribeViewModel
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity
import com.daldalia.xradio.shows.adapter.CategoryHotAdapter
import com.lxj.xpopup.core.BasePopupView
import com.transsion.bean.LiveStreamInfo
import unnamed.AnalyticsManager
import unnamed.BitmapCallback as BitmapColorCallback
import unnamed.BitmapLoader
import unnamed.BitmapUtil
import unnamed.ClickUtils
import unnamed.DeviceUtils
import unnamed.GridSpacingItemDecoration
import unnamed.PopupBuilder
import unnamed.ToastUtils
import com.daldalia.xradio.R.id as ViewIds

class LibrarySubscribeActivity : XRadioBaseActivity(), OnItemClickListener {
    private lateinit var viewModel: LibrarySubscribeViewModel
    private lateinit var linearAdapter: CategoryHotAdapter
    private lateinit var gridAdapter: AccountLibrarySubscribeAdapter
    private lateinit var loadMoreModule: BaseLoadMoreModule

    private var sortTypePopup: SortTypePopup? = null
    /**
     * Besides the layout manager, this value picks which adapter receives loaded data, load-more
     * events and item lookups on click.
     */
    private var layoutType = 0 // 0:linear, 1:grid
    /**
     * A value of 1 makes the observer replace the list, and any higher value makes it append. It
     * is reset to 1 on every layout switch and sort change.
     */
    private var pageNum = 1
    private var sortType = 1

    /**
     * The decoration is built once so that the same instance can be removed when the list switches
     * back to linear.
     */
    private val gridItemDecoration = GridSpacingItemDecoration(3, DeviceUtils.dp2px(16).toInt(), true)

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.activity_library_subscribe
    }

    override fun initData() {
        viewModel.loadSubscriptions(pageNum, sortType)
    }

    override fun initView() {
        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener { finish() }
        linearAdapter = CategoryHotAdapter(this, true)
        gridAdapter = AccountLibrarySubscribeAdapter(this)
        linearAdapter.setOnItemClickListener(this)
        gridAdapter.setOnItemClickListener(this)
        initBottomPlayView()
        findViewById<RecyclerView>(ViewIds.subscribe_list).apply {
            layoutManager = LinearLayoutManager(this@LibrarySubscribeActivity)
            adapter = linearAdapter
        }
        // The load-more module belongs to the adapter it came from, so this is called again after
        // every adapter switch.
        setupLoadMore()
        findViewById<ImageView>(ViewIds.iv_sort).setOnClickListener { v: View ->
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            showSortPopup(v)
        }
        findViewById<ImageView>(ViewIds.iv_sort_type).setOnClickListener { v: View? ->
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            if (layoutType == 0) {
                layoutType = 1
                findViewById<ImageView>(ViewIds.iv_sort_type).setImageResource(R.drawable.ic_icon_sort_grid)
                findViewById<RecyclerView>(ViewIds.subscribe_list).apply {
                    layoutManager = GridLayoutManager(this@LibrarySubscribeActivity, 3)
                    adapter = gridAdapter
                    // This guard stops repeated toggles from stacking a second copy of the spacing
                    // decoration.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(gridItemDecoration)
                    }
                }
            } else {
                layoutType = 0
                findViewById<ImageView>(ViewIds.iv_sort_type).setImageResource(R.drawable.ic_icon_sort_list)
                findViewById<RecyclerView>(ViewIds.subscribe_list).apply {
                    layoutManager = LinearLayoutManager(this@LibrarySubscribeActivity)
                    adapter = linearAdapter
                    removeItemDecoration(gridItemDecoration)
                }
            }
            // The newly attached adapter may hold stale or no data, so load-more is rebound to it
            // and page 1 is reloaded with the current sort.
            setupLoadMore()
            pageNum = 1
            viewModel.loadSubscriptions(pageNum, sortType)
        }
        observeViewModel()
    }

    fun observeViewModel() {
        // viewModel is only assigned here, and both initData and the load-more listener read it.
        viewModel = ViewModelProvider(this).get(LibrarySubscribeViewModel::class.java)
        viewModel.subscriptions.observe(this) { list ->
            markShows(list)
            if (pageNum == 1) {
                if (layoutType == 0) {
                    linearAdapter.setList(list)
                } else {
                    gridAdapter.setList(list)
                }
            } else {
                if (layoutType == 0) {
                    linearAdapter.addData(list)
                } else {
                    gridAdapter.addData(list)
                }
            }
            // A page with fewer than 12 items is treated as the last one. A 7-item page ends
            // load-more, while a 12-item page leaves it enabled for another request.
            if (list.size < 12) {
                loadMoreModule.loadMoreEnd(true)
            } else {
                loadMoreModule.loadMoreComplete()
            }
        }
    }

    override fun needMiniPlayerView(): Boolean {
        return true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickUtils.isFastDoubleClick()) return
        // This shadows the clicked adapter parameter and reads the item from the adapter that
        // matches layoutType.
        val adapter: BaseQuickAdapter<*, *> = if (layoutType == 0) linearAdapter else gridAdapter
        val item = adapter.data[position] as LiveStreamInfo
        // When onlineFlag is 0, the user sees a toast and no screen is opened.
        if (item.onlineFlag == 0) {
            ToastUtils.show(getString(R.string.album_removed))
            return
        }
        val b = createDetailIntent(item)
        // The detail screen opens only from this callback, after the album art load reports back.
        // The analytics call below runs at once, whether or not the screen opens.
        BitmapLoader.loadBitmap(this, item.albumUrl, object : BitmapColorCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?, color: Int) {
                // This skips navigation if the activity went away while the bitmap was loading.
                if (isDestroyed || isFinishing) return
                try {
                    if (bitmap != null && !bitmap.isRecycled) {
                        b.putExtra("albumImgBitmap", BitmapUtil.compress(bitmap))
                        b.putExtra("albumImgColor", color)
                    }
                    startActivity(b)
                } catch (e: Exception) {
                    b.removeExtra("albumImgBitmap")
                    b.removeExtra("albumImgColor")
                    startActivity(b)
                }
            }
        })
        AnalyticsManager.getInstance().reportAlbumClick(item.albumId, item.title)
    }

    fun markShows(list: List<LiveStreamInfo>) {
        if (list.isEmpty()) return
        for (radioBean in list) {
            // Every item is flagged before it reaches either adapter.
            radioBean.setShows(true)
        }
    }

    override fun showMiniPlayerView() {
        super.showMiniPlayerView()
        // Bottom padding equal to the mini player's height keeps the last rows from sitting under
        // it.
        findViewById<RecyclerView>(ViewIds.subscribe_list).setPadding(0, 0, 0, DeviceUtils.getMiniPlayerHeight())
    }

    fun createDetailIntent(item: LiveStreamInfo): Intent {
        val intent = Intent(this, ShowDetailNewActivity::class.java).apply {
            putExtra("albumId", item.albumId)
            putExtra("albumName", item.title)
            putExtra("CATEGORY_TITLE", item.category)
            // This value tells the detail screen it was opened from the subscription list.
            putExtra("intent_key_root_from", "lib_sub_show_pl")
        }
        return intent
    }

    fun setupLoadMore() {
        val mAdapter = if (layoutType == 0) linearAdapter else gridAdapter
        loadMoreModule = mAdapter.loadMoreModule
        // Each trigger advances pageNum before requesting, so the observer sees a page above 1 and
        // appends.
        loadMoreModule.setOnLoadMoreListener {
            pageNum++
            viewModel.loadSubscriptions(pageNum, sortType)
        }
    }

    fun showSortPopup(v: View) {
        // If a popup from an earlier tap is still showing, z() is called on it before a new one is
        // built.
        if (sortTypePopup != null && sortTypePopup!!.isShow()) {
            sortTypePopup!!.z()
        }
        val view: BasePopupView = PopupBuilder.Builder(mContext)
            .shadowBackground(false)
            .lightTheme(!DeviceUtils.isNightMode(this))
            .atView(v)
            .asCustom(SortTypePopup(this))
        sortTypePopup = view as SortTypePopup
        sortTypePopup!!.S()
        // The popup opens with the current sortType preselected.
        sortTypePopup?.setSelSortType(sortType)
        AnalyticsManager.getInstance().reportSortClick()

        // A selection stores the new type and restarts from page 1, so the observer replaces the
        // list instead of appending to it.
        sortTypePopup?.setSortTypePopupListener { type: Int ->
            sortType = type
            pageNum = 1
            sortTypePopup?.z()
            AnalyticsManager.getInstance().reportSortTypeSelect(type)
            viewModel.loadSubscriptions(pageNum, type)
        }
        sortTypePopup?.setSortTypePopupDismissListener { }
    }
}
