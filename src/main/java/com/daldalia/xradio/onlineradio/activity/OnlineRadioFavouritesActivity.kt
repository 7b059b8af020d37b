/*
 * Shows the user's favourite online stations in a paged list and lets them play or pause a
 * station, open its player screen, or remove it from favourites. requestData asks the view model
 * for a page of 20. The userListLiveData observer either appends that page or replaces the list,
 * then updates the load-more state. streamList is kept in step with the adapter rows, and
 * playingIndex points into it so one row carries the playing marker. That marker is refreshed on
 * each loaded page, on each removal and on each player status change reported to the listener
 * registered in initView.
 */
package com.daldalia.xradio.onlineradio.activity

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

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
import unnamed.ScreenUtils
import unnamed.ToastUtils
import com.daldalia.xradio.R.id as ViewIds

class OnlineRadioFavouritesActivity : XRadioBaseActivity() {

    private var adapter: OnlineRadioFavouriteAdapter? = null
    private var viewModel: OnlineRadioViewModel? = null
    /**
     * Set only by the load-more listener and cleared after a page arrives or fails, so the
     * observer can tell whether to append a page or replace the whole list.
     */
    private var isLoadingMore = false
    private var loadMoreModule: BaseLoadMoreModule? = null
    /**
     * The row whose like icon was tapped; the delete dialog shows its title, and the
     * collect-result observer removes it.
     */
    private var selectedInfo: LiveStreamInfo? = null
    /**
     * Running sum of vertical scroll deltas since the last return to the top; it decides whether
     * the back-to-top button shows.
     */
    private var scrollOffset = 0
    /**
     * All loaded favourites in display order; handed to the player as the playlist and indexed by
     * playingIndex.
     */
    private val streamList = mutableListOf<LiveStreamInfo>()
    /**
     * Next page to request, starting at 1; it advances only after a page that still leaves rows
     * unloaded.
     */
    private var page = 1
    /**
     * Index in streamList of the row marked as playing, or -1 when no row is marked.
     */
    private var playingIndex = -1

    override fun getLayoutId() = R.layout.activity_online_radio_favourite_layout

    override fun initData() {
        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener {
           finish()
        }
        
        findViewById<ImageView>(ViewIds.back_top)?.setOnClickListener {
            // Zeroed by hand so the threshold check in onScrolled starts again from the top after
            // the jump.
            scrollOffset = 0
            findViewById<RecyclerView>(ViewIds.recycler_view)?.scrollToPosition(0)
            findViewById<ImageView>(ViewIds.back_top)?.visibility = View.INVISIBLE
        }
        
        adapter = OnlineRadioFavouriteAdapter(com.daldalia.xradio.R.layout.item_online_radio_local_layout, this)
        adapter?.setOnItemClickListener { _, _, position ->
            val info = adapter?.data?.get(position) as? LiveStreamInfo ?: return@setOnItemClickListener

            val playingStreamInfo = mDataManager.realPlayInfo
            // && binds tighter than ||, so playback starts when the tapped URL is non-empty and
            // differs from the current one, or whenever the player is inactive; tapping the
            // station already on an active player leaves playback alone.
            if (!TextUtils.isEmpty(info.resourceUrl) && info.resourceUrl != playingStreamInfo.resourceUrl || !mPlayManager.isActive()) {
                mPlayManager.play(info, AnalyticsPageCode.fromCode("016"))
            }
            
            mDataManager.setPlayList(streamList, PlaylistBean(streamList.size, 0))
            
            // playingStreamInfo was read before play(), so the first tap on a new station only
            // starts it; a later tap on that same playing station opens the player screen.
            if (mPlayManager.isPlaying() && playingStreamInfo.resourceUrl.equals(info.resourceUrl)) {
                info.newDownloadTask = null
                val intent = Intent(this, OnlinePlayInfoActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("intent_key_play_info", info)
                val analyticsInfo = AnalyticsInfo().apply {
                    from = "home"
                    rootFrom = "home"
                }
                intent.putExtra("intent_key_analytic_info", analyticsInfo)
                startActivity(intent)
            }

            AnalyticsManager.getInstance().reportFavouriteClick(info.id.toString())
        }
        
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_status_like) {
                selectedInfo = adapter?.getItem(position) as? LiveStreamInfo
                showDeleteDialog()
            } else if (view.id == R.id.iv_play_status) {
                // Fast repeated taps are ignored so playback is not toggled twice.
                if (ClickUtils.isFastClick()) return@setOnItemChildClickListener
                // The position is checked against streamList because that list, not the adapter,
                // becomes the playlist.
                if (position in streamList.indices) {
                    val info = adapter?.data?.get(position) as? LiveStreamInfo ?: return@setOnItemChildClickListener
                    mPlayManager.playOrPause(info, AnalyticsInfo())
                    mDataManager.setPlayList(streamList, PlaylistBean(streamList.size, 0))
                }
            }
        }
        
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter

