/*
 * Shows the user's comment messages as a paged list and lets them open the related album or
 * episode, play an episode, or delete an entry. initData wires the adapter's click handlers and
 * calls loadData, which asks MessageCenterViewModel for one page. The observers in bindViewModel
 * fill or extend the list, advance pageIndex, remove deleted rows and start playback from an album
 * lookup. loadingMore and pageIndex decide whether a page is appended or replaces the list, while
 * pendingDeletePos and selectedPos carry a tapped position from the click to its async result. A
 * 401 result asks for login with code 1002 or 1003, and the ActionEvent handler then reloads the
 * list or retries the delete.
 */
package com.daldalia.xradio.libray.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.libray.MyCommentPopMenu
import com.daldalia.xradio.libray.adapter.MessageCenterAdapter
import com.daldalia.xradio.libray.bean.MessageCenterBean
import com.daldalia.xradio.libray.viewmodel.MessageCenterViewModel
import com.daldalia.xradio.play.PlayInfoCommentActivity
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView
import com.daldalia.xradio.views.smartrefresh.FMRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.transsion.bean.LiveStreamInfo
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountManager
import unnamed.ActionEvent
import unnamed.AnalyticsManager
import unnamed.AnalyticsPageCode
import unnamed.ClickUtils
import unnamed.DeviceUtils
import unnamed.NetworkUtils
import unnamed.PlayStateEvent
import unnamed.PopupBuilder
import org.greenrobot.eventbus.Subscribe
import unnamed.ToastUtils
import com.daldalia.xradio.R.id as ViewIds

class MyCommentActivity : XRadioBaseActivity() {

