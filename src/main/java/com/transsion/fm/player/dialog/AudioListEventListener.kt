/*
 * Routes the audio list adapter's callbacks to the dialog. Head and tail loads ask the view model
 * for the forward or backward page, and clicks select an episode and refresh the rows that
 * changed. All state lives on the dialog: hasLoadedFirstPage gates head loads, isLoading gates
 * tail loads, and pendingRunnable holds the delayed DispatchRunnable posted on its handler after a
 * tail load.
 */
package com.transsion.fm.player.dialog

import android.view.View
import adapter.ItemAdapter
import com.transsion.fm.appplayer.dialog.AudioListAdapter
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.home.listennow.core.DispatchRunnable
import com.transsion.fm.player.R
import com.transsion.fm.player.api.DataLoadDirection
import com.transsion.player.player.viewmodel.AudioPlayerViewModel
import com.transsion.player.player.viewmodel.GlobalViewModelHolder
import listeners.HeadLoadListener
import listeners.ItemChildClickListener
import listeners.OnItemLongClickListener
import listeners.TailLoadListener
import app.support.AppLogUtils

/**
 * 音频列表交互事件路由器，实现4个RecyclerViewAdapter事件回调接口
 *
 * 路由分发：
 * - [onHeadLoad] → 调用ViewModel向前加载
 * - [onTailLoad] → 调用ViewModel向后加载，并延迟投递待执行的Runnable
 * - [onItemChildClick] → 选中播放 或 刷新项
 * - [onItemLongClick] → 选中节目并同步全局ViewModel的当前节目索引
 *
 * @param dialog 音频列表对话框引用
 */
class AudioListEventListener(private val dialog: AudioListDialog) :
    ItemChildClickListener,
    OnItemLongClickListener,
    HeadLoadListener,
    TailLoadListener {

    // 头部加载更多
    override fun onHeadLoad() {
        dialog.apply {
            // Once this flag is set below, it blocks every later head load for as long as it stays
            // true, so forward paging is requested at most once while it holds.
            if (!hasLoadedFirstPage) {
                if (viewModel?.canLoadForward == true) {
                    AppLogUtils.logError("AudioListDialog", "load forward", false)
                    hasLoadedFirstPage = true
                    // 标记头部正在加载
                    adapter?.upFetchModule?.isUpFetching = true
                    viewModel?.getAlbumPlayListByDirection(DataLoadDirection.FORWARD)
                } else {
                    // 是否还能继续向前加载
                    adapter?.upFetchModule?.isUpFetchEnable = viewModel?.canLoadForward == true
                }
            }
        }
    }

    // 单击
    override fun onItemChildClick(adapter: ItemAdapter, view: View, position: Int) {
        val data = adapter.items[position]
        if (data is PlayerSubject) {
            // Only PlayerSubject rows reach this point. The play button yields the positions that
            // selectSubject reports as changed, and any other child view refreshes only the
            // clicked row.
            val refreshItemList = when (view.id) {
                R.id.audioPlayButton -> {
                    // 更新适配器中相关item
                    dialog.selectSubject(adapter as AudioListAdapter, data)
                }
                else -> {
                    dialog.adapter?.notifyItemChanged(position)
                    null
                }
            }
            refreshItemList?.forEach {
                dialog.adapter?.notifyItemChanged(it)
            }
        }
    }

    // 尾部加载更多
    override fun onTailLoad() {
        dialog.apply {
            if (!isLoading) {
                if (viewModel?.canLoadBackward == true) {
                    AppLogUtils.logError("AudioListDialog", "load backward", false)
                    isLoading = true
                    adapter?.loadMoreModule?.loadMoreToLoading()
                    // The request goes ahead only if isLoading is still true after the footer is
                    // switched to loading.
                    if (isLoading) {
                        viewModel?.getAlbumPlayListByDirection(DataLoadDirection.BACKWARD)
                        // Removing the earlier runnable keeps only one delayed DispatchRunnable
                        // queued, so back-to-back tail loads restart the delay rather than
                        // stacking.
                        pendingRunnable?.let {
                            handler.removeCallbacks(it)
                        }
                        pendingRunnable = DispatchRunnable(this, 2)
                        handler.postDelayed(pendingRunnable!!, delayMillis)
                    }
                } else {
                    // With no more pages behind, the load-more footer is disabled.
                    adapter?.loadMoreModule?.isEnableLoadMore = false
                }
            }
        }
    }

    // 选中节目并同步播放索引
    override fun onItemLongClick(adapter: ItemAdapter, view: View, position: Int) {
        val data = adapter.items[position] as PlayerSubject
        val refreshItemList = dialog.selectSubject(adapter as AudioListAdapter, data)
        val globalViewModel: AudioPlayerViewModel = GlobalViewModelHolder.getGlobalViewModel()
        // A missing album ep is sent as 0, unlike the download path's default of 1.
        globalViewModel.refreshCurrentPlayIndex(data.belongToAlbum?.ep ?: 0, data.subjectId)
        refreshItemList?.forEach {
            dialog.adapter?.notifyItemChanged(it)
        }
    }
}
