/*
 * Binds live stream stations into a list, one row per station. Each row shows the station name
 * through a string resource, and is highlighted only when playback is active and the row's
 * frequency equals the playlist's current station. The favorite icon is filled or empty according
 * to isLike. Callers change the backing data through insert, remove or like-state updates, and
 * each change fires a notify call for just that one row.
 */
package com.daldalia.xradio.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.play.PlayManager
import com.transsion.bean.LiveStreamInfo

import unnamed.PlaylistManager

class FmRadioListAdapter :
    BaseQuickAdapter<LiveStreamInfo, BaseViewHolder>(R.layout.view_fm_radio_list_item, null) {

    /**
     * item内部控件点击事件初始化
     */
    init {
        // Lets taps on the favorite icon reach the adapter's child click listener.
        addChildClickViewIds(R.id.iv_favorite_station)
    }

    override fun convert(holder: BaseViewHolder, item: LiveStreamInfo) {
        val tv = holder.getView<TextView>(R.id.tv_station)
        val format =
            context.getString(R.string.station_unit)
        tv.text = String.format(format, item.stationName)
        if (PlayManager.getInstance(context).isPlaying) {
            // The match is by frequency, so every entry sharing the current frequency is
            // highlighted.
            if (PlaylistManager.getInstance().currentStation.frequency == item.frequency) {
                tv.setTextColor(context.getColor(R.color.c_FF9800))
            } else {
                tv.setTextColor(context.getColor(R.color.os_text_primary_color))
            }
        } else {
            tv.setTextColor(context.getColor(R.color.os_text_primary_color))
        }
        holder.setImageResource(
            R.id.iv_favorite_station,
            if (item.isLike) R.drawable.ic_online_icon_list_collect_selected else R.drawable.ic_online_icon_list_collect_normal
        )
    }

    fun insertStation(insertItem: LiveStreamInfo, insertIndex: Int) {
        // insertIndex must lie in 0..data.size, or add throws before any notify.
        data.add(insertIndex, insertItem)
        notifyItemInserted(insertIndex)
    }

    fun removeStation(removeIndex: Int) {
        data.removeAt(removeIndex)
        notifyItemRemoved(removeIndex)
    }

    /**
     * 更新列表中item的收藏icon
     */
    fun updateLikeState(playInfo: LiveStreamInfo, isLike: Boolean) {
        var currentIndex = -1
        run loop@{
            data.forEachIndexed { index, liveStreamInfo ->
                if (liveStreamInfo.frequency == playInfo.frequency) {
                    liveStreamInfo.isLike = isLike
                    currentIndex = index
                    // Stops at the first frequency match, so later duplicates keep their old
                    // isLike.
                    return@loop
                }
            }
        }
        if (currentIndex != -1) {
            notifyItemChanged(currentIndex)
        }
    }
}