        loadMoreModule = adapter?.loadMoreModule
        loadMoreModule?.setOnLoadMoreListener {
            // The flag makes the observer append the incoming page instead of replacing the list.
            isLoadingMore = true
            requestData()
        }

        findViewById<RecyclerView>(ViewIds.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                // Example: with a 2000 px screen the button appears once the offset reaches 6000
                // px and hides again when scrolling back below it.
                if (scrollOffset >= DeviceUtils.getScreenHeight(this@OnlineRadioFavouritesActivity) * 3) {
                    findViewById<ImageView>(ViewIds.back_top)?.visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(ViewIds.back_top)?.visibility = View.INVISIBLE
                }
            }
        })
        
        // The view model must exist before requestData, which otherwise does nothing through the
        // null-safe call.
        initViewModel()
        requestData()
    }

    override fun initView() {
        // Paired with removePlayerStatusListener in onDestroy.
        mPlayManager.addPlayerStatusListener(this)
        if (AreaDataTool(this).quickGetCurrentAreaOperateStatus()) {
            initBottomPlayView()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().reportFavouritePageShow()
    }

    override fun showMiniPlayerView() {
        super.showMiniPlayerView()
        // Bottom padding keeps the last rows from sitting under the mini player.
        findViewById<ViewGroup>(ViewIds.recycler_view)?.setPadding(0, 0, 0, DeviceUtils.getMiniPlayerHeight())
    }

    override fun needMiniPlayerView(): Boolean {
        return AreaDataTool(this).quickGetCurrentAreaOperateStatus()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(OnlineRadioViewModel::class.java)
        
        viewModel?.userListLiveData?.observe(this) { result ->
            if (result.isSuccess) {
                // A null outcome (no list, no adapter data or no load-more module) falls back to the empty view
                (result.data as? List<LiveStreamInfo>)?.let { data ->
                    if (isLoadingMore) {
                        // Load-more branch: the page is added to both lists so their indexes stay
                        // aligned.
                        streamList.addAll(data)
                        adapter?.addData(data)
                        isLoadingMore = false
                    } else {
                        // Replace branch, used for the first page and for a retry after an error.
                        streamList.clear()
                        streamList.addAll(data)
                        if (data.isEmpty()) {
                            adapter?.setList(null)
                        } else {
                            adapter?.setList(streamList)
                        }
                    }
                    // Row positions may have changed, so the playing marker is recomputed.
                    refreshPlayingState()

                    adapter?.data?.let {
                        // Example with total 45 and pages of 20: 20 < 45 and 40 < 45 each complete
                        // a load and advance page; at 45 loading ends and page stays at 3.
                        if (it.size < result.total) {
                            loadMoreModule?.loadMoreComplete()
                            page++
                        } else {
                            loadMoreModule?.loadMoreEnd(true)
                        }
                    }
                } ?: run {
                    adapter?.setList(null)
                    adapter?.setEmptyView(R.layout.no_data)
                }
            } else if (isLoadingMore) {
                // page is not advanced, so the next load-more attempt asks for the same page
                // again.
                isLoadingMore = false
                loadMoreModule?.loadMoreFail()
            } else {
                // A failed first load replaces the list with the retry view.
                showErrorView()
            }
        }
        
        // The removal is applied whenever this emits, using the selectedInfo captured when the
        // like icon was tapped.
        viewModel?.collectResultLiveData?.observe(this) {
            selectedInfo?.let { info ->
                val removedIndex = streamList.indexOf(info)
                streamList.remove(info)
                adapter?.remove(info)
                if (adapter?.data?.isEmpty() == true) {
                    adapter?.setList(null)
                    adapter?.setEmptyView(R.layout.no_data)
                }
                // Removal shifts later indexes, so the stored playing index is moved along with
                // them.
                playingIndex = when {
                    // Example: with playingIndex 5, removing index 2 gives 4, removing 5 gives -1,
                    // and removing 7 keeps 5.
                    removedIndex == -1 || removedIndex > playingIndex -> playingIndex
                    removedIndex == playingIndex -> -1
                    else -> playingIndex - 1
                }
                ToastUtils.show(String.format(getString(R.string.remove_favorite), info.title))
            }
        }
    }
    
    private fun requestData() {
        // Pages hold 20 items and are keyed by the device's user id.
        viewModel?.loadUserRadios(DeviceUtils.getUserId(this).toLong(), page, 20)
    }
    
    private fun showErrorView() {
        adapter?.setList(null)
        val errorView = RvErrorView(this)
        adapter?.setEmptyView(errorView)
        errorView.setOnRetryClickListener(object : RvErrorView.OnRetryClickListener {
            override fun onRetryClick() {
                if (NetworkUtils.isNetworkConnected(this@OnlineRadioFavouritesActivity)) {
                    // A retry starts again from page 1 in replace mode.
                    page = 1
                    isLoadingMore = false
                    requestData()
                } else {
                    ToastUtils.showRes(R.string.no_net)
                }
            }
        })
    }

    private fun showDeleteDialog() {
        BaseDialog.Builder(this)
            .setMessage(String.format(getString(R.string.delete_fm_favorite), selectedInfo?.title))
            .setPositiveButton(R.string.button_delete) { dialog, _ ->
                selectedInfo?.let { info ->
                    viewModel?.setCollect(info.id.toInt(), false)
                }
                dialog.dismiss()
            }
            .setNegativeButton(R.string.button_cancel, null)
            .show().let { dialog ->
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(MainApp.getInstance().getColor(R.color.c_FF575C))
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getColor(R.color.os_text_secondary_color))
                dialog.window?.let { window ->
                    val attributes = window.attributes
                    // The dialog fills the screen width minus 16 dp.
                    attributes.width = ScreenUtils.getScreenWidth(mContext) - DeviceUtils.dp2px(16)
                    window.attributes = attributes
                }
            }
    }

    private fun clearPlayingState() {
        // The bounds check guards against a stored index that is past the end of a list that has
        // since shrunk.
        if (playingIndex != -1 && playingIndex < streamList.size) {
            streamList[playingIndex].isPlaying = false
            adapter?.notifyItemChanged(playingIndex)
        }
    }

    override fun onPlayerStatusChange(playManager: PlayManager) {
        super.onPlayerStatusChange(playManager)
        refreshPlayingState()
    }

    private fun refreshPlayingState() {
        val playingStreamInfo = mDataManager.realPlayInfo
        // Only live streams are matched against the list; any other playback just clears the
        // marker.
        if (playingStreamInfo.isLive) {
            val matchedInfo = mDataManager.findPlayInfo(playingStreamInfo, streamList)
            if (matchedInfo == null) {
                clearPlayingState()
                playingIndex = -1
                return
            }

            val index = streamList.indexOf(matchedInfo)
            if (index != -1) {
                // The old row is unmarked only when the match moved to a different row.
                if (playingIndex != index) {
                    clearPlayingState()
                }
                playingIndex = index
                // The flag reflects the real player state, so a paused station stays matched but
                // shows as not playing.
                streamList[index].isPlaying = mPlayManager.isPlaying()
                adapter?.notifyItemChanged(playingIndex)
            }
        } else {
            clearPlayingState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops status callbacks from reaching this destroyed activity.
        mPlayManager.removePlayerStatusListener(this)
    }
}
