package com.transsion.fm.player.dialog

import android.view.View
import com.transsion.base.download.BaseDownloadManager

/**
 * 音频列表对话框按钮点击监听器。
 *
 * 根据**mode**区分操作：
 * - 模式0：注册下载监听，并为当前选中节目所属专辑打开下载对话框
 * - 其他：反转列表中的条目顺序并刷新适配器
 */
internal class AudioListButtonListener(
    private val dialog: AudioListDialog,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.apply {
            when (mode) {
                0 -> {
                    // Without a context nothing runs, not even the download listener registration.
                    context?.let { context ->
                        BaseDownloadManager.registerListener(downloadListener)
                        // Only the first selected item counts; with no selection or no album id,
                        // no download dialog opens, though the listener stays registered.
                        val currentPlayingSubject = adapter?.getItems()?.firstOrNull { it.isSelected }?.belongToAlbum
                        if (currentPlayingSubject?.albumId != null) {
                            val albumId = currentPlayingSubject.albumId!!
                            // An item with no ep is passed as 1.
                            val aps = currentPlayingSubject.ep ?: 1
                            subjectLazy.value?.showSoundDownloadDialog(
                                context,
                                albumId,
                                totalCount,
                                aps,
                                ops,
                                "/home/content_player",
                                AudioListDialogCallback(this, 0)
                            )
                        }
                    }
                }

                else -> {
                    adapter?.let { adapter ->
                        adapter.items.reverse()
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

    }
}
