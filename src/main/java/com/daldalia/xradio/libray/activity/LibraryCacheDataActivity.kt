/*
 * Shows saved stream items in a list that switches between browse mode and edit mode, with loading
 * and deleting handled by LibraryCacheDataViewModel. initView wires the adapter and click
 * handlers, then subscribes to the ViewModel. initData asks the ViewModel for the list, which
 * comes back through the cacheData observer; after a successful delete, the deleteResult observer
 * asks for the list again. Every handler branches on editMode and the adapter's selection, then
 * calls updateViewState, which redraws the toolbar, the select-all box, the delete bar and the
 * mini player. The mini player is shown only in browse mode, and the list's bottom padding follows
 * it.
 */
package com.daldalia.xradio.libray.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.libray.adapter.CacheDataListAdapter
import com.daldalia.xradio.libray.viewmodel.LibraryCacheDataViewModel
import com.daldalia.xradio.play.PlayInfoActivity
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.play.PlaylistBean
import com.daldalia.xradio.teletext.TeletextPlayDetailActivity
import com.transsion.bean.LiveStreamInfo
import kotlinx.android.synthetic.main.activity_library_cache_data.*
import unnamed.BaseDialog
import unnamed.DeviceUtils
import unnamed.PlaylistManager
import unnamed.ScreenUtils
import unnamed.ToastUtils

class LibraryCacheDataActivity : XRadioBaseActivity() {
    private lateinit var adapter: CacheDataListAdapter
    private lateinit var viewModel: LibraryCacheDataViewModel
    // 0：浏览模式，1：编辑模式
    private var editMode = 0

    companion object {}

    override fun needMiniPlayerView(): Boolean {
        return true
    }

    override fun onPlayerStatusChange(bean: PlayManager) {
        super.onPlayerStatusChange(bean)
        // Rebinds every row after a player status change, so any row content that depends on the
        // player is redrawn.
        adapter.notifyDataSetChanged();
    }

    override fun showMiniPlayerView() {
        super.showMiniPlayerView()
        // 根据是否显示 MiniPlayer 设置 RecyclerView 的底部 padding
        cache_data_list.setPadding(0, 0, 0, DeviceUtils.getMiniPlayerHeight())
    }

    override fun hideMiniPlayerView() {
        super.hideMiniPlayerView()
        // 隐藏 MiniPlayer 时恢复 padding
        cache_data_list.setPadding(0, 0, 0, 0)
    }

    override fun getLayoutId() = R.layout.activity_library_cache_data

