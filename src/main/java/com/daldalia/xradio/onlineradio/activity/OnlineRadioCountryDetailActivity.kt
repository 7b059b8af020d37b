/*
 * Shows one country's radio streams as a paged list where the user can play or pause a stream,
 * open the player screen, or remove a stream after confirming in a dialog. initData reads the
 * country extras, wires the adapter listeners and the load-more module, then registers the
 * observers before the first loadStreams call. The list-result observer either appends a page or
 * replaces the whole list, then re-marks the playing row and compares the loaded count with the
 * total to decide whether more pages remain. streamList mirrors the adapter's rows and
 * playingIndex points into it, and both are kept in step on loads, removals and player status
 * changes.
 */
package com.daldalia.xradio.onlineradio.activity

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.area.AreaDataTool
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.onlineradio.adapter.OnlineRadioFavouriteAdapter
import com.daldalia.xradio.onlineradio.viewmodel.OnlineRadioViewModel
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.play.PlaylistBean
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView
import com.transsion.bean.LiveStreamInfo
import unnamed.AnalyticsManager
import unnamed.AnalyticsPageCode
import unnamed.BaseDialog
import unnamed.ClickUtils
import unnamed.DeviceUtils
import unnamed.NetworkUtils
import androidx.lifecycle.Observer
import unnamed.ScreenUtils
import unnamed.ToastUtils
import com.daldalia.xradio.R.id as ViewIds

class OnlineRadioCountryDetailActivity : XRadioBaseActivity() {
    /**
     * Stays -1 when the intent carries no "countryId" extra, and is passed to loadLocalRadio as it
     * is.
     */
    private var countryId = -1L

    private var favouriteAdapter: OnlineRadioFavouriteAdapter? = null

    /**
     * Set when the like icon of a row is tapped; the dialog and the collect-result observer both
     * read it to know which stream to remove.
     */
    private var selectedStream: LiveStreamInfo? = null

    private var viewModel: OnlineRadioViewModel? = null

    /**
     * Vertical scroll in pixels, summed from each onScrolled dy and reset to 0 by the back-to-top
     * button.
     */
    private var scrollOffset = 0//滑动距离

    private var loadMoreModule: BaseLoadMoreModule? = null

    /**
     * True from a load-more trigger until its result arrives; it decides between append and
     * replace on success, and between loadMoreFail and the error view on failure.
     */
    private var loadingMore = false

    /**
     * Next page to request: starts at 1, grows after each successful page that still leaves rows
     * to load, and goes back to 1 on retry.
     */
    private var page = 1

    private val streamList = ArrayList<LiveStreamInfo>()

