/*
 * Lists the recordings found in one folder, plays them one at a time through a single MediaPlayer,
 * and lets the user select and delete them. onResume reads the folder on an io thread, sorts it
 * with cacheHolder and posts it to the view model, and the copyResult observer set up in initView
 * fills the adapter. startPlaying, pausePlaying, resetPlaying and stopPlaying share playSeconds,
 * currentRecord, currentPosition and playPosition with the ticks of progressHandler. The select
 * icon enters select mode, and exitSelectMode leaves it. Back, delete, onResume and row menus all
 * call exitSelectMode. Analytics go out through report and reportPlayDuration.
 */
package com.transsion.fm.radio.activity

import app.radiolist.RecordListAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.impl.model.KindAction
import com.blankj.utilcode.util.CommonUtils
import com.dorverix.fmplay.FmManager
import com.transsion.base.BasePageActivity
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogBuilder
import com.transsion.base.widgets.dialog.TRDialogListener
import com.transsion.fm.radio.utils.DeleteDialogListener
import com.transsion.fm.radio.R
import com.transsion.fm.radio.bean.RecordInfoBean
import com.transsion.fm.radio.utils.FmUtils
import com.transsion.fm.radio.utils.ToastUtils
import com.transsion.fm.radio.view.RvLoadingView
import com.transsion.fm.radio.viewmodel.RecordListActivityViewModel
import databinding.ActivityRecordListBinding
import event.RecordPlayEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.support.AppLogUtils
import org.greenrobot.eventbus.EventBus
import recording.RecordManager
import app.analytics4.AnalyticsReporter
import app.analytics4.LogViewConfig
import java.io.File
import java.io.IOException

class RecordListActivity : BasePageActivity<ActivityRecordListBinding>(), View.OnClickListener {

    /**
     * Read from the PARAM_RECORD_TYPE extra in initView. 0 picks the app's Music/Record/FM folder
     * and any other value asks RecordManager for the folder. The value is also handed to the
     * adapter.
     */
    var recordType = 0

    var recordAdapter: RecordListAdapter? = null
    var mediaPlayer: MediaPlayer? = null

    /**
     * stopPlaying reads this record and row to know which row to reset. Delete and the 16384
     * result clear both, after which stopPlaying resets no row.
     */
    var currentRecord: RecordInfoBean? = null
    var currentPosition: Int? = null

    /**
     * Seconds played of the current record, counted by progressHandler ticks rather than read from
     * the player. startPlaying and resetPlaying set it to 0, and formatPlayTime and
     * reportPlayDuration read it.
     */
    var playSeconds = 0L
    /**
     * Set in startPlaying from the prepared player's duration, which MediaPlayer gives in
     * milliseconds.
     */
    var totalDuration = 0L
    /**
     * Handed to KindAction on a 0x5000 result. The !! there throws if it is still null when that
     * result arrives.
     */
    var pendingRecord: RecordInfoBean? = null
    /** The row whose record is being renamed. */
    var editingPosition = 0
    /** The order of the record list: newest recording first. */
    val cacheHolder: Comparator<RecordInfoBean> = compareByDescending { it.recordTime }
    /**
     * The row that progress ticks rewrite. It is kept apart from currentPosition, which the stop
     * path reads.
     */
    var playPosition = 0
    var audioManager: AudioManager? = null
    private val vm: RecordListActivityViewModel by viewModels()
    /**
     * Set once in initView and reread by onResume on every return, so the list always shows that
     * one folder.
     */
    var recordDir: String = ""