    /**
     * Taken from the adapter in initData. It receives loadMoreEnd or loadMoreComplete after each
     * page so the footer knows whether more pages remain.
     */
    private var loadMoreModule: BaseLoadMoreModule? = null
    private var adapter: MessageCenterAdapter? = null
    private var viewModel: MessageCenterViewModel? = null
    /**
     * When true, the next query result is appended instead of replacing the list. The load-more
     * listener sets it and pull-to-refresh clears it, so the first load in initData replaces.
     */
    private var loadingMore = false
    /**
     * One-based page number sent to queryNotices. It resets to 1 on refresh and grows only after a
     * page arrives and total is not yet reached. With total 45: 20 rows gives page 2, 40 rows
     * gives page 3, and 45 rows ends paging with pageIndex left at 3.
     */
    private var pageIndex = 1
    /**
     * Row awaiting deletion, set when the popup action fires. It survives a 401 so the login event
     * can resend the delete, and it is cleared only on a non-401 failure.
     */
    private var pendingDeletePos: Int? = null
    /**
     * Row that updatePlayingItem last marked as playing. It is compared with the clicked row to
     * choose between switching and toggling.
     */
    private var playingPos: Int? = null
    /**
     * Last episode row tapped. The album result observer and PlayStateEvent use it to set that
     * row's playing flag.
     */
    private var selectedPos: Int? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_my_comment_layout
    }

    override fun needMiniPlayerView(): Boolean {
        return true
    }

    override fun initView() {
        // With a network, refresh restarts paging at page 1 in replace mode. Without one, it only
        // shows a toast and stops the spinner, so the list is kept.
        findViewById<SwipeRefreshLayout>(ViewIds.smart_refresh)?.setOnRefreshListener {
            if (NetworkUtils.isNetworkConnected(this@MyCommentActivity)) {
                loadingMore = false
                pageIndex = 1
                loadData()
            } else {
                ToastUtils.showToast(R.string.no_net)
                findViewById<FMRefreshLayout>(ViewIds.smart_refresh)?.finishRefresh()
            }
        }
        initBottomPlayView()
        uploadPageShow()
    }

    override fun initData() {
        findViewById<ImageView>(ViewIds.iv_back)?.setOnClickListener {
            finish()
        }
        val llm = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recycler_view)?.layoutManager = llm
        adapter = MessageCenterAdapter()
        adapter?.setEmptyView(RvLoadingView(this@MyCommentActivity))
        findViewById<RecyclerView>(ViewIds.recycler_view)?.adapter = adapter
        // Child-view taps: the audio area plays the episode, the album area opens the show page,
        // and the delete icon opens the popup menu.
        adapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.audio_content_layout -> {
                    // Ignores repeated taps that ClickUtils treats as too fast.
                    if (ClickUtils.isFastClick()) return@setOnItemChildClickListener
                    val bean = adapter?.getItem(position)
                    bean?.run {
                        // Rows whose getOnlineFlag() is 0 only show the album_removed toast.
                        // Returning here also skips the analytics call below.
                        if (getOnlineFlag() == 0) {
                            ToastUtils.showToast(getString(R.string.album_removed))
                            return@setOnItemChildClickListener
                        }
                        // The position is stored before the async album query so the albumResult
                        // observer knows which row to mark as playing.
                        selectedPos = position
                        viewModel?.queryAlbum(item_id)
                    }
                    uploadEpiClick()
                }

                R.id.album_content_layout -> {
                    if (ClickUtils.isFastClick()) return@setOnItemChildClickListener
                    val bean = adapter?.getItem(position)
                    bean?.run {
                        if (getOnlineFlag() == 0) {
                            ToastUtils.showToast(getString(R.string.album_removed))
                            return@setOnItemChildClickListener
                        }
                        // Opens the show detail page with the album id and title, tagged with a
                        // source key for that page.
                        val intent = Intent()
                        intent.putExtra("albumId",
                            item_id)
                        intent.putExtra("albumName",
                            album_title)
                        intent.putExtra("intent_key_root_from",
                            "lib_mc_show_play")
                        intent.setClass(this@MyCommentActivity, ShowDetailNewActivity::class.java)
                        startActivity(intent)
                    }
                    uploadEpiClick()
                }

                // Nothing is deleted here. Deletion starts only when the popup's onAction fires.
                R.id.iv_delete -> {
                    if (ClickUtils.isFastClick()) return@setOnItemChildClickListener
                    showMorePopup(view, position)
                    uploadCoverClick()
                }
            }
        }

        // Row taps: item_type 1 opens the show page flagged as coming from messages, and 2 opens
        // the episode comment page. Other types open nothing, but the click is still recorded.
        adapter?.setOnItemClickListener { _, _, position ->
            if (ClickUtils.isFastClick()) return@setOnItemClickListener
            val bean = adapter?.getItem(position)
            bean?.run {
                if (getOnlineFlag() == 0) {
                    ToastUtils.showToast(getString(R.string.album_removed))
                    return@setOnItemClickListener
                }
                val intent = Intent()
                if (item_type == 1) {
                    intent.putExtra("albumId",
                        item_id)
                    intent.putExtra("albumName",
                        album_title)
                    intent.putExtra("from_message", true)
                    intent.setClass(this@MyCommentActivity, ShowDetailNewActivity::class.java)
                    startActivity(intent)
                } else if (item_type == 2) {
                    intent.putExtra("item_id", item_id)
                    intent.setClass(this@MyCommentActivity, PlayInfoCommentActivity::class.java)
                    startActivity(intent)
                }
            }
            uploadEpiClick()
        }
        loadMoreModule = adapter?.loadMoreModule
        // Switches to append mode and requests the current pageIndex, which the previous result
        // has already advanced.
        loadMoreModule?.setOnLoadMoreListener {
            loadingMore = true
            loadData()
        }
        bindViewModel()
        loadData()
    }

    fun bindViewModel() {
        viewModel = ViewModelProvider(this).get(MessageCenterViewModel::class.java)
        // The spinner is stopped on every result, whether it succeeds or fails.
        viewModel?.queryResult?.observe(this) { queryResult ->
            findViewById<FMRefreshLayout>(ViewIds.smart_refresh)?.finishRefresh()
            if (queryResult.success) {
                val list = queryResult.result
                // An empty page ends load-more when appending and sets the no_data layout as the
                // empty view.
                if (list.isNullOrEmpty()) {
                    if (loadingMore) loadMoreModule?.loadMoreEnd(true)
                    adapter?.setEmptyView(R.layout.no_data)
                    return@observe
                } else {
                    // Each row is tagged with moduleType 7. Rows whose itemType is not 1, 2 or 4
                    // also get show_type 4.
                    for (i in list.indices) {
                        list[i].moduleType = 7
                        if (list[i].itemType != 1 && list[i].itemType != 2 && list[i].itemType != 4) list[i].show_type = 4
                    }
                    if (loadingMore) {
                        adapter?.addData(list)
                    } else {
                        adapter?.data?.clear()
                        adapter?.setList(list)
                    }
                    adapter?.run {
                        // Paging advances only when the result carries a total. A null total
                        // leaves both the footer state and pageIndex untouched.
                        queryResult.total?.let { total ->
                            if (data.size >= total) {
                                this@MyCommentActivity.loadMoreModule?.loadMoreEnd(true)
                            } else {
                                this@MyCommentActivity.loadMoreModule?.loadMoreComplete()
                                pageIndex++
                            }
                        }
                    }
                }
            } else {
                // Session expired: log in again, the login result event reloads the list
                if (queryResult.statusCode == 401) AccountManager.requestLogin(1002)
                else adapter?.setEmptyView(R.layout.no_data)
            }
        }
        // On success, the row at pendingDeletePos is removed and the no_data layout is shown once
        // the list is empty.
        viewModel?.deleteResult?.observe(this) { deleteResult ->
            if (deleteResult.success) {
                pendingDeletePos?.let {
                    adapter?.remove(it)
                    ToastUtils.showToast(getString(R.string.delete_success))
                    adapter?.run {
                        if (data.size == 0) adapter?.setEmptyView(R.layout.no_data)
                    }
                }
            } else {
                // Session expired: log in again, the login result event retries the delete
                if (deleteResult.statusCode == 401) AccountManager.requestLogin(1003)
                else {
                    pendingDeletePos = null
                    ToastUtils.showToast(getString(R.string.fail_to_delete))
                }
            }
        }
        // A found album marks the tapped row as playing and flags the stream as a live extra and
        // as shows. It then replaces the play list with that single item and plays it under the
        // lib_mc_epi_play page code.
        viewModel?.albumResult?.observe(this) { queryAlbumResult ->
            if (queryAlbumResult.success) {
                queryAlbumResult.result?.let {
                    selectedPos?.let { position -> updatePlayingItem(position) }
                    it.setLiveExtra(true)
                    it.isShows = true
                    val list = ArrayList<LiveStreamInfo>()
                    list.add(it)
                    mDataManager.updatePlayList(list)
                    mPlayManager.play(it, AnalyticsPageCode.of("lib_mc_epi_play"))
                }
            }
        }
    }

    /**
     * Fetches page pageIndex with 20 rows. It does nothing until bindViewModel has set viewModel.
     */
    fun loadData() {
        viewModel?.queryNotices(pageIndex, 20)
    }

    /**
     * Anchors the menu to the tapped icon, offset by 16dp and 4dp. The position is captured now,
     * so onAction deletes whatever row sits at that index when it fires.
     */
    fun showMorePopup(view: View, position: Int) {
        val popup = PopupBuilder.Builder(this)
            .hasShadowBg(false)
            .offsetX(DeviceUtils.dp2px(16))
            .offsetY(DeviceUtils.dp2px(4))
            .atView(view)
            .asCustom(MyCommentPopMenu(this,
                object : MyCommentPopMenu.MyCommentListener {
                    override fun onAction() {
                        pendingDeletePos = position
                        adapter?.run {
                            val bean = getItem(position)
                            bean?.run {
                                val noticeId = bean.id
                                // The bean's id is converted with toInt() before it is sent to
                                // deleteMessage.
                                viewModel?.deleteMessage(noticeId.toInt())
                            }
                        }
                    }

                    override fun onDismiss() {}
                }, true))
        (popup as MyCommentPopMenu).show()
    }

    private fun uploadPageShow() {
        AnalyticsManager.getInstance().uploadMyCommentPageShow()
    }

    private fun uploadEpiClick() {
        AnalyticsManager.getInstance().uploadMyCommentEpiClick()
    }

    private fun uploadCoverClick() {
        AnalyticsManager.getInstance().uploadMyCommentCoverClick()
    }

    /**
     * Keeps one row's isPlaying flag in step with the player. A new row clears the old row if it
     * is playing and marks the new one. The same row toggles its flag. With no earlier row, the
     * new row is simply marked. Example: playingPos 2, tap 5 clears row 2 and sets row 5, and
     * tapping 5 again turns row 5 off. Payload 1 asks the adapter for a partial rebind.
     */
    fun updatePlayingItem(clickPos: Int) {
        var handled = false
        playingPos?.let {
            adapter?.run {
                data[it]?.let { bean ->
                    if (playingPos == null || playingPos != clickPos) {
                        if (bean.isPlaying) {
                            bean.isPlaying = false
                            adapter?.notifyItemChanged(it, 1)
                        }
                        playingPos = clickPos
                        data[clickPos]?.run {
                            isPlaying = true
                            adapter?.notifyItemChanged(clickPos, 1)
                            handled = true
                        }
                    } else {
                        if (bean.isPlaying)
                            bean.isPlaying = false
                        else
                            bean.isPlaying = true
                        adapter?.notifyItemChanged(clickPos, 1)
                        handled = true
                    }
                }
            }
        }
        // Runs when there was no earlier playing row, or when an earlier branch did not find the
        // row to update.
        if (!handled) {
            playingPos = clickPos
            adapter?.run {
                data[clickPos]?.run {
                    isPlaying = true
                    adapter?.notifyItemChanged(clickPos, 1)
                }
            }
        }
    }

    /**
     * Pads the list bottom by the mini player's height so the last rows can scroll above the
     * player.
     */
    override fun showMiniPlayerView() {
        super.showMiniPlayerView()
        findViewById<RecyclerView>(ViewIds.recycler_view)?.setPadding(0, 0, 0, DeviceUtils.getMiniPlayerHeight())
    }

    /**
     * Runs on the main thread and ignores the event's contents. It reads mPlayManager.isPlaying()
     * and copies the result onto the selectedPos row only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlayStateEvent?) {
        val playStatus = mPlayManager.isPlaying()
        if (playStatus) {
            selectedPos?.let {
                adapter?.data?.get(it)?.isPlaying = true
                adapter?.notifyItemChanged(it, 1)
            }
        } else {
            selectedPos?.let {
                adapter?.data?.get(it)?.isPlaying = false
                adapter?.notifyItemChanged(it, 1)
            }
        }
    }

    /**
     * Delivered on a background thread. Login code 1002 reloads the current page, and 1003 resends
     * the delete for pendingDeletePos. A failed login shows the login_again toast.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: ActionEvent) {
        if (event.isSuccess()) {
            when (event.getCode()) {
                1002 -> loadData()
                1003 -> {
                    pendingDeletePos?.let { position ->
                        adapter?.run {
                            val bean = getItem(position)
                            bean?.run {
                                val noticeId = bean.id
                                viewModel?.deleteMessage(noticeId.toInt())
                            }
                        }
                    }
                }
            }
        } else {
            ToastUtils.showToast(MainApp.getInstance().getString(R.string.login_again))
        }
    }

    companion object

}
