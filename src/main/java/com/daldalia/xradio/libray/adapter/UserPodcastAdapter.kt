/*
 * Binds a user's UserAlbumInfo podcasts into list rows with load-more support: a cover image with
 * a dark- or light-mode placeholder, raw album and subscriber counts, the title, an optional play
 * count, and a menu shown only when isSelf is true.
 */
package com.daldalia.xradio.libray.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.ugc.bean.UserAlbumInfo
import com.daldalia.xradio.utils.ImageLoader
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView
import unnamed.DeviceUtils

class UserPodcastAdapter(context: Context, layoutResId: Int) :
    FMBaseQuickAdapter<UserAlbumInfo, BaseViewHolder>(
        layoutResId,
        RvLoadingView(context, 2),
        RvEmptyView( context,R.layout.view_rv_empty_show_detail)),
    LoadMoreModule {
    @JvmField
    var isSelf: Boolean = false
    override fun convert(holder: BaseViewHolder, item: UserAlbumInfo) {
        Glide.with(context).load(item.albumUrl).listener(ImageLoader.gliderRequestListener())
            .placeholder(if (DeviceUtils.isDarkMode(context)) R.drawable.place_holder_home_dark else R.drawable.place_holder_home)
            .into(holder.getView<ImageView>(R.id.iv_album_cover))

        holder.setText(R.id.tv_album_content_count, item.albumCount.toString())
        holder.setText(R.id.tv_album_collect_count, item.subscribeNum.toString())
        holder.setText(R.id.tv_album_title, item.title)

        // Both branches set visibility because rows are recycled; a count of 0 or less hides the
        // block instead of showing zero.
        if (item.playCount > 0) {
            holder.getView<View>(R.id.ll_play_count).visibility = View.VISIBLE
            holder.setText(R.id.tv_play_count, DeviceUtils.formatCount(item.playCount.toLong()))
        } else {
            holder.getView<View>(R.id.ll_play_count).visibility = View.GONE
        }

        // isSelf is read at bind time, so setSelf affects only rows bound after it.
        holder.getView<View>(R.id.iv_menu).visibility = if (isSelf) View.VISIBLE else View.GONE
    }

    fun setSelf(isSelf: Boolean) {
        this.isSelf = isSelf
    }
}
