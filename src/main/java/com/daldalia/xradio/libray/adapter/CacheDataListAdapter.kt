/*
 * Binds cached LiveStreamInfo entries to list rows and keeps a multi-select state for an edit
 * mode. convert fills each row and highlights it in orange when local playback is running and the
 * playlist's current item has the same resource url. In edit mode it sets each row's checkbox from
 * selectedItemList. The selection methods change selectedItemList and then ask the adapter to
 * rebind, so rows show the new state on their next convert. Items are matched by resourceUrl, not
 * by object identity.
 */
package com.daldalia.xradio.libray.adapter

import android.content.Context
import android.text.TextUtils
import android.text.format.Formatter
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.utils.ImageLoader
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView
import com.transsion.bean.LiveStreamInfo
import unnamed.DateFormatter
import unnamed.PlaylistManager

/**
 * The context builds a loading view from the skeleton layout and an empty view from the empty
 * layout, and both go to the base adapter along with the row layout.
 */
class CacheDataListAdapter(context: Context) :
    FMBaseQuickAdapter<LiveStreamInfo, BaseViewHolder>(R.layout.view_cache_data_list_item,
        RvLoadingView(context, R.layout.layout_skeleton_screen_my_podcaster, 1),
        RvEmptyView(context, R.layout.view_rv_empty)){

    /**
     * 0 is normal mode; any other value turns on edit mode, where rows show their checkbox.
     */
    private var editMode = 0
    /**
     * Items picked in edit mode; every setEditMode call clears it, and selectAll rebuilds it.
     */
    val selectedItemList = arrayListOf<LiveStreamInfo>()

    init {
        // Taps on the play status icon reach the base adapter's child click listener instead of
        // counting as a row click.
        addChildClickViewIds(R.id.iv_play_status)
    }

    override fun convert(holder: BaseViewHolder, item: LiveStreamInfo) {
        holder.setText(R.id.tv_title, item.title)
        // The cover falls back to albumUrl when resourceImgUrl is null or empty, and to an empty
        // string when both are missing; e.g. resourceImgUrl "" with albumUrl null loads "".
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
        // Both branches set every styled view, because row views are reused and a recycled row
        // would otherwise keep the previous item's highlight.
        if (PlayManager.getInstance(context)
                .isLocalPlaying() && TextUtils.equals(item.resourceUrl, playingItemUrl.resourceUrl)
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
        tv_size_album_info.text = Formatter.formatFileSize(context, item.size)
        // The checkbox is only shown in edit mode
        if (editMode == 0) {
            holder.getView<CheckBox>(R.id.cb_select).visibility = View.INVISIBLE
        } else {
            holder.getView<CheckBox>(R.id.cb_select).visibility = View.VISIBLE
            // The checked state is set on every bind because the checkbox view is reused across
            // rows.
            holder.getView<CheckBox>(R.id.cb_select).isChecked = isItemSelected(item)
        }
    }

    fun getSelectedItems(): List<LiveStreamInfo> {
        return selectedItemList
    }

    fun isAllSelected(): Boolean {
        // Compares counts only: 3 rows with 3 selected gives true, and an empty list with nothing
        // selected also gives true.
        return selectedItemList.size == data.size
    }

    fun isItemSelected(item: LiveStreamInfo): Boolean {
        // Matches on resourceUrl, so a different object with the same url counts as selected.
        selectedItemList.forEach {
            if (TextUtils.equals(it.resourceUrl, item.resourceUrl))
                return true
        }
        return false
    }

    /**
     * Removes the first selected item with the given resource url.
     */
    fun removeSelectedByUrl(resourceUrl: String) {
        val iterator = selectedItemList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Only the first match is removed, so entries that share a url need one call each.
            if (item.resourceUrl == resourceUrl) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * Selects all items, or clears the selection.
     */
    fun selectAll(isSelectAll: Boolean) {
        if (isSelectAll) {
            // Clearing first keeps a repeated select-all from adding the same rows twice.
            selectedItemList.clear()
            selectedItemList.addAll(data)
        } else {
            selectedItemList.clear()
        }
        // A full rebind makes every visible checkbox show the new state.
        notifyDataSetChanged()
    }

    /**
     * Toggles the selection state of the item at the given position.
     */
    fun toggleSelection(item: LiveStreamInfo, itemPos: Int) {
        if (isItemSelected(item)) {
            removeSelectedByUrl(item.resourceUrl)
        } else {
            selectedItemList.add(item)
        }
        // itemPos is a data index, and headerLayoutCount shifts it to the adapter position; e.g.
        // data index 2 with one header refreshes position 3.
        notifyItemChanged(itemPos + headerLayoutCount)
    }

    /**
     * Switches the edit mode and clears the selection.
     */
    fun setEditMode(editMode: Int) {
        this.editMode = editMode
        // The selection is dropped both when edit mode is entered and when it is left.
        selectedItemList.clear()
        notifyDataSetChanged()
    }
}
