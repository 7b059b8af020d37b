/*
 * Handles taps and long presses on record list rows. The menu button opens a rename/delete popup,
 * and the checkbox toggles selection. The play button drives a small state machine over the
 * activity's currentPosition and currentRecord to start, pause, resume or switch the playing
 * recording. Each selection change is followed by refreshing the delete state, the title and the
 * select-all box, in that order. Renaming passes a RecordCallback bound to the row, and that
 * callback later writes the result back into the adapter.
 */
package com.transsion.fm.radio.activity

import android.media.AudioManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import androidx.work.impl.model.KindAction
import com.dorverix.fmplay.FmManager
import com.transsion.fm.radio.R
import androidx.appcompat.widget.PopupMenu

/**
 * 录音列表条目点击监听类
 */
class RecordItemClickListener(private val activity: RecordListActivity) :
    OnItemChildClickListener, OnItemChildLongClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemAdapter = activity.recordAdapter
        // This may be null when the adapter or its data is not set; each branch below checks it
        // before use.
        val recordInfoBean = itemAdapter?.data?.get(position)
        when (view.id) {
            R.id.iv_menu -> {
                // Playback is stopped before the popup opens, so a rename or delete never acts on
                // a recording that is playing.
                activity.stopPlaying()
                activity.prepareItemMenu()
                val onMenuAction: (Int) -> Unit = { itemId ->
                    when (itemId) {
                        R.id.fm_id_menu_items_rename -> {
                            recordInfoBean?.let { editRecordName(activity, position, it) }
                        }
                        R.id.fm_id_menu_items_delete -> {
                            recordInfoBean?.let { con -> activity.deleteSelectedRecords(position, con) }
                        }
                        else -> {}
                    }
                }
                val popupMenu = PopupMenu(activity, view)
                popupMenu.menuInflater.inflate(R.menu.record_more, popupMenu.menu)
                popupMenu.show()
                // The listener is attached after show(); it runs the action only for a known
                // record, dismisses the popup and returns true to mark the click handled.
                popupMenu.setOnMenuItemClickListener {
                    if (recordInfoBean != null) {
                        onMenuAction(it.itemId)
                    }
                    popupMenu.dismiss()
                    true
                }
            }
            R.id.cb_select -> {
                activity.recordAdapter?.toggleSelection(position)
                activity.updateDeleteState()
                activity.updateSelectTitle()
                val selectAll = activity.binding.cbSelectAll
                // Select-all is ticked only when the selected count equals the row count; a null
                // adapter gives false.
                selectAll.isChecked =
                    activity.recordAdapter?.let { it.selectedRecords.size == it.data.size } == true

            }
            R.id.iv_play-> {
                if(recordInfoBean == null) return
                val playingPosition = activity.currentPosition
                val playingRecord = activity.currentRecord
                // With nothing tracked yet, this row becomes the current one and starts from the
                // beginning.
                if(playingPosition == null || playingRecord == null) {
                    activity.currentPosition = position
                    activity.currentRecord = recordInfoBean
                    activity.startPlaying(position,recordInfoBean)
                    return
                }
                // On the same row, playing pauses and paused resumes in place; any other state,
                // such as after a completed playback was reset, starts over.
                if(activity.currentPosition == position){
                    if (playingRecord.isPlaying) {
                        activity.pausePlaying(playingPosition, playingRecord)
                        activity.mediaPlayer?.pause()
                        RecordListActivity.report("fm_record_pause",recordInfoBean,position)
                    } else if (playingRecord.isPause) {
                        // As startPlaying does, the FM radio is paused so the two do not play at once.
                        if (FmManager.getInstance().player?.isPlaying() == true) {
                            FmManager.getInstance().player?.pause()
                        }
                        // The flags are flipped before the row is stored and redrawn below, so the
                        // row shows the playing state.
                        playingRecord.isPlaying = true
                        playingRecord.isPause = false
                        activity.audioManager?.requestAudioFocus(
                            activity.focusChangeListener,
                            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
                        )
                        activity.mediaPlayer?.start()
                        RecordListActivity.report("fm_record_play",playingRecord,playingPosition)

                        activity.recordAdapter?.data?.set(playingPosition, playingRecord)
                        activity.recordAdapter?.notifyItemChanged(playingPosition)
                        // Clearing any pending message 1 before sending it again keeps a single
                        // progress update loop running.
                        activity.progressHandler.removeMessages(1)
                        activity.progressHandler.sendEmptyMessage(1)
                    } else {
                        activity.startPlaying(playingPosition, playingRecord)
                    }
                } else {
                    // When another row is tapped, the old recording is stopped only if it was
                    // playing or paused, and then the tapped row starts.
                    if (playingRecord.isPlaying || playingRecord.isPause) {
                        activity.resetPlaying(playingPosition, playingRecord)
                        activity.mediaPlayer?.stop()
                    }
                    activity.currentPosition = position
                    activity.currentRecord = recordInfoBean
                    activity.startPlaying(position,recordInfoBean)
                }
            }
        }
    }

    override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val itemAdapter = activity.recordAdapter
        // A long press toggles selection only when selectMode is not 0 or the adapter is null; in
        // the null case the toggle does nothing but the labels are still refreshed. The press is
        // consumed in every case.
        if(itemAdapter == null || itemAdapter.selectMode != 0){
            itemAdapter?.toggleSelection(position)
            activity.updateDeleteState()
            activity.updateSelectTitle()
            val selectAll = activity.binding.cbSelectAll
            selectAll.isChecked =
                activity.recordAdapter?.let { it.selectedRecords.size == it.data.size } == true
        }
        return true
    }

    /** Opens the rename dialog for the row; the saved name comes back through RecordCallback, which reports it. */
    private fun editRecordName(activity: RecordListActivity, position: Int, record: com.transsion.fm.radio.bean.RecordInfoBean) {
        // editingPosition is also read by RecordListUpdater's kind 0 path, so it is set before the
        // dialog can return a result.
        activity.editingPosition = position
        activity.pendingRecord = record
        KindAction(context = activity).i(record, RecordCallback(activity, position, record))
    }
}
