/*
 * Shows a history list that mixes date header rows and history rows in one adapter, and picks the
 * layout for each item by its multiItemType. History rows take one of three forms: shows with
 * duration and size, live streams, and FM stations. convert hides the views a form doesn't use and
 * passes the rest to the matching bind method. setList and addData record the station names of
 * non-live items, so each FM station gets a stable cover color from its position in that list.
 * Only history rows are selectable in edit mode; selected live items match by resource url and the
 * others match by frequency.
 */
package com.daldalia.xradio.libray.adapter

import android.content.Context
import android.text.TextUtils
import android.text.format.Formatter
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.utils.ImageLoader
import com.transsion.bean.LiveStreamInfo
import unnamed.DateFormatter
import unnamed.PlaylistManager

/**
 * Adapter for the history list, with date headers and history items.
 */
class HistoryDataListAdapter(context: Context) :
    BaseMultiItemQuickAdapter<LiveStreamInfo, BaseViewHolder>(), LoadMoreModule {

    /**
     * 0 is normal mode; any other value shows the checkboxes on history rows.
     */
    private var editMode = 0
    /**
     * selectAll fills this only with history rows, never with date headers; setEditMode clears it.
     */
    val selectedItemList = arrayListOf<LiveStreamInfo>()
    /**
     * Cover colors for FM rows, chosen by station index modulo the array size.
     */
    private val coverImageRes = intArrayOf(
        R.drawable.img_radio_cover_blue, R.drawable.img_radio_cover_orange,
        R.drawable.img_radio_cover_green, R.drawable.img_radio_cover_purple,
        R.drawable.img_radio_cover_red
    )
    // Station names of non-live items, used to pick a cover color
    private val stationNames = arrayListOf<String>()

    init {
        // Date rows and history rows use separate layouts, so the views looked up in convert exist
        // only for the type being bound.
        addItemType(TYPE_DATE_STR, R.layout.view_history_data_list_date)
        addItemType(TYPE_LIVE_STREAM, R.layout.view_history_data_list_item)
        addChildClickViewIds(R.id.iv_play_status)
    }

    override fun convert(holder: BaseViewHolder, item: LiveStreamInfo) {
        // Header rows set only their date text and skip the checkbox handling below.
        if (item.multiItemType == TYPE_DATE_STR) {
            holder.setText(R.id.tv_date, item.dateStr)
        } else {
            when {
                // isShows is tested before isLive, so an item with both flags is drawn as a show.
                item.isShows -> {
                    holder.getView<View>(R.id.group).visibility = View.VISIBLE
                    holder.getView<View>(R.id.tv_title_fm_onlineradio).visibility = View.GONE
                    holder.getView<View>(R.id.tv_station).visibility = View.GONE
                    holder.getView<View>(R.id.tv_station_unit).visibility = View.GONE
                    // Show rows turn on the group that holds duration and size, and hide the FM
                    // title and station fields.
                    bindStationItem(holder, item)
                }
                else -> {
                    holder.getView<View>(R.id.tv_title_fm_onlineradio).visibility =
                        View.VISIBLE
                    holder.getView<View>(R.id.group).visibility = View.GONE
                    when {
                        item.isLive -> {
                            holder.getView<View>(R.id.tv_station).visibility = View.GONE
                            holder.getView<View>(R.id.tv_station_unit).visibility =
                                View.GONE
                            bindLiveItem(holder, item)
                        }
                        else -> {
                            holder.getView<View>(R.id.tv_station).visibility =
                                View.VISIBLE
                            holder.getView<View>(R.id.tv_station_unit).visibility =
                                View.VISIBLE
                            // Non-live, non-show items are treated as FM stations and get the
                            // station name fields.
                            bindFmItem(holder, item)
                        }
                    }
                }
            }
            // The checkbox is only shown in edit mode
            if (editMode == 0) {
                holder.getView<CheckBox>(R.id.cb_select).visibility = View.INVISIBLE
            } else {
                holder.getView<CheckBox>(R.id.cb_select).visibility = View.VISIBLE
                // The checked state is set on every bind because row views are reused.
                holder.getView<CheckBox>(R.id.cb_select).isChecked = isItemSelected(item)
            }
        }
    }

    /**
     * Station names are recorded before the base class adds the rows, so the first bind of a new
     * row already finds its index.
     */
    override fun addData(newData: Collection<LiveStreamInfo>) {
        newData.forEach {
            // Only unseen names are appended, so a station keeps its index, and therefore its
            // color, as more pages load.
            if (!it.isLive && !stationNames.contains(it.stationName)) {
                stationNames.add(it.stationName)
            }
        }
        super.addData(newData)
    }

    fun bindFmItem(holder: BaseViewHolder, item: LiveStreamInfo) {
        // The FM row shows the station name in the title, prefixed with "FM ", and again in the
        // station field.
        holder.setText(R.id.tv_title_fm_onlineradio, "FM " + item.stationName)
        holder.setText(R.id.tv_station, item.stationName)
        // The station's index picks the color, and a name not recorded gives -1, which falls back
        // to the first color; e.g. with five colors, index 6 gives 6 % 5 = 1, the orange cover.
        val index = stationNames.indexOf(item.stationName)
        Glide.with(context)
            .load(coverImageRes[(if (index < 0) 0 else index) % coverImageRes.size])
            .apply(ImageLoader.defaultOptions())
            .into(holder.getView<ImageView>(R.id.iv_cover))
        val iv_play_status = holder.getView<ImageView>(R.id.iv_play_status)
        val black_view = holder.getView<View>(R.id.black_view)
        val playingItemUrl = (PlaylistManager.getInstance()).realPlayInfo
        // An FM row is highlighted when playback is running and the current item has the same
        // frequency, whatever its url.
        if (PlayManager.getInstance(context)
                .isPlaying() && item.frequency == playingItemUrl.frequency
        ) {
            black_view.visibility = View.VISIBLE
            iv_play_status.setImageResource(R.drawable.ic_status_play_orange_1)
            holder.setTextColor(
                R.id.tv_title_fm_onlineradio,
                context.getColor(R.color.c_FF9800)
            )
        } else {
            black_view.visibility = View.GONE
            iv_play_status.setImageResource(R.drawable.ic_status_stop_1)
            holder.setTextColor(
                R.id.tv_title_fm_onlineradio,
                context.getColor(R.color.os_text_primary_color)
            )
        }
    }

    fun bindLiveItem(holder: BaseViewHolder, item: LiveStreamInfo) {
        holder.setText(R.id.tv_title_fm_onlineradio, item.title)
        ImageLoader.loadImage(
            context, holder.getView(R.id.iv_cover),
            item.resourceImgUrl.let {
                // The cover falls back to albumUrl when resourceImgUrl is null or empty, and to an
                // empty string when both are missing.
                if (TextUtils.isEmpty(it)) item.albumUrl ?: "" else it ?: ""
            })
        val iv_play_status = holder.getView<ImageView>(R.id.iv_play_status)
        val black_view = holder.getView<View>(R.id.black_view)
        val playingItemUrl = (PlaylistManager.getInstance()).realPlayInfo
        // Live rows match the playing item by resource url through TextUtils.equals, which counts
        // two null urls as equal.
        if (PlayManager.getInstance(context)
                .isPlaying() && TextUtils.equals(item.resourceUrl, playingItemUrl.resourceUrl)
        ) {
            black_view.visibility = View.VISIBLE
            iv_play_status.setImageResource(R.drawable.ic_status_play_orange_1)
            holder.setTextColor(
                R.id.tv_title_fm_onlineradio,
                context.getColor(R.color.c_FF9800)
            )
        } else {
            black_view.visibility = View.GONE
            iv_play_status.setImageResource(R.drawable.ic_status_stop_1)
            holder.setTextColor(
                R.id.tv_title_fm_onlineradio,
                context.getColor(R.color.os_text_primary_color)
            )
        }
    }

    fun bindStationItem(holder: BaseViewHolder, item: LiveStreamInfo) {
        holder.setText(R.id.tv_title, item.stationName)
        ImageLoader.loadImage(context, holder.getView(R.id.iv_cover), item.resourceImgUrl.let {
            if (TextUtils.isEmpty(it)) item.albumUrl ?: "" else it ?: ""
        })
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val iv_duration_album_info = holder.getView<ImageView>(R.id.iv_duration_album_info)
        val tv_duration_album_info = holder.getView<TextView>(R.id.tv_duration_album_info)
        val iv_size_album_info = holder.getView<ImageView>(R.id.iv_size_album_info)
        val tv_size_album_info = holder.getView<TextView>(R.id.tv_size_album_info)
        val iv_play_status = holder.getView<ImageView>(R.id.iv_play_status)
        val black_view = holder.getView<View>(R.id.black_view)
        val playingItemUrl = (PlaylistManager.getInstance()).realPlayInfo
        // Both branches set every styled view, so a reused row drops an old highlight.
        if (PlayManager.getInstance(context)
                .isPlaying() && item.resourceUrl == playingItemUrl.resourceUrl
        ) {
            black_view.visibility = View.VISIBLE
            iv_play_status.setImageResource(R.drawable.ic_status_play_orange_1)
            tv_title.setTextColor(context.getColor(R.color.c_FF9800))
            iv_duration_album_info.setImageResource(R.drawable.list_yellow_duration)
            tv_duration_album_info.setTextColor(context.getColor(R.color.c_A6ff8900))
            iv_size_album_info.setImageResource(R.drawable.ic_yellow_list_file)
            tv_size_album_info.setTextColor(context.getColor(R.color.c_A6ff8900))
        } else {
            black_view.visibility = View.GONE
            iv_play_status.setImageResource(R.drawable.ic_status_stop_1)
            tv_title.setTextColor(context.getColor(R.color.os_text_primary_color))
            iv_duration_album_info.setImageResource(R.drawable.list_duration)
            tv_duration_album_info.setTextColor(context.getColor(R.color.os_text_tertiary_color))
            iv_size_album_info.setImageResource(R.drawable.ic_list_file)
            tv_size_album_info.setTextColor(context.getColor(R.color.os_text_tertiary_color))
        }

        tv_duration_album_info.text = DateFormatter.formatDuration(item.duration)
        // item.size is passed to formatFileSize as a byte count.
        tv_size_album_info.text = Formatter.formatFileSize(context, item.size)
    }

    override fun setList(list: Collection<LiveStreamInfo>?) {
        // The names are rebuilt from scratch so colors follow the order of the new list; a null
        // list leaves no names recorded.
        stationNames.clear()
        list?.forEach {
            if (!it.isLive && !stationNames.contains(it.stationName)) {
                stationNames.add(it.stationName)
            }
        }
        super.setList(list)
    }

    fun getSelectedItems(): List<LiveStreamInfo> {
        return selectedItemList
    }

    /**
     * Whether every history item (date headers excluded) is selected.
     */
    fun isAllSelected(): Boolean {
        // Header rows are left out of the count; e.g. 2 date headers and 5 history rows need 5
        // selected items.
        return selectedItemList.size == data.filter { it.multiItemType == TYPE_LIVE_STREAM }.size
    }

    /**
     * Live items are matched by resource url, FM items by frequency.
     */
    fun isItemSelected(item: LiveStreamInfo): Boolean {
        selectedItemList.forEach {
            // The match rule follows the isLive flag of the selected entry, not of the item being
            // checked.
            if (if (it.isLive) TextUtils.equals(it.resourceUrl, item.resourceUrl) else it.frequency == item.frequency)
                return true
        }
        return false
    }

    /**
     * Removes the first selected item matching the given one.
     */
    fun removeSelectedItem(liveInfo: LiveStreamInfo) {
        val iterator = selectedItemList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Uses the same rule as isItemSelected, so an FM entry is removed when the frequency
            // matches, whatever its url.
            if (if (item.isLive) TextUtils.equals(item.resourceUrl, liveInfo.resourceUrl) else item.frequency == liveInfo.frequency) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * Selects all history items, or clears the selection.
     */
    fun selectAll(isSelectAll: Boolean) {
        if (isSelectAll) {
            selectedItemList.clear()
            // Only history rows are added, so header rows never enter the selection.
            data.forEach {
                if (it.multiItemType == TYPE_LIVE_STREAM) {
                    selectedItemList.add(it)
                }
            }
        } else {
            selectedItemList.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Toggles the selection state of the item at the given position.
     */
    fun toggleSelection(item: LiveStreamInfo, itemPos: Int) {
        if (isItemSelected(item)) {
            removeSelectedItem(item)
        } else {
            selectedItemList.add(item)
        }
        // itemPos is a data index, and headerLayoutCount shifts it to the adapter position.
        notifyItemChanged(itemPos + headerLayoutCount)
    }

    /**
     * Switches the edit mode and clears the selection.
     */
    fun setEditMode(editMode: Int) {
        this.editMode = editMode
        // The selection is dropped whenever the mode changes.
        selectedItemList.clear()
        notifyDataSetChanged()
    }

    companion object {
        /**
         * An item's multiItemType must equal one of these values for it to get a layout from init.
         */
        private const val TYPE_DATE_STR = 1
        private const val TYPE_LIVE_STREAM = 2
    }
}
