/*
 * Shows recently played streams as tiles. A live item loads a remote cover and shows its station
 * name as the title. A non-live item gets one of five bundled cover colours and shows its station
 * name in a separate station field. setList should run before binding, because it rebuilds
 * stationNames, which fixes each non-live cover colour, and updates longestStationName, which
 * every non-live tile uses as its title text.
 */
package com.daldalia.xradio.libray.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.utils.ImageLoader
import com.transsion.bean.LiveStreamInfo

class RecentPlayListAdapter :
    BaseQuickAdapter<LiveStreamInfo, BaseViewHolder>(R.layout.view_recent_play_list_item) {

    /**
     * Picked in turn by each name's position in stationNames.
     */
    val radioCoverImages = arrayListOf(
        R.drawable.img_radio_cover_blue, R.drawable.img_radio_cover_orange, R.drawable.img_radio_cover_green,
        R.drawable.img_radio_cover_purple, R.drawable.img_radio_cover_red
    )
    /**
     * Names of non-live stations in list order, with duplicates kept; indexOf uses the first.
     */
    val stationNames = ArrayList<String>()

    /**
     * setList only lengthens this value and never clears it, so it keeps the longest name seen
     * across calls.
     */
    var longestStationName = ""

    override fun convert(holder: BaseViewHolder, item: LiveStreamInfo) {
        if (item.isLive) {
            // Uses resourceImgUrl, falling back to albumUrl when that is null or empty.
            ImageLoader.loadImage(
                context, holder.getView(R.id.iv_cover), if (TextUtils.isEmpty(item.resourceImgUrl))
                    item.albumUrl
                else item.resourceImgUrl
            )
            holder.setText(R.id.tv_title, item.stationName)
            holder.getView<View>(R.id.tv_title).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_station).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_station_unit).visibility = View.GONE
        } else {
            Glide.with(context).load(getCoverResId(item))
                .apply(ImageLoader.getImageOptions())
                .into(holder.getView<ImageView>(R.id.iv_cover))
            // Gives the title the longest name, then hides it. INVISIBLE keeps the space that text
            // needs, while GONE removes it when the longest name belongs to a non-live station.
            holder.setText(R.id.tv_title, longestStationName)
            if (containsNonLiveLastStation()) {
                holder.getView<View>(R.id.tv_title).visibility = View.GONE
            } else {
                holder.getView<View>(R.id.tv_title).visibility = View.INVISIBLE
            }
            holder.getView<TextView>(R.id.tv_station).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_station_unit).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_station).text = item.stationName
        }
    }

    /**
     * For example, index 7 gives 7 % 5 = 2, the green cover; a name not in the list falls back to
     * the blue one.
     */
    fun getCoverResId(item: LiveStreamInfo): Int {
        val index = stationNames.indexOf(item.stationName)
        if (index >= 0) {
            return radioCoverImages[index % radioCoverImages.size]
        }
        return radioCoverImages[0]
    }

    /**
     * Scans the whole current data on each call, so every non-live bind costs a pass over the
     * list.
     */
    fun containsNonLiveLastStation(): Boolean {
        for (i in data) {
            if (!i.isLive && longestStationName == i.stationName) {
                return true
            }
        }
        return false
    }

    override fun setList(list: Collection<LiveStreamInfo>?) {
        stationNames.clear()
        list?.forEach {
            if (!it.isLive) {
                stationNames.add(it.stationName)
            }
            // A null stationName counts as length 0 and never replaces the current value.
            if (longestStationName.length < it.stationName?.length ?: 0) {
                longestStationName = it.stationName ?: ""
            }
        }
        super.setList(list)
    }

}
