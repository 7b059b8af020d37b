/*
 * Shows the listening history as a list of date headers and entries, and lets the user play an
 * entry or switch to an edit mode to select and delete entries. The data path depends on
 * AccountManager.isLogin(). Signed-in users get paged HistoryInfo records from the view model,
 * which convertHistory turns into rows. Other users get a single LiveStreamInfo list, which
 * groupByDate turns into rows. Both converters insert header rows with multiItemType 1 and entry
 * rows with multiItemType 2, and the click handlers use that value to skip headers or build
 * playlists. The mode field drives the adapter's edit mode, and updateUi redraws the toolbar,
 * select-all box and delete button after each change.
 */
package com.daldalia.xradio.libray.activity

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.bean.HistoryInfo
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.libray.adapter.HistoryDataListAdapter
import com.daldalia.xradio.libray.viewmodel.LibraryHistoryDataViewModel
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.play.PlaylistBean
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView
import com.transsion.bean.LiveStreamInfo
import unnamed.AccountManager
import unnamed.AnalyticsManager
import unnamed.BaseDialog
import unnamed.DateFormatter
import unnamed.DeviceUtils
import unnamed.PlaylistManager
import unnamed.ScreenUtils
import unnamed.ToastUtils
import com.daldalia.xradio.R.id as ViewIds

class LibraryHistoryActivity : XRadioBaseActivity() {
    companion object {
        /**
         * Used here only to number signed-in entries: serialNum on page n starts at (n - 1) *
         * PAGE_SIZE + 1, so page 2 starts at 21. It is not passed to the view model in this class.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * 0: 普通模式
     * 1: 编辑模式
     */
    private var mode: Int = 0
    /**
     * Assigned in setupViewModel. loadHistory and deleteSelected throw if they run before that
     * assignment, so setupViewModel must run before the first load.
     */
    private lateinit var viewModel: LibraryHistoryDataViewModel
    private lateinit var adapter: HistoryDataListAdapter
    /**
     * Every use goes through a safe call, so a null module simply leaves paging unwired.
     */
    private var loadMoreModule: BaseLoadMoreModule? = null
    /**
     * Holds the date of the last header a converter emitted. It is kept between pages, so a page
     * whose first entries share the previous page's last date adds no duplicate header.
     * convertHistory clears it for page 1, and groupByDate clears it on every rebuild.
     */
    private var lastDateStr = ""
    /**
     * The 1-based page to request next. The load-more listener increments it, and a successful
     * signed-in delete sets it back to 1, which makes the history observer replace the list
     * instead of appending.
     */
    private var pageNo = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_library_history_data
    }

    /**
     * Edit mode hides the mini player, so the bottom padding that showMiniPlayerView reserves for
     * it is removed here.
     */
    override fun hideMiniPlayerView() {
        super.hideMiniPlayerView()
        val rvView = findViewById<RecyclerView>(ViewIds.history_data_list)
        rvView.setPadding(0, 0, 0, 0)
    }

    override fun initData() {
        loadHistory()

        AnalyticsManager.getInstance().trackPage("FM")
    }