    /**
     * The adapter must exist before updateViewState, which reads adapter.data. The ViewModel must
     * be set before loadCachedData runs, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    override fun initView() {
        iv_back.setOnClickListener { onBackClick(it) }
        initBottomPlayView()

        adapter = CacheDataListAdapter(this)
        cache_data_list.adapter = adapter
        adapter.setOnItemChildClickListener { adapter, view, position -> onItemChildClick(adapter, view, position) }
        adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        adapter.setOnItemLongClickListener { adapter, view, position -> onItemLongClick(adapter, view, position) }
        iv_edit.setOnClickListener { enterEditMode(it) }
        cb_select_all.setOnClickListener { toggleSelectAll(it) }
        ll_delete.setOnClickListener { onDeleteClick(it) }

        // The adapter is still empty here, so browse mode hides iv_edit until data arrives.
        updateViewState()

        initViewModel()
    }

    private fun enterEditMode(v: View) {
        // Nothing is preselected here, so the title starts as not_selected and the delete bar
        // starts disabled.
        editMode = 1
        adapter.setEditMode(editMode)
        updateViewState()
    }

    private fun toggleSelectAll(v: View) {
        // Reads the checkbox after the click has already flipped it, so the adapter follows the
        // box's new state.
        val isChecked = cb_select_all.isChecked
        adapter.selectAll(isChecked)
        updateViewState()
    }

    private fun onDeleteClick(v: View) {
        // When nothing is selected, updateViewState already disables ll_delete; this check still
        // keeps the dialog from opening on an empty selection.
        if (adapter.getSelectedItems().isEmpty()) {
            ToastUtils.show(getString(R.string.no_item))
            return
        }
        showDeleteDialog()
    }

    override fun initData() {
        loadCachedData()
    }

    private fun loadCachedData() {
        viewModel.loadCacheData()
    }

    override fun onBackPressed() {
        handleBack()
    }

    private fun handleBack() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (editMode == 0) {
            this.finish()
        } else {
            editMode = 0
            adapter.setEditMode(editMode)
            updateViewState()
        }
    }

    private fun showDeleteDialog() {
        val builder = BaseDialog.Builder(this)
        builder.setMessage(getString(R.string.selected_item))
        val alertDialog = builder.create()
        val attributes = alertDialog.window?.attributes
        // The dialog is made as wide as the screen minus DeviceUtils.dp2px(16).
        attributes?.width = ScreenUtils.getScreenWidth(mContext) - DeviceUtils.dp2px(16)
        alertDialog.window?.attributes = attributes
        builder.setPositiveButton(getString(R.string.ok)) { dialog, which -> onDeleteConfirm(dialog, which) }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, which -> onDialogCancel(dialog, which) }
        builder.show()
    }

    private fun onDialogCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onDeleteConfirm(dialog: DialogInterface, which: Int) {
        // The delete runs through the ViewModel, and its outcome comes back through the
        // deleteResult observer.
        deleteSelected()
    }

    private fun initViewModel() {
        // Both observers are tied to this activity's lifecycle, so updates reach it only while it
        // is at least started.
        viewModel = ViewModelProvider(this).get(LibraryCacheDataViewModel::class.java)
        viewModel.cacheData.observe(this) { items -> onItemsLoaded(items) }
        viewModel.deleteResult.observe(this) { success -> onDeleteResult(success) }
    }

    private fun onItemsLoaded(items: List<LiveStreamInfo>) {
        adapter.setList(items)
        // If the list empties during editing, the screen drops to browse mode, and updateViewState
        // then hides iv_edit because adapter.data is empty.
        if (items.isEmpty() && editMode == 1) {
            editMode = 0
        }
        updateViewState()
    }

    private fun onDeleteResult(success: Boolean) {
        if (success) {
            editMode = 0
            adapter.setEditMode(editMode)
            // The reload is asynchronous; onItemsLoaded redraws again when the new list arrives.
            loadCachedData()
            updateViewState()
        } else {
            ToastUtils.show("delete failed")
        }
    }

    private fun deleteSelected() {
        val selectedIds = adapter.getSelectedItems()
        // Checked again because this runs from the dialog's positive button, after the delete-bar
        // check.
        if (selectedIds.isEmpty()) {
            ToastUtils.show("no item select")
            return
        }
        viewModel.deleteCacheData(selectedIds)
    }

    private fun onBackClick(v: View) {
        handleBack()
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            // In browse mode the play icon toggles playback and makes the whole adapter list the
            // playlist. In edit mode it only toggles the row's selection.
            R.id.iv_play_status -> {
                val item = this.adapter.getItem(position)
                if (editMode == 0) {
                    val info = AnalyticsInfo()
                    info.from = "lib_saved_ep_pl"
                    mPlayManager.togglePlay(item, info)
                    mDataManager.setPlaylist(this.adapter.data, PlaylistBean(this.adapter.data.size, 0, 1)) // 将资源加入下载的播放列表中
                } else {
                    this.adapter.toggleSelection(item, position)
                    updateViewState()
                }
            }
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // In browse mode a tap may start playback, always replaces the playlist with the adapter
        // list, and may open a detail screen. In edit mode a tap toggles selection.
        val item = this.adapter.getItem(position)
        if (editMode == 0) {
            val playlistManager = PlaylistManager.getInstance()
            val playManager = PlayManager.getInstance(this)
            val playingInfo = playlistManager.realPlayInfo
            val url = item.resourceUrl

            // Playback starts when the item has a URL different from the one in playingInfo, or
            // when the player has not started. For example, tapping URL A while B plays starts A.
            // An item with an empty URL does not start a player that has already started.
            if ((!TextUtils.isEmpty(url) && (url != playingInfo.resourceUrl)) || !playManager.isStarted()) { // 没有播放过或者播放的不是当前的资源，则进入播放
                // 设置播放源为已存储
                val info = AnalyticsInfo()
                info.from = "lib_saved_ep_pl"
                playManager.play(item, info)
            }
            playlistManager.setPlaylist(this.adapter.data, PlaylistBean(this.adapter.data.size, 0, 1)) // 将资源加入下载的播放列表中

            // playingInfo was read before play(). Detail opens when the player reports playing and
            // the item's URL equals playingInfo.resourceUrl, typically on a tap of the item
            // already playing.
            if (playManager.isPlaying() // 正在播放中
                && url == playingInfo.resourceUrl) {// 是当前播放的资源，则进入播放详情
                val newIntent = Intent()
                // Items with no htmlUrl open PlayInfoActivity; the rest open the teletext detail
                // screen.
                if (TextUtils.isEmpty(item.htmlUrl)) {
                    newIntent.setClass(this, PlayInfoActivity::class.java)
                } else {
                    newIntent.setClass(this, TeletextPlayDetailActivity::class.java)
                }
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // This clears the field on the same object held in adapter.data, before that
                // object is put into the intent.
                item.newDownloadTask = null
                // If LiveStreamInfo does not implement Parcelable, this cast throws
                // ClassCastException.
                newIntent.putExtra("intent_key_play_info", item as Parcelable)
                startActivity(newIntent)
            }

        } else {
            this.adapter.toggleSelection(item, position)
            updateViewState()
        }
    }

    private fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // A long press in browse mode enters edit mode with the pressed item already selected. In
        // edit mode it does nothing. Returning true consumes the press.
        val item = this.adapter.getItem(position)
        if (editMode == 0) {
            editMode = 1
            this.adapter.setEditMode(editMode)
            this.adapter.toggleSelection(item, position)
            updateViewState()
        }
        return true
    }

    private fun updateViewState() {
        if (editMode == 0) {
            // Even in browse mode, the mini player is shown only when canShowPlayInfo allows it.
            if (canShowPlayInfo()) {
                showMiniPlayerView()
            }
            iv_back.setImageResource(R.drawable.ic_back)
            iv_edit.visibility = if (adapter.data.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            cb_select_all.visibility = View.GONE
            tv_title.text = getString(R.string.saved)
            ll_delete.visibility = View.GONE
        } else {
            hideMiniPlayerView()
            iv_back.setImageResource(R.drawable.ic_delete)
            iv_edit.visibility = View.GONE
            cb_select_all.visibility = View.VISIBLE
            cb_select_all.isChecked = adapter.isAllSelected()
            // For example, with 3 of 5 rows selected, the title is n_item_selected formatted with
            // 3 and the delete bar is enabled in primary colors. With 0 selected, the title is
            // not_selected and the bar is disabled in tertiary colors.
            val size = adapter.getSelectedItems().size
            if (size == 0) {
                tv_title.text = getString(R.string.not_selected)
            } else {
                tv_title.text = getString(R.string.n_item_selected, size)
            }
            ll_delete.visibility = View.VISIBLE
            if (size == 0) {
                iv_delete.setImageResource(R.drawable.ic_icon_delete_d8d8d8)
                tv_delete.setTextColor(resources.getColor(R.color.os_text_tertiary_color, null))
                ll_delete.isEnabled = false
            } else {
                iv_delete.setImageResource(R.drawable.ic_icon_delete_000000)
                tv_delete.setTextColor(resources.getColor(R.color.os_text_primary_color, null))
                ll_delete.isEnabled = true
            }
        }
    }
}
