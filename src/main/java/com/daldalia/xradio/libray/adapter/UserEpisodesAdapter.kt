/*
 * Binds LiveStreamInfo episodes into list rows with load-more support, switching each row by
 * isSelf between an owner layout with a menu and a listener layout with a download area. In the
 * download branch, each row's task is recorded in taskTags against its resource URL, so
 * cancelAllTasks can pass every tracked task to DownloadTaskRegistry.
 */
package com.daldalia.xradio.libray.adapter

import android.content.Context
import android.text.TextUtils
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import com.daldalia.xradio.BaseTagViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.utils.ImageLoader
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView
import com.transsion.bean.LiveStreamInfo
import unnamed.AlbumNavigator
import unnamed.DateFormatter
import unnamed.DeviceUtils
import unnamed.DownloadTask
import unnamed.DownloadTaskRegistry

class UserEpisodesAdapter(context: Context, layoutResId: Int) :
    FMBaseQuickAdapter<LiveStreamInfo, UserEpisodesAdapter.ListViewHolder>(
        layoutResId,
        RvLoadingView(context, 2),
        RvEmptyView( context,R.layout.view_rv_empty_show_detail)),
    LoadMoreModule {
    /**
     * Maps each download task met while binding to the resource URL of the row it was last bound
     * to.
     */
    @JvmField
    val taskTags = HashMap<DownloadTask, String>()
    @JvmField
    var isSelf: Boolean = false
    override fun convert(holder: ListViewHolder, item: LiveStreamInfo) {
        Glide.with(context).let {
            // An empty or null resourceImgUrl falls back to the album cover.
            val image: String = if (TextUtils.isEmpty(item.resourceImgUrl)) {
                item.albumUrl
            } else {
                item.resourceImgUrl
            }
            // The let block yields this request builder, so into() receives the configured load.
            it.load(image)
                .listener(ImageLoader.gliderRequestListener())
                .placeholder(if (DeviceUtils.isDarkMode(context)) R.drawable.place_holder_home_dark else R.drawable.place_holder_home)
        }.into(holder.getView<ImageView>(R.id.iv_episodes))

        holder.setText(R.id.tv_audio_time, DateFormatter.formatDate(item.pubTime))
        holder.setText(R.id.tv_audio_title, item.title)
        holder.setText(R.id.tv_audio_des, item.description)
        holder.setText(R.id.tv_audio_duration, DateFormatter.formatDuration(item.duration))
        holder.setText(R.id.tv_audio_size, Formatter.formatFileSize(context, item.size))
        if (isSelf) {
            holder.getView<View>(R.id.iv_menu).visibility = View.VISIBLE
            holder.getView<View>(R.id.fl_album).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.iv_menu).visibility = View.GONE
            holder.getView<View>(R.id.fl_album).visibility = View.VISIBLE
            val url = item.resourceUrl
            holder.setTag(url)
            val task = item.newDownloadTask
            if (task != null) {
                // Example: a task mapped to URL a and rebound with a calls unregister(a), then
                // drops and re-adds the entry; if it was mapped to b, the entry is just
                // overwritten with a.
                if (taskTags.containsKey(task)) {
                    if (url == taskTags[task]) {
                        task.unregister(url)
                        taskTags.remove(task)
                    }
                }
                taskTags[task] = url
            }
            AlbumNavigator.bindDownloadState(holder, item, url, false)
        }

    }

    /**
     * The map itself is not cleared here.
     */
    fun cancelAllTasks() {
        DownloadTaskRegistry.releaseAll(taskTags)
    }

    /**
     * Points the base holder's iconView and progressView at this row's download icon and progress
     * views, so the item layout needs both ids.
     */
    class ListViewHolder(itemView: View) : BaseTagViewHolder(itemView) {
        init {
            iconView = itemView.findViewById(R.id.img_album_download)
            progressView = itemView.findViewById(R.id.item_album_list_cp)
        }
    }

    fun setSelf(isSelf: Boolean) {
        this.isSelf = isSelf
    }

}