    val focusChangeListener: AudioManager.OnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            stopPlaying()
        }
    }

    // Advances the play time once a second while a record is playing.
    val progressHandler: Handler = object : Handler(Looper.getMainLooper()) {
        @SuppressLint("StringFormat")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // The count goes up before it is formatted, so the first tick, which
                    // startPlaying sends with no delay, already shows one second.
                    playSeconds++
                    currentRecord?.apply {
                        if (!this.isPause) {
                            this.currentTime = formatPlayTime()
                            this.seekBarProgress = playSeconds.toInt()
                            recordAdapter?.data?.set(playPosition, this)
                            recordAdapter?.notifyItemChanged(playPosition)
                        } else {
                            this.currentTime = formatPlayTime()
                            this.seekBarProgress = 0
                            recordAdapter?.notifyItemChanged(playPosition)
                        }
                    }
                    // Each tick schedules the next one, so counting goes on until
                    // removeMessages(1) is called or onDestroy clears the handler.
                    sendEmptyMessageDelayed(1, 1000L)
                }
            }
        }
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("/fm/record_sound", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        intent?.let {
            recordType = it.getIntExtra("PARAM_RECORD_TYPE", 0)
        }
        recordDir = if (recordType == 0) {
            this.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath + "/Record/FM/"
        } else {
            // Other record types need RecordManager to return a folder, because !! throws on null.
            RecordManager.getRecordDir(this)!!
        }
        binding.rvRecordList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The rows' seek bars reach this activity through the holder. Selection changes update the
        // title count and delete state in RecordItemClickListener.
        recordAdapter = RecordListAdapter(R.layout.record_item_layout, recordType, app.media.subject.MultiTypeHolder(this, 0))
        binding.rvRecordList.adapter = recordAdapter
        // The skeleton view fills the list until the first copyResult arrives. The observer then
        // swaps it for the no_data layout if the folder has no files.
        val loadingView = RvLoadingView(this, R.layout.layout_skeleton_screen_show_category, 1)
        recordAdapter?.setEmptyView(loadingView)
        // Two separate listener instances handle long clicks and clicks on row children.
        recordAdapter?.setOnItemChildLongClickListener(RecordItemClickListener(this))
        recordAdapter?.setOnItemChildClickListener(RecordItemClickListener(this))
        binding.cbSelectAll.setOnClickListener {
            val adapter = recordAdapter
            if (adapter != null) {
                // The box has already toggled: checked selects every record, unchecked clears them.
                val selectAll = binding.cbSelectAll.isChecked
                // Example: with three rows and one already selected, checking adds the other two
                // (contains skips the row already there) and marks all three STATUS_SELECTED_ALL.
                // Unchecking first empties the selection, then sets every row back to STATUS_EDIT.
                if (!selectAll) adapter.selectedRecords.clear()
                if (adapter.data!!.isNotEmpty()) {
                    for (index in 0 until adapter.data!!.size) {
                        adapter.data!![index].status =
                            if (selectAll) RecordInfoBean.STATUS_SELECTED_ALL else RecordInfoBean.STATUS_EDIT
                        val selectedRecords = adapter.selectedRecords
                        if (selectAll && !selectedRecords.contains(adapter.data!![index])) {
                            val recordInfoBean = adapter.data!![index]
                            selectedRecords.add(recordInfoBean)
                        }
                    }
                    // Rebinds every row with payload 2, the same payload that entering and leaving
                    // select mode use.
                    adapter.notifyItemRangeChanged(0, adapter.data!!.size, 2)
                }
            }
            updateSelectTitle()
            updateDeleteState()
        }
        binding.llDeleteLayout.setOnClickListener(this)
        binding.ivSelect.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)

        val systemService = getSystemService(Context.AUDIO_SERVICE)
        audioManager = systemService as AudioManager

        // One player serves every row. startPlaying resets it before each new source, and
        // onDestroy releases it.
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setOnCompletionListener(RecordPlaybackCompletionListener(this))

        vm.copyResult?.observe(this) { records ->
            if (records.isNullOrEmpty()) {
                recordAdapter?.setNewInstance(null)
                recordAdapter?.setEmptyView(R.layout.no_data)
            } else {
                recordAdapter?.setNewInstance(records)
                exitSelectMode()
            }
        }
    }

    override fun getViewBinding(): ActivityRecordListBinding {
        return ActivityRecordListBinding.inflate(this.layoutInflater)
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_delete_layout -> {
                showDeleteDialog(object : TRDialogListener {
                    override fun onLeftButtonClick(dialog: TRDialog) {
                        dialog.cancelDialog()
                    }

                    override fun onRightButtonClick(dialog: TRDialog) {
                        val selectedRecords = recordAdapter?.selectedRecords
                        if (selectedRecords != null) {
                            // Rows go first and files second. Each removed row is reported before
                            // any file is deleted, and a path that is missing or is not a regular
                            // file is skipped.
                            for (index in 0 until selectedRecords.size) {
                                recordAdapter?.data?.remove(selectedRecords[index])
                                report("fm_record_delete_succ", selectedRecords[index], null)
                            }
                            for (index in 0 until selectedRecords.size) {
                                val path = selectedRecords[index].path
                                if (path != null) {
                                    val file = File(path)
                                    if (file.exists() && file.isFile) {
                                        file.delete()
                                    }
                                }
                            }
                            // The selection is cleared only here, inside exitSelectMode, because
                            // both loops above read it.
                            dialog.dismiss()
                            exitSelectMode()
                            // The played record may be among those deleted, so the stop path is
                            // detached from it.
                            currentPosition = null
                            currentRecord = null
                        }
                    }
                })
            }

            R.id.iv_select -> {
                // Entering select mode stops playback first. It also sets the list's bottom margin
                // from CommonUtils.c(54F), which exitSelectMode puts back to 0.
                stopPlaying()
                val layoutParams = binding.rvRecordList.layoutParams as RelativeLayout.LayoutParams
                layoutParams.bottomMargin = CommonUtils.c(54F)
                val adapter = recordAdapter
                if (adapter != null) {
                    adapter.selectMode = 1
                    adapter.notifyItemRangeChanged(0, adapter.data!!.size, 2)
                }
                binding.tvTitle.text = getString(R.string.not_selected)
                binding.ivBack.setImageResource(R.drawable.ic_record_list_back)
                binding.ivSelect.visibility = View.INVISIBLE
                binding.cbSelectAll.visibility = View.VISIBLE
                binding.cbSelectAll.isChecked = false
                binding.llDeleteLayout.visibility = View.VISIBLE

                // The selection is emptied and status 1 is set on every row, so select mode always
                // starts with nothing selected and delete disabled.
                recordAdapter?.selectedRecords?.clear()

                val items = recordAdapter?.data!!
                for (i in items.indices) {
                    items[i].status = 1
                }
                recordAdapter?.notifyDataSetChanged()
                updateDeleteState()
                report("fm_record_edit", null, null)
            }

            R.id.iv_back -> {
                val adapter = recordAdapter
                // Back leaves select mode before it leaves the screen. onBackPressed follows the
                // same rule.
                if (adapter != null && adapter.selectMode == 0) {
                    try {
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    exitSelectMode()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.let {
            // A player that never played a record is still idle, where stop() throws.
            if (it.isPlaying) it.stop()
            it.reset()
            it.release()
        }
        // Focus is given up and the last count is reported for currentRecord. A null record is
        // reported with an empty name.
        audioManager?.abandonAudioFocus(focusChangeListener)
        reportPlayDuration(currentRecord)
        // Clearing the handler stops queued ticks from touching the adapter after the screen is
        // gone.
        progressHandler.removeCallbacksAndMessages(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                16384 -> {
                    // Any selection is dropped, and currentRecord and currentPosition are cleared
                    // so a later stopPlaying resets no row.
                    if (recordAdapter?.selectMode == 1) {
                        exitSelectMode()
                    }
                    currentPosition = null
                    currentRecord = null
                }

                0x5000 -> {
                    KindAction(context = this).i(pendingRecord!!) {
                        exitSelectMode()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        val adapter = recordAdapter
        if (adapter != null && adapter.selectMode == 0) {
            try {
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            exitSelectMode()
        }
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            12288 -> {
                // From Android 13 only the first result must be granted. Below it, both of the
                // first two must be granted, and fewer than two results count as a denial.
                // Example: an empty array is a denial on either path.
                val isPermissionDeny = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    grantResults.getOrNull(0) != PackageManager.PERMISSION_GRANTED
                } else {
                    grantResults.size < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED
                }

                if (isPermissionDeny) {
                    ToastUtils.showToast(this, this.resources.getString(R.string.storage_permissions_message))
                } else {
                    // Playback stops before the system picker for any openable audio file opens,
                    // and read access is granted on the returned URI.
                    stopPlaying()
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "audio/*"
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    startActivityForResult(intent, 0x2000)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Select mode is left on every return and the folder is read again, so files added or
        // removed elsewhere show up.
        exitSelectMode()
        val viewModel = vm
        val dir = recordDir
        // The callable captures these locals rather than the activity's fields.
        val order = cacheHolder
        // Reads the record files off the main thread and hands them to the view model.
        Single.fromCallable {
            val records = ArrayList<RecordInfoBean>()
            // listFiles gives null for a missing or unreadable folder, which leaves the list
            // empty. Subfolders are skipped.
            File(dir).listFiles()?.forEach { file ->
                if (file.isFile) {
                    val record = RecordInfoBean()
                    record.title = file.name
                    record.path = file.absolutePath
                    // Size is kept as the byte count in text. report turns it back through
                    // FmUtils.parseFileSize.
                    record.size = file.length().toString()
                    record.recordTime = file.lastModified()
                    records.add(record)
                }
            }
            records.sortWith(order)
            records
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.copyResult?.postValue(it) }, { it.printStackTrace() })
    }

    // Formats the elapsed play seconds as hours, minutes and seconds.
    @SuppressLint("StringFormat")
    fun formatPlayTime(): String {
        var seconds = playSeconds
        var minutes = 0L
        var hours = 0L
        // Example: 3725 seconds first splits into 62 minutes and 5 seconds, then into 1 hour and 2
        // minutes, passed as hours, minutes and seconds to the format string. Below 60 seconds
        // both splits are skipped.
        if (seconds > 59) {
            minutes = seconds / 60
            seconds %= 60
        }
        if (minutes > 59) {
            hours = minutes / 60
            minutes %= 60
        }
        return String.format(resources.getString(R.string.fm_radio_timer_format_second), hours, minutes, seconds)
    }

    @Suppress("DEPRECATION")
    fun startPlaying(position: Int, recordInfoBean: RecordInfoBean) {
        // The radio player is paused so the radio and a record never sound together.
        if (FmManager.getInstance().player?.isPlaying() == true) {
            FmManager.getInstance().player?.pause()
        }
        playSeconds = 0L
        recordInfoBean.isPlaying = true
        try {
            // reset returns the shared player to idle, so a new source can be set whatever state
            // the last record left it in. An IOException while setting or preparing the source
            // undoes the row's playing flag and returns before focus is taken or the player
            // starts.
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(recordInfoBean.path)
            mediaPlayer?.prepare()
            totalDuration = mediaPlayer?.duration!!.toLong()
        } catch (e: IOException) {
            AppLogUtils.logError("RecordListActivity", "ioException = ${e.message}", true)
            recordInfoBean.isPlaying = false
            return
        }
        // Focus is taken with focusChangeListener, so a later permanent loss stops this record.
        audioManager?.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        mediaPlayer?.start()
        report("fm_record_play", recordInfoBean, position)
        recordAdapter?.data?.set(position, recordInfoBean)
        recordAdapter?.notifyItemChanged(position)
        // Any pending tick is removed before the first is sent, so only one tick chain runs at a
        // time.
        progressHandler.removeMessages(1)
        progressHandler.sendEmptyMessage(1)
        EventBus.getDefault().post(RecordPlayEvent())
    }

    fun resetPlaying(position: Int, recordInfoBean: RecordInfoBean) {
        // Reports before playSeconds is zeroed, because reportPlayDuration reads the count.
        // formatPlayTime then gives the zero time text for the row.
        reportPlayDuration(recordInfoBean)
        progressHandler.removeMessages(1)
        playSeconds = 0L
        recordInfoBean.isPlaying = false
        recordInfoBean.isPause = false
        recordInfoBean.seekBarProgress = 0
        recordInfoBean.currentTime = formatPlayTime()
        recordAdapter?.data?.set(position, recordInfoBean)
        recordAdapter?.notifyItemChanged(position)
    }

    fun pausePlaying(position: Int, recordInfoBean: RecordInfoBean) {
        // Unlike resetPlaying, this keeps playSeconds and the seek bar, so the row still shows
        // where it stopped.
        reportPlayDuration(recordInfoBean)
        progressHandler.removeMessages(1)
        recordInfoBean.isPlaying = false
        recordInfoBean.isPause = true
        recordAdapter?.data?.set(position, recordInfoBean)
        recordAdapter?.notifyItemChanged(position)
    }

    @SuppressLint("StringFormat")
    fun updateSelectTitle() {
        val selectedRecords = recordAdapter?.selectedRecords
        val size = selectedRecords?.size
        // A count of 0 shows not_selected, 1 uses the singular string, and any other count uses
        // the plural string filled with the count.
        if (size != 0) {
            if (size != 1) {
                binding.tvTitle.text = getString(R.string.n_items_selected, size)
            } else {
                binding.tvTitle.text = getString(R.string.n_item_selected, size)
            }
        } else {
            binding.tvTitle.text = getString(R.string.not_selected)
        }
    }

    fun updateDeleteState() {
        val selectedRecords = recordAdapter?.selectedRecords
        // The delete bar is enabled and drawn dark only while at least one record is selected.
        if (!selectedRecords.isNullOrEmpty()) {
            binding.llDeleteLayout.isEnabled = true
            binding.tvDelete.setTextColor(getColor(R.color.c_ff222222))
            binding.ivDelete.setImageResource(R.drawable.ic_icon_history_delete)
        } else {
            binding.llDeleteLayout.isEnabled = false
            binding.tvDelete.setTextColor(getColor(R.color.c_33000000))
            binding.ivDelete.setImageResource(R.drawable.ic_icon_soundrecord_delete_enable)
        }
    }

    fun reportPlayDuration(recordInfoBean: RecordInfoBean?) {
        // The same playSeconds count fills both duration keys, and a null record gets an empty
        // name.
        val map = HashMap<String, String>()
        map["fm_record_name"] = recordInfoBean?.title ?: ""
        map["play_duration"] = playSeconds.toString()
        map["in_fg_play_duration"] = playSeconds.toString()
        AnalyticsReporter.reportEvent("/fm/record_sound", "fm_play", map)
    }

    @SuppressLint("StringFormat")
    fun exitSelectMode() {
        // Undoes what the select icon set up: margin, adapter mode, title, icons and selection.
        val layoutParams = binding.rvRecordList.layoutParams as RelativeLayout.LayoutParams
        layoutParams.bottomMargin = 0
        val adapter = recordAdapter
        if (adapter != null) {
            adapter.selectMode = 0
            adapter.notifyItemRangeChanged(0, adapter.data!!.size, 2)
        }
        binding.tvTitle.text = getString(R.string.record_sound)
        binding.ivBack.setImageResource(R.drawable.ic_record_list_back)
        binding.cbSelectAll.visibility = View.GONE
        binding.llDeleteLayout.visibility = View.GONE
        recordAdapter?.selectedRecords?.clear()
        // The !! needs the adapter and its data, which initView creates, so this must not run
        // before initView.
        val items = recordAdapter?.data!!
        // The select icon is hidden when there is nothing to select.
        binding.ivSelect.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        for (j in 0 until items.size) {
            items[j].status = 0
        }
        // An empty list swaps to the no_data view and skips the full rebind.
        if (items.isEmpty()) {
            recordAdapter?.setNewInstance(null)
            recordAdapter?.setEmptyView(R.layout.no_data)
            return
        }
        recordAdapter?.notifyDataSetChanged()
    }

    /** A row's menu acts on that row alone, so select mode is left first. */
    fun prepareItemMenu() {
        if (recordAdapter?.selectMode == 1) {
            exitSelectMode()
        }
    }

    /** Asks first; once confirmed, DeleteDialogListener deletes the record's file, then its row goes (RecordDeleteAction). */
    fun deleteSelectedRecords(position: Int, record: RecordInfoBean) {
        showDeleteDialog(DeleteDialogListener(record) { RecordDeleteAction(this, record, position, 0).invoke() })
    }

    /** The delete question (cancel, delete) of the selected records and of a row's menu; [listener] hears the answer. */
    private fun showDeleteDialog(listener: TRDialogListener) {
        val trDialogBuilder = TRDialogBuilder()
        trDialogBuilder.message = getString(R.string.confirm_del)
        trDialogBuilder.leftButtonText = getString(com.transsion.baseui.resource.R.string.common_cancel)
        trDialogBuilder.rightButtonText = getString(com.transsion.baseui.resource.R.string.common_delete)
        trDialogBuilder.rightButtonColor = getColor(R.color.c_FF575C)
        // leftButtonColor is given a drawable resource here, while rightButtonColor gets a color.
        trDialogBuilder.leftButtonColor = com.transsion.baseui.resource.R.drawable.bg_common_button
        trDialogBuilder.listener = listener
        trDialogBuilder.build().show(supportFragmentManager, "RecordListActivity")
    }

    fun stopPlaying() {
        val player = mediaPlayer
        if (player != null) {
            // A playing record is stopped and its row reset, and a paused record is only reset. A
            // record that is neither, or a null currentPosition, leaves everything as it is.
            if (player.isPlaying) {
                // stop leaves the player stopped, and the reset in startPlaying makes it usable
                // for the next record.
                player.stop()
                currentRecord?.let { record ->
                    currentPosition?.let {
                        resetPlaying(it, record)
                    }
                }
            } else {
                val record = currentRecord
                if (record != null && record.isPause) {
                    currentPosition?.let {
                        resetPlaying(it, record)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Matches the 0 that initView uses when PARAM_RECORD_TYPE is missing.
         */
        const val DEFAULT_RECORD_TYPE = 0

        @JvmStatic
        fun report(
            moduleName: String,
            recordInfoBean: RecordInfoBean?,
            position: Int?
        ) {
            // module_name is always sent. Position and the record's name, parsed duration and
            // parsed size are added only when given. Example: report("fm_record_edit", null, null)
            // sends module_name alone.
            val map = hashMapOf("module_name" to moduleName)
            if (position != null) {
                map["position"] = position.toString()
            }
            if (recordInfoBean != null) {
                map["fm_record_name"] = recordInfoBean.title ?: ""
                map["fm_record_duration"] = FmUtils.parseDuration(recordInfoBean.duration).toString()
                map["fm_record_file_size"] = FmUtils.parseFileSize(recordInfoBean.size ?: "").toString()
            }
            AnalyticsReporter.reportClick("/fm/record_sound", map)
        }
    }
}