    override fun initView() {
        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener {
            handleBack()
        }
        initBottomPlayView()
        adapter = HistoryDataListAdapter(this)
        // The loading view stays as the empty view until the first result arrives. The observers
        // swap in view_rv_empty when a result is empty.
        adapter.setEmptyView(RvLoadingView(this))
        findViewById<RecyclerView>(ViewIds.history_data_list).adapter = adapter
        // Handles taps on the play-status icon. In normal mode it plays the entry and builds a
        // playlist from the rows of the same kind. In edit mode it toggles the entry's selection,
        // just as a row tap does.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_play_status -> {
                    val playInfo = adapter.getItem(position) as LiveStreamInfo
                    // 0: album shows, 1: online radio, 2: local FM
                    val newPlayType =
                        if (playInfo.isLive) {
                            if (playInfo.isShows) 0 else 1
                        } else {
                            2
                        }
                    if (mode == 0) {
                        val playList = mutableListOf<LiveStreamInfo>()
                        // Only entry rows (type 2) are considered, so headers are left out. For
                        // example, tapping an online radio entry yields a playlist of every live
                        // non-show entry, in list order.
                        adapter.data.filter { it.multiItemType == 2 }.forEach {
                            when (newPlayType) {
                                0 -> {
                                    if (it.isShows) playList.add(it)
                                }

                                1 -> {
                                    if (it.isLive && !it.isShows) {
                                        playList.add(it)
                                    }
                                }

                                2 -> {
                                    if (!it.isLive) playList.add(it)
                                }
                            }
                        }
                        val analyticsInfo = AnalyticsInfo()
                        analyticsInfo.from = "lib_hist_ep_pl"
                        // Unlike the row tap, this path plays through the base class's player and
                        // playlist holders without comparing against what is already playing or
                        // checking for an earphone.
                        mPlayManager.playItem(playInfo, analyticsInfo)
                        mDataManager.setPlaylist(
                            playList,
                            PlaylistBean(playList.size, 0, 3)
                        )
                    } else {
                        adapter.toggleSelection(playInfo, position)
                        updateUi()
                    }
                }
            }
        }
        // Handles row taps and ignores headers. In normal mode, a live entry starts only if its
        // URL differs from the current one or nothing is playing, and the detail screen opens when
        // it is already the playing stream. A local FM entry works the same way but compares
        // frequencies and needs a connected earphone.
        adapter.setOnItemClickListener { _, _, position ->
            val playInfo = adapter.getItem(position) as LiveStreamInfo
            if (playInfo.multiItemType == 1) {
                return@setOnItemClickListener
            }
            val newPlayType =
                if (playInfo.isLive) {
                    if (playInfo.isShows) 0 else 1
                } else {
                    2
                }
            if (mode == 0) {
                val playManager = PlayManager.getInstance(this)
                val playlistManager = PlaylistManager.getInstance()
                val playList = mutableListOf<LiveStreamInfo>()
                adapter.data.filter { it.multiItemType == 2 }.forEach {
                    when (newPlayType) {
                        0 -> {
                            if (it.isShows) playList.add(it)
                        }

                        1 -> {
                            if (it.isLive && !it.isShows) playList.add(it)
                        }

                        2 -> {
                            if (!it.isLive) playList.add(it)
                        }
                    }
                }
                val mPlayStatusInfo = playlistManager.getRealPlayInfo()
                if (playInfo.isLive) {
                    val playInfoUrl = playInfo.resourceUrl
                    // This evaluates as (URL not empty and different) or (not playing), because &&
                    // binds tighter than ||. An entry with an empty URL is therefore started only
                    // when the player is idle.
                    if (!TextUtils.isEmpty(playInfoUrl) && playInfoUrl != mPlayStatusInfo.resourceUrl || !playManager.isPlaying()) {
                        playManager.play(playInfo, AnalyticsInfo())
                    }
                    // This is checked after the play call, so whether a fresh start also opens the
                    // detail screen depends on isPlaying() already returning true at this point.
                    if (playManager.isPlaying() && playInfoUrl == mPlayStatusInfo.resourceUrl) {
                        val analyticsInfo = AnalyticsInfo()
                        analyticsInfo.from = "lib_hist_ep_pl"
                        gotoPlayInfoActivity(playInfo, analyticsInfo)
                    }
                } else if (DeviceUtils.isEarphoneConnected()) {
                    val playInfoFrequency = playInfo.frequency
                    if (playInfoFrequency != mPlayStatusInfo.frequency || !playManager.isPlaying()) {
                        playManager.play(playInfo, AnalyticsInfo())
                    }
                    // Unlike the live branch, this does not check the playing state, so tapping
                    // the current frequency always opens the detail screen.
                    if (playInfoFrequency == mPlayStatusInfo.frequency) {
                        val analyticsInfo = AnalyticsInfo()
                        analyticsInfo.from = "lib_hist_ep_pl"
                        gotoPlayInfoActivity(playInfo, analyticsInfo)
                    }
                } else {
                    // Returning here skips both the playlist update and the play tracking below.
                    ToastUtils.showShort(R.string.plug_in_earphone)
                    return@setOnItemClickListener
                }

                // The playlist is replaced only after the play decision, using the same type
                // filter as the icon handler.
                playlistManager.setPlaylist(playList, PlaylistBean(playList.size, 0, 3))
            } else {
                adapter.toggleSelection(playInfo, position)
                updateUi()
            }


            // Reached in both modes unless the earphone check returned early. Show taps report the
            // episode id, and the other kinds report -1.
            when (newPlayType) {
                2 -> {
                    AnalyticsManager.getInstance().trackPlay("fm", -1)
                }

                0 -> {
                    AnalyticsManager.getInstance().trackPlay("album", playInfo.albumItemId)
                }

                1 -> {
                    AnalyticsManager.getInstance().trackPlay("online_raido", -1)
                }
            }

        }
        // In normal mode, a long press on an entry enters edit mode with that entry already
        // selected. A header returns false, which leaves the event unconsumed. In edit mode the
        // press is consumed but changes nothing.
        adapter.setOnItemLongClickListener { _, _, position ->
            val playInfo = adapter.getItem(position) as LiveStreamInfo
            if (playInfo.multiItemType == 1) {
                return@setOnItemLongClickListener false
            }
            if (mode == 0) {
                mode = 1
                adapter.setEditMode(mode)
                adapter.toggleSelection(playInfo,position)
                updateUi()
            }
            true
        }
        loadMoreModule = adapter.loadMoreModule
        // Paging is wired only for signed-in users, because the not-signed-in history arrives as
        // one list.
        if (AccountManager.isLogin()) {
            loadMoreModule?.isEnableLoadMore = true
            loadMoreModule?.setOnLoadMoreListener {
                // The page number is advanced before the request, and the observer reads it when
                // the result comes back.
                pageNo++
                loadHistory()
            }
        } else {
            loadMoreModule?.isEnableLoadMore = false
        }
        // Entering edit mode from the toolbar selects nothing. updateUi hides this icon when the
        // list is empty.
        findViewById<ImageView>(ViewIds.iv_edit).setOnClickListener {
            mode = 1
            adapter.setEditMode(mode)
            updateUi()
        }
        findViewById<CheckBox>(ViewIds.cb_select_all).setOnClickListener {
            // Reads the box after the click has toggled it, so the adapter follows the new checked
            // state.
            adapter.selectAll(findViewById<CheckBox>(ViewIds.cb_select_all).isChecked)
            updateUi()
        }

        findViewById<LinearLayout>(ViewIds.ll_delete).setOnClickListener {
            if (adapter.getSelectedItems().isEmpty()) {
                ToastUtils.showShort(getString(R.string.no_item))
                return@setOnClickListener
            }
            showDeleteConfirm()
        }

        // Draws the normal-mode toolbar before any data arrives. setupViewModel runs last because
        // its observers use the adapter and load-more module set up above.
        updateUi()
        setupViewModel()
    }

    override fun needMiniPlayerView(): Boolean {
        return true
    }

    /**
     * Back first leaves edit mode, and it finishes the activity only from normal mode.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onPlayerStatusChange(playManager: PlayManager) {
        super.onPlayerStatusChange(playManager)
        // Redraws every row so the play-status icons follow the player's state.
        adapter.notifyDataSetChanged()
    }

    override fun showMiniPlayerView() {
        super.showMiniPlayerView()
        val rvView = findViewById<RecyclerView>(ViewIds.history_data_list)
        // Reserves room at the bottom so the mini player does not cover the last rows.
        rvView.setPadding(0, 0, 0, DeviceUtils.getMiniPlayerHeight())
    }

    private fun handleBack() {
        if (mode == 0) {
            finish()
        } else {
            // Leaving edit mode keeps the list as it is. The adapter's edit mode is reset and
            // updateUi restores the normal toolbar.
            mode = 0
            adapter.setEditMode(mode)
            updateUi()
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[LibraryHistoryDataViewModel::class.java]
        // Only the observers for the current sign-in state are registered, so the choice made here
        // holds for the life of this activity.
        if (AccountManager.isLogin()) {
            viewModel.historyList.observe(this)
            {
                val dealData = convertHistory(it, pageNo)
                // Page 1 replaces the list, and later pages append to it. If page 1 yields no
                // rows, the empty layout replaces the loading view.
                if (pageNo == 1) {
                    adapter.setList(dealData)
                    if (dealData.isEmpty()) {
                        adapter.setEmptyView(R.layout.view_rv_empty)
                    }
                } else {
                    adapter.addData(dealData)
                }

                // Paging ends on a null or empty page. Any non-empty page, even a short one,
                // allows another load.
                if (it.isNullOrEmpty()) {
                    loadMoreModule?.loadMoreEnd(true)
                } else {
                    loadMoreModule?.loadMoreComplete()
                }
                updateUi()
            }

            viewModel.deleteResult.observe(this) { isSuccess ->
                if (isSuccess) {
                    // Reloading from page 1 fetches the list again after deletion, and resetting
                    // mode takes the rows out of edit mode.
                    pageNo = 1
                    loadHistory()
                    mode = 0
                    adapter.setEditMode(mode)
                    updateUi()
                } else {
                    ToastUtils.showShort("delete failed")
                }
            }
        } else {
            viewModel.notLoginHistory.observe(this) {
                if (it.isNotEmpty()) {
                    adapter.setList(groupByDate(it))
                } else {
                    // The list is cleared before the empty layout is set, so no stale rows remain.
                    adapter.setList(null)
                    adapter.setEmptyView(R.layout.view_rv_empty)
                }
                updateUi()
            }

            viewModel.notLoginDeleteResult.observe(this) { isSuccess ->
                if (isSuccess) {
                    // The not-signed-in history is a single list, so no page reset is needed
                    // before reloading.
                    loadHistory()
                    mode = 0
                    adapter.setEditMode(mode)
                    updateUi()
                } else {
                    ToastUtils.showShort("delete failed")
                }
            }
        }

    }

    private fun showDeleteConfirm() {
        val builder = BaseDialog.Builder(this)
        builder.setTitle(getString(R.string.selected_item))
        val dialog = builder.create()
        val window = dialog.window
        val params = window?.attributes
        // Makes the dialog 16 dp narrower than the screen width.
        params?.width = ScreenUtils.getScreenWidth(mContext) - DeviceUtils.dpToPx(16)
        dialog.window?.attributes = params
        builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
            deleteSelected()
        }

        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }

        builder.show()
    }

    private fun deleteSelected() {
        // Deletes go to the store that matches the sign-in state, using the same test as when the
        // observers were registered. The result comes back through deleteResult or
        // notLoginDeleteResult.
        if (AccountManager.isLogin()) {
            viewModel.deleteHistory(adapter.getSelectedItems())
        } else {
            viewModel.deleteNotLoginHistory(this, adapter.getSelectedItems())
        }
    }

    private fun loadHistory() {
        if (AccountManager.isLogin()) {
            // Requests the page held in pageNo, and the result is delivered to the historyList
            // observer.
            viewModel.loadHistory(pageNo)
        } else {
            viewModel.loadNotLoginHistory(this)
        }
    }

    /**
     * Redraws the toolbar from mode and the adapter's selection. Normal mode shows the back icon,
     * the title and, if there are rows, the edit icon. Edit mode swaps the back icon to ic_delete
     * and shows the select-all box synced with isAllSelected(), a title with the selection count,
     * and the delete button.
     */
    private fun updateUi() {
        if (mode == 0) {
            if (canShowPlayInfo()) {
                showMiniPlayerView()
            }
            findViewById<ImageView>(ViewIds.iv_back).setImageResource(R.drawable.ic_back)
            findViewById<ImageView>(ViewIds.iv_edit).visibility = if (adapter.data.isEmpty()) View.GONE else View.VISIBLE
            findViewById<CheckBox>(ViewIds.cb_select_all).visibility = View.GONE
            findViewById<TextView>(ViewIds.tv_title).text = getString(R.string.library_history_title)
            findViewById<LinearLayout>(ViewIds.ll_delete).visibility = View.GONE
        } else {
            hideMiniPlayerView()
            findViewById<ImageView>(ViewIds.iv_back).setImageResource(R.drawable.ic_delete)
            findViewById<ImageView>(ViewIds.iv_edit).visibility = View.GONE
            findViewById<CheckBox>(ViewIds.cb_select_all).visibility = View.VISIBLE
            findViewById<CheckBox>(ViewIds.cb_select_all).isChecked = adapter.isAllSelected()
            val selectedCount = adapter.getSelectedItems().size
            // For example, with 3 entries selected, the title is the n_item_selected string
            // formatted with 3.
            if (selectedCount == 0) {
                findViewById<TextView>(ViewIds.tv_title).text = getString(R.string.not_selected)
            } else {
                findViewById<TextView>(ViewIds.tv_title).text = getString(R.string.n_item_selected, selectedCount)
            }

            findViewById<LinearLayout>(ViewIds.ll_delete).visibility = View.VISIBLE
            // With nothing selected, the delete button is greyed out and disabled, so taps on it
            // do nothing until an entry is selected.
            if (selectedCount == 0) {
                findViewById<ImageView>(ViewIds.iv_delete).setImageResource(
                    R.drawable.ic_icon_delete_d8d8d8
                )
                findViewById<TextView>(ViewIds.tv_delete).setTextColor(resources.getColor(R.color.os_text_tertiary_color, null))
                findViewById<LinearLayout>(ViewIds.ll_delete).isEnabled = false
            } else {
                findViewById<ImageView>(ViewIds.iv_delete).setImageResource(
                    R.drawable.ic_icon_delete_000000
                )
                findViewById<TextView>(ViewIds.tv_delete).setTextColor(resources.getColor(R.color.os_text_primary_color, null))
                findViewById<LinearLayout>(ViewIds.ll_delete).isEnabled = true
            }

        }
    }

    /**
     * Builds the rows for the not-signed-in list in one pass. Each entry gets a date string and a
     * 1-based serial number, and a header row is inserted whenever an entry's date differs from
     * the previous one. For example, entries dated A, A, B give header A, entry 1, entry 2, header
     * B, entry 3. Entries are changed in place, and a null list yields no rows.
     */
    private fun groupByDate(list: List<LiveStreamInfo>?): List<LiveStreamInfo> {
        val dataList: MutableList<LiveStreamInfo> = mutableListOf()
        list ?: return dataList
        // the whole list is rebuilt, so start grouping afresh
        lastDateStr = ""
        list.forEachIndexed { index: Int, item: LiveStreamInfo ->
            val dateStr = DateFormatter.formatDate(item.createTime)
            item.dateStr = dateStr
            if (lastDateStr != dateStr) {
                val dateHeaderItem = LiveStreamInfo()
                dateHeaderItem.multiItemType = 1
                dateHeaderItem.dateStr = dateStr
                dataList.add(dateHeaderItem)
                lastDateStr = dateStr
            }
            item.serialNum = index + 1
            item.multiItemType = 2
            dataList.add(item)
        }
        return dataList
    }

    /**
     * Turns one page of signed-in records into rows. Each record becomes a local FM, online radio
     * or album show entry, depending on which of localFm, onlineTitle and albumTitle is set first.
     * A record with none of these keeps the new object's defaults. Headers follow the same rule as
     * in groupByDate but continue across pages through lastDateStr.
     */
    private fun convertHistory(lists: List<HistoryInfo>?, pageNo: Int): List<LiveStreamInfo> {
        val dataList: MutableList<LiveStreamInfo> = mutableListOf()
        lists ?: return dataList

        if (pageNo == 1) {
            lastDateStr = ""
        }
        lists.forEachIndexed { index: Int, item: HistoryInfo ->
            val dateStr = DateFormatter.formatDateHeader(MainApp.getInstance(), item.createTime)
            val livItem = LiveStreamInfo()
            livItem.id = item.id
            if (!TextUtils.isEmpty(item.localFm)) {
                livItem.isLive = false
                livItem.isShows = false
                livItem.stationName = item.localFm
                livItem.resourceUrl = item.localFm
                try {
                    // The text is parsed and scaled by ten, so "101.5" becomes 1015. Text that
                    // does not parse leaves the default frequency and is only logged.
                    livItem.frequency = (item.localFm.toFloat() * 10).toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (TextUtils.isEmpty(item.localFm) && !TextUtils.isEmpty(item.onlineTitle)) {
                livItem.isLive = true
                livItem.isShows = false
                livItem.stationName = item.onlineTitle
                livItem.resourceImgUrl = item.onlineLogo
                livItem.resourceUrl = item.resourceUrl
                livItem.midHlsUrl = item.midHlsUrl
                livItem.hlsUrl = item.hlsUrl
                livItem.bitRate = item.bitRate
                livItem.midBitRate = item.midBitRate
                livItem.resourceUrl = item.forwardUrl
                livItem.title = item.onlineTitle
                livItem.addType = 3
                livItem.tags = item.tags
                livItem.playCount = item.playCount
            } else if (TextUtils.isEmpty(item.localFm) && TextUtils.isEmpty(item.onlineTitle) && !TextUtils.isEmpty(item.albumTitle)) {
                livItem.isLive = true
                livItem.isShows = true
                livItem.resourceUrl = item.resourceUrl
                livItem.stationName = item.albumItemTitle
                livItem.resourceImgUrl = item.resourceImgUrl
                livItem.size = item.size
                livItem.duration = item.duration
                livItem.albumId = item.albumId
                livItem.albumItemId = item.albumItemId
                livItem.albumUrl = item.albumUrl
                livItem.albumName = item.albumTitle
                livItem.title = item.albumItemTitle
                livItem.playCount = item.playCount
                livItem.createTime = item.createTime
                livItem.htmlUrl = item.htmlUrl
            }

            livItem.dateStr = dateStr
            // On page 2 and later, lastDateStr still holds the last date of the previous page, so
            // entries that continue that date join the existing header.
            if (lastDateStr != dateStr) {
                val dateHeaderItem = LiveStreamInfo()
                dateHeaderItem.multiItemType = 1
                dateHeaderItem.dateStr = dateStr
                dataList.add(dateHeaderItem)
                lastDateStr = dateStr
            }

            // Numbering continues across pages on the assumption that each earlier page held
            // PAGE_SIZE records. For example, page 3, index 4 gives 2 * 20 + 4 + 1 = 45.
            livItem.serialNum = (pageNo - 1) * PAGE_SIZE + index + 1
            livItem.multiItemType = 2
            dataList.add(livItem)
        }
        return dataList
    }

}