    /**
     * Index in streamList of the row marked as playing, or -1 when no row is marked.
     */
    private var playingIndex = -1

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this)[(OnlineRadioViewModel::class.java)]
        viewModel?.localListLiveData?.observe(this, Observer {
            if (it.isSuccess) {
                val items = it.data as List<LiveStreamInfo>?
                items?.let { list ->
                    if (loadingMore) {
                        streamList.addAll(list)
                        favouriteAdapter?.addData(list)
                        loadingMore = false
                    } else {
                        // First load or retry: the old rows are cleared first so that a reload
                        // does not duplicate them.
                        streamList.clear()
                        streamList.addAll(list)

                        if (list.isEmpty()) {
                            favouriteAdapter?.setList(null)
                        } else {
                            favouriteAdapter?.setList(streamList)
                        }
                    }

                    updatePlayingState()

                    // With a total of 45 and pages of 20, the first page gives 20 < 45, so the
                    // load completes and page becomes 2; after the third page 45 is not below 45,
                    // so loading ends.
                    favouriteAdapter?.data?.let { l ->
                        if (l.size < it.total) {
                            loadMoreModule?.loadMoreComplete()
                            page++
                        } else {
                            loadMoreModule?.loadMoreEnd(true)
                        }
                    }
                } ?: run {
                    // A successful result with null data shows the no_data layout instead of the
                    // list.
                    favouriteAdapter?.setList(null)
                    favouriteAdapter?.setEmptyView(R.layout.no_data)
                }
            } else {
                // 失败时的处理
                if (loadingMore) {
                    loadingMore = false
                    loadMoreModule?.loadMoreFail()
                } else {
                    showErrorView()
                }
            }
        })
        viewModel?.collectResultLiveData?.observe(this, Observer {
            // Runs on any collect result, whatever its value, and removes the stream chosen in the
            // delete dialog.
            selectedStream?.also { stream ->
                val removedIndex = streamList.indexOf(stream)
                streamList.remove(stream)
                favouriteAdapter?.remove(stream)
                val list = favouriteAdapter?.data
                if (list != null && list.isEmpty()) {
                    favouriteAdapter?.setList(null)
                    favouriteAdapter?.setEmptyView(R.layout.no_data)
                }

                // Removing a row shifts later positions, so the stored playing index is moved
                // along with them.
                playingIndex = when {
                    // With playingIndex 5, removing row 7 keeps 5, removing row 5 gives -1 and
                    // removing row 2 gives 4.
                    removedIndex == -1 || removedIndex > playingIndex -> playingIndex
                    removedIndex == playingIndex -> -1
                    else -> playingIndex - 1
                }
            }
        })
    }

    private fun loadStreams(countryId: Long) {
        // Requests 20 rows of the current page; the observer decides whether they are appended or
        // replace the list.
        viewModel?.loadLocalRadio(countryId, page, 20)
    }

    private fun showErrorView() {
        favouriteAdapter?.setList(null)

        // A new error view is made on each failure and replaces the adapter's empty view.
        val errorView = RvErrorView(this)

        favouriteAdapter?.setEmptyView(errorView)

        errorView.setOnRetryClickListener(object : RvErrorView.OnRetryClickListener {
            override fun onRetryClick() {
                if (NetworkUtils.isNetworkConnected(this@OnlineRadioCountryDetailActivity)) {
                    // Retry starts again from the first page in replace mode.
                    page = 1
                    loadingMore = false
                    loadStreams(countryId)
                } else {
                    ToastUtils.showRes(R.string.no_net)
                }
            }
        })
    }

    private fun showDeleteDialog() {
        // Deleting only sends setCollect(false); the row leaves the list later, when
        // collectResultLiveData emits.
        val dialog = BaseDialog.Builder(this)
            .setMessage(String.format(getString(R.string.delete_fm_favorite), selectedStream?.title))
            .setPositiveButton(
                R.string.button_delete
            ) { dialog, which ->
                selectedStream?.also { stream ->
                    viewModel?.setCollect(stream.id.toInt(), false)
                }
                dialog.dismiss()
            }
            .setNegativeButton(R.string.button_cancel, null)
            .show()

        // The buttons are recoloured on the dialog that show() returns.
        dialog
            .getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(MainApp.getInstance().getColor(R.color.c_FF575C))
        dialog
            .getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(getColor(R.color.os_text_secondary_color))

        dialog.window?.let { window ->
            val windowAttributes = window.attributes
            // The dialog is as wide as the screen less 16dp.
            windowAttributes.width =
                ScreenUtils.getScreenWidth(mContext) - DeviceUtils.dp2px(16)
            window.attributes = windowAttributes
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_online_radio_country_detail_layout
    }

    override fun initView() {
        // Registered here and removed in onDestroy; each status change calls updatePlayingState.
        mPlayManager.addPlayerStatusListener(this)

        val areaDataTool = AreaDataTool(this)
        // The bottom play view is set up only when the current area's operate status is true.
        if (areaDataTool.quickGetCurrentAreaOperateStatus()){
            initBottomPlayView()
        }
        findViewById<ImageView>(ViewIds.back_top)?.let {
            it.setOnClickListener {
                scrollOffset = 0
                findViewById<RecyclerView>(ViewIds.recycler_view)?.scrollToPosition(0)
                findViewById<ImageView>(ViewIds.back_top)?.visibility = View.INVISIBLE
            }
        }
    }

    override fun initData() {
        countryId = intent.getLongExtra("countryId", -1)
        val countryName = intent.getStringExtra("countryName")
        val countryRadioCount = intent.getIntExtra("countryRadioCount", 0)

        findViewById<TextView>(ViewIds.title_bar_title)!!.setText(countryName)
        // The count comes from the intent extra, not from the rows loaded.
        findViewById<TextView>(ViewIds.select_country_count)!!.setText(countryRadioCount.toString())

        findViewById<ImageView>(ViewIds.iv_back)!!.setOnClickListener {
            finish()
        }

        favouriteAdapter =
            OnlineRadioFavouriteAdapter(R.layout.item_online_radio_local_layout, this, true)
        favouriteAdapter?.setOnItemClickListener { adapter, view, position ->
            favouriteAdapter?.data?.also {
                it[position]?.also { info ->
                    val oldInfo = mDataManager.realPlayInfo
                    // Playback starts when the tapped stream has a non-empty URL that differs from
                    // the current one, or when the player is not active; tapping the current
                    // stream while active does not restart it.
                    val needStartPlay =
                        (!TextUtils.isEmpty(info.resourceUrl) && info.resourceUrl != oldInfo.resourceUrl) || !mPlayManager.isActive()
                    if (needStartPlay) {
                        val analyticsPageCode = AnalyticsPageCode.fromCode("016")
                        mPlayManager.play(info, analyticsPageCode)
                    }
                    // The playlist becomes the whole loaded list, built with
                    // PlaylistBean(streamList.size, 0).
                    mDataManager.setPlayList(streamList, PlaylistBean(streamList.size, 0))
                    // oldInfo was read before play, so a first tap on a new stream only starts it,
                    // and a tap on the stream already playing opens the player screen.
                    if (mPlayManager.isPlaying() && oldInfo.resourceUrl.equals(info.resourceUrl)) {
                        val intent = Intent(this, OnlinePlayInfoActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // newDownloadTask is cleared on the object before it goes into the intent.
                        info.newDownloadTask = null
                        intent.putExtra("intent_key_play_info", info)

                        val analyticsInfo = AnalyticsInfo()
                        analyticsInfo.from = "home"
                        analyticsInfo.rootFrom = "home"
                        intent.putExtra("intent_key_analytic_info", analyticsInfo)
                        startActivity(intent)
                    }
                    AnalyticsManager.getInstance().reportFavouriteClick(info.id.toString())
                }
            }
        }

        favouriteAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_status_like) {
                selectedStream = favouriteAdapter?.getItem(position)
                showDeleteDialog()
            } else if (view.id == R.id.iv_play_status) {
                // Repeated taps that come too fast are ignored so that play and pause do not
                // toggle twice.
                if (ClickUtils.isFastClick()) {
                    return@setOnItemChildClickListener
                }
                // The position is checked against streamList, because the rows are read by index.
                if (position >= 0 && position < streamList.size) {
                    favouriteAdapter?.data?.also {
                        it[position]?.also { info ->
                            mPlayManager.playOrPause(info, AnalyticsInfo())
                            mDataManager.setPlayList(streamList, PlaylistBean(streamList.size, 0))
                        }
                    }
                }
            }
        }

        val layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(ViewIds.recycler_view)!!.layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.recycler_view)!!.adapter = favouriteAdapter

        loadMoreModule = favouriteAdapter?.loadMoreModule
        // Load-more sets the append flag, then requests the page held in page.
        loadMoreModule?.setOnLoadMoreListener {
            loadingMore = true
            loadStreams(countryId)
        }

        findViewById<RecyclerView>(ViewIds.recycler_view)!!.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                // The back-to-top button shows after scrolling three screen heights; on a 2000px
                // screen that is at 6000px.
                if (scrollOffset >= DeviceUtils.getScreenHeight(this@OnlineRadioCountryDetailActivity) * 3) {
                    findViewById<ImageView>(ViewIds.back_top)?.visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(ViewIds.back_top)?.visibility = View.INVISIBLE
                }
            }
        })

        // The observers are attached before the first load so that its result is received.
        observeViewModel()

        // The first load asks for page 1 in replace mode, because loadingMore starts false.
        loadStreams(countryId)
    }

    override fun onDestroy() {
        super.onDestroy()

        mPlayManager.removePlayerStatusListener(this)
    }

    override fun onPlayerStatusChange(playManager: PlayManager?) {
        super.onPlayerStatusChange(playManager)

        // Keeps the row's play mark in step with the player each time its status changes.
        updatePlayingState()
    }

    /**
     * Unmarks the row but leaves playingIndex as it is; callers set the index themselves.
     */
    private fun clearPlayingState() {
        if (playingIndex != -1 && playingIndex < streamList.size) {
            streamList[playingIndex].isPlaying = false
            favouriteAdapter?.notifyItemChanged(playingIndex)
        }
    }

    private fun updatePlayingState() {
        val oldInfo = mDataManager.realPlayInfo
        if (oldInfo.isLive) {
            // Looks for the current play info inside streamList; if it is not there, the mark is
            // cleared and the index reset.
            val info = mDataManager.findPlayInfo(oldInfo, streamList)
            if (info == null) {
                clearPlayingState()

                playingIndex = -1
                return
            }

            val position = streamList.indexOf(info)
            if (position != -1) {
                // When the playing row changes, the old row is unmarked before the new one is
                // marked.
                if (playingIndex != position) {
                    clearPlayingState()
                }

                playingIndex = position
                // The row stays marked while paused, but with isPlaying false.
                streamList[position].isPlaying = mPlayManager.isPlaying()
                favouriteAdapter?.notifyItemChanged(playingIndex)
            }
        } else {
            // When the current play info is not live, the marked row is cleared.
            clearPlayingState()
        }
    }

    override fun needMiniPlayerView(): Boolean {
        return true
    }

    override fun showMiniPlayerView() {
        super.showMiniPlayerView()
        // Bottom padding equal to the mini player's height keeps the last rows from being hidden
        // behind it.
        findViewById<RecyclerView>(ViewIds.recycler_view)!!.setPadding(
            0, 0, 0,
            DeviceUtils.getMiniPlayerHeight()
        )
    }

    override fun onResume() {
        super.onResume()
        // Reports the page view on every resume, including returns from the player screen.
        AnalyticsManager.getInstance().reportFavouritePageShow()
    }
}
