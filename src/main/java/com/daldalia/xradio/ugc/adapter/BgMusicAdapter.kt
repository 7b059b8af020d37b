package com.daldalia.xradio.ugc.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.ugc.bean.BgMusicResult

/**
 * The clip screen's row of background music. Item 0 is the import entry: it shows the imported
 * file's name and cover once there is one. Other items show their name, a download button until
 * their file is there, the download progress while it runs, and "add" unless already added.
 * Taps on the cover, the download button and "add" go to the item-child click listener. A change
 * notified with a payload only refreshes the download progress.
 */
class BgMusicAdapter(layoutResId: Int) : BaseQuickAdapter<BgMusicResult, BaseViewHolder>(layoutResId) {

    init {
        addChildClickViewIds(R.id.iv_music, R.id.iv_bgm_download, R.id.tv_add)
    }

    override fun convert(holder: BaseViewHolder, item: BgMusicResult) {
        val position = holder.bindingAdapterPosition
        holder.setText(R.id.tv_bgm_name, item.name ?: "")
        val cover = holder.getView<ImageView>(R.id.iv_music)
        if (item.importCover != 0) {
            if (cover.getTag(R.id.iv_music) == null) cover.setTag(R.id.iv_music, cover.drawable ?: Unit)
            cover.setImageResource(item.importCover)
        } else if (cover.getTag(R.id.iv_music) != null) {
            cover.setImageDrawable(cover.getTag(R.id.iv_music) as? Drawable)
        }
        cover.isSelected = item.isPlaying
        val hasFile = item.musicFile != null
        holder.setGone(R.id.iv_bgm_download, position == 0 || hasFile)
        holder.setGone(R.id.tv_add, !hasFile || item.isAdded)
        bindProgress(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: BgMusicResult, payloads: List<Any>) {
        bindProgress(holder, item)
    }

    private fun bindProgress(holder: BaseViewHolder, item: BgMusicResult) {
        val bar = holder.getView<ProgressBar>(R.id.pb_bgm_download)
        val downloading = item.musicFile == null && item.progress in 1..99
        bar.visibility = if (downloading) View.VISIBLE else View.GONE
        bar.progress = item.progress
    }
}
