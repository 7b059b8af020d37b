/*
 * Selection lives in selectedRecords, which holds the items themselves, not positions;
 * setSelectMode redraws every row and toggleSelection redraws one. convert shows or hides the
 * buttons by selectMode and recordType and attaches a new seek listener on each bind.
 * bindProgress, which the payload bind shares, shows the seek bar and time only for a playing or
 * paused row.
 */
package com.daldalia.xradio.ugc.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.ugc.bean.RecordInfoBean

/**
 * The user's recordings: title, length, play/pause, clip, upload and menu buttons, and, for the
 * row being played, a seek bar with the time played. In select mode (1) each row has a check box
 * and taps select rows. A rebind with a payload updates only the seek bar and time.
 */
class RecordListAdapter(
    layoutResId: Int,
    private val recordType: Int,
    private val seekListener: SeekListener?
) : BaseQuickAdapter<RecordInfoBean, BaseViewHolder>(layoutResId) {

    /**
     * Gets the bar's position and its max when the user lets go of the bar.
     */
    interface SeekListener {
        fun onSeekStop(progress: Int?, max: Int?)
    }

    /**
     * Any nonzero value, not just 1, hides the clip, upload and menu buttons and shows the check
     * boxes.
     */
    private var selectMode = 0
    /**
     * remove and contains use the bean's equals, so two equal beans count as one selection.
     */
    private val selectedRecords: ArrayList<RecordInfoBean> = ArrayList()

    init {
        addChildClickViewIds(R.id.iv_play, R.id.iv_clip, R.id.iv_upload, R.id.cb_select, R.id.iv_menu)
    }

    fun getSelectMode(): Int = selectMode

    /** 0 normal, 1 selecting; leaving select mode clears the selection. */
    fun setSelectMode(mode: Int) {
        selectMode = mode
        if (mode == 0) selectedRecords.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy; changes to it show on the next bind.
     */
    fun getSelectedRecords(): ArrayList<RecordInfoBean> = selectedRecords

    fun getSelectedCount(): Int = selectedRecords.size

    /**
     * A position out of range is ignored; a selected item is removed, any other is added.
     */
    fun toggleSelection(position: Int) {
        val item = data.getOrNull(position) ?: return
        if (!selectedRecords.remove(item)) selectedRecords.add(item)
        notifyItemChanged(position)
    }

    /**
     * Compares counts only; an empty list is never all selected.
     */
    fun isAllSelected(): Boolean = data.isNotEmpty() && selectedRecords.size >= data.size

    override fun convert(holder: BaseViewHolder, item: RecordInfoBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_duration, item.duration)
        holder.setImageResource(R.id.iv_play, if (item.isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
        holder.setImageResource(R.id.iv_clip, R.drawable.ic_clip_play)
        holder.setImageResource(R.id.iv_menu, R.drawable.album_detail_ic_more)
        // Upload is hidden for recordType 0 and in select mode.
        holder.setGone(R.id.iv_upload, recordType == 0 || selectMode != 0)
        holder.setGone(R.id.iv_clip, selectMode != 0)
        holder.setGone(R.id.iv_menu, selectMode != 0)
        val check = holder.getView<CheckBox>(R.id.cb_select)
        check.visibility = if (selectMode != 0) View.VISIBLE else View.GONE
        check.isChecked = selectedRecords.contains(item)
        bindProgress(holder, item)
        // Each bind replaces the listener, so a reused row reports for its current item.
        holder.getView<SeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekListener?.onSeekStop(seekBar.progress, seekBar.max)
            }
        })
    }

    /**
     * A payload bind skips the rest of convert, so the title and buttons stay as they were.
     */
    override fun convert(holder: BaseViewHolder, item: RecordInfoBean, payloads: List<Any>) {
        bindProgress(holder, item)
    }

    private fun bindProgress(holder: BaseViewHolder, item: RecordInfoBean) {
        // Playing and paused rows both keep the seek bar and time; any other row hides them.
        val active = item.isPlaying || item.isPause
        holder.setGone(R.id.seek_bar, !active)
        holder.setGone(R.id.tv_current_time, !active)
        holder.getView<SeekBar>(R.id.seek_bar).progress = item.seekBarProgress
        holder.setText(R.id.tv_current_time, item.currentTime)
    }
}
