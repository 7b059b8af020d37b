/*
 * Shows the audio recordings in one directory, plays them one at a time through a single
 * MediaPlayer, and lets the user select, delete, rename, clip, upload or import audio. On every
 * onResume the view model loads the list from recordDir, and its LiveData feeds onRecordsLoaded,
 * which sorts the list newest first and rebinds the adapter while keeping the active row. Playback
 * state is held in playingPosition and currentRecord and in flags on the row bean. The start,
 * pause, resume and reset methods update those flags and the adapter row, while progressHandler
 * ticks once a second to refresh the time and the seek bar. On Android 11 and later, system
 * recordings are renamed or deleted only through a MediaPermissionHelper request, and the work
 * continues in onActivityResult using state saved before the request. Selection mode is an adapter
 * mode entered from the select icon and left on back, after a direct delete, after a granted
 * delete request, and on every onPause.
 */
package com.daldalia.xradio.ugc.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.daldalia.xradio.R
import com.daldalia.xradio.account.FmUserInfo
import com.daldalia.xradio.activity.BasePermissionActivity
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.home.activity.MainActivity
import com.daldalia.xradio.ugc.adapter.RecordListAdapter
import com.daldalia.xradio.ugc.bean.RecordInfoBean
import com.daldalia.xradio.ugc.viewmodel.RecordListActivityViewModel
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.Comparator
import java.util.Optional
import unnamed.AccountManager
import unnamed.AnalyticsManager
import unnamed.AnimAssetCopier
import unnamed.AppLaunchState
import unnamed.BaseDialog
import unnamed.DeviceUtils
import unnamed.FmRecorder
import unnamed.LogUtils2
import unnamed.LoginResultEvent
import unnamed.MediaPermissionHelper
import unnamed.RecordActionHelper
import unnamed.RefreshEvent
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.LoadingDialogBuilder
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import io.reactivex.functions.Consumer

/**
 * mPlayManager, mContext, bindToLifecycle and showPermissionDialog are used here but not declared
 * in this class, so they come from the superclass chain. getLayoutId, initData and initView are
 * overrides that the superclass calls.
 */
class RecordListActivity : BasePermissionActivity(), View.OnClickListener {

    companion object Launcher {
        private const val PARAM_RECORD_TYPE = "PARAM_RECORD_TYPE" // 0 电台录音，1 系统录音
        private const val RECORD_TYPE_FM = 0
        private const val RECORD_TYPE_SYSTEM = 1
        /**
         * MSG_PROGRESS is the Handler message id and is also the payload passed to
         * notifyItemChanged on each progress tick.
         */
        private const val MSG_PROGRESS = 1
        /**
         * The request codes are distinct so that onActivityResult and onRequestPermissionsResult
         * can tell which flow a result belongs to. Delete, rename and add come back through the
         * MediaPermissionHelper requests, and select-document comes back from the file picker.
         */
        private const val REQUEST_CODE_ADD = 4096
        private const val REQUEST_CODE_SELECT_DOCUMENT = 8192
        private const val PERMISSION_REQUEST_CODE = 12288
        private const val REQUEST_CODE_DELETE = 16384
        private const val REQUEST_CODE_RENAME = 20480

        @JvmStatic
        fun newIntent(): Intent {
            return Intent(MainApp.getInstance(), RecordListActivity::class.java).apply {
                putExtra(PARAM_RECORD_TYPE, RECORD_TYPE_SYSTEM)
            }
        }
    }

    private var adapter: RecordListAdapter? = null
    private var viewModel: RecordListActivityViewModel? = null
    private var mediaPlayer: MediaPlayer? = null
    private var currentRecord: RecordInfoBean? = null
    /**
     * playingPosition and currentRecord are set and cleared together. They hold the adapter
     * position and the bean of the row that owns the player, and both are null when no row is
     * active. The progress handler and every playback method read them.
     */
    private var playingPosition: Int? = null
    /**
     * Counts whole seconds played. progressHandler adds one per tick, startPlayback and
     * resetPlayback set it to zero, and onSeekStop sets it to the player position divided by 1000.
     */
    private var elapsedTicks: Long = 0
    /**
     * Set from MediaPlayer.duration after prepare(). It scales between player milliseconds and
     * seek bar progress in both directions.
     */
    private var durationMs: Long = 0
    private var recordDir = ""
    private var recordType = RECORD_TYPE_FM
    private var loadingDialog: BaseDialog? = null
    /**
     * pendingRecord and renamePosition carry the rename target across the Android 11+
     * write-permission request, so that onActivityResult can rename that bean and refresh that
     * row.
     */
    private var pendingRecord: RecordInfoBean? = null
    private var renamePosition = 0
    /**
     * -1 means no album came in the intent. Only a positive id is forwarded to RecordActivity,
     * while clip and upload forward all three album values as they are.
     */
    private var albumId = -1
    private var albumTitle: String? = null
    private var albumUrl: String? = null

    // 选中的音频文件
    private var selectedFile: File? = null

    /**
     * Sorts by recordTime in descending order, newest first: for times 9 and 5 the call returns
     * 9.compareTo(5) > 0, so the record with 9 comes first.
     */
    private val recordTimeComparator = Comparator<RecordInfoBean> { item1, item2 ->
        compareRecordTime(item1, item2)
    }

    private fun compareRecordTime(item1: RecordInfoBean, item2: RecordInfoBean): Int {
        return item2.recordTime.compareTo(item1.recordTime)
    }

    /**
     * Runs on the main looper and reposts itself every second for as long as a row is active.
     * pausePlayback and resetPlayback end the chain by removing pending MSG_PROGRESS messages.
     */
    private val progressHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_PROGRESS) {
                // If no row is active, the method returns without reposting, so the ticking stops
                // by itself.
                val position = playingPosition ?: return
                val record = currentRecord ?: return
                // The time text is formatted before the counter is incremented, so the first tick
                // shows zero seconds and then moves the count to 1.
                record.currentTime = formatElapsed()
                elapsedTicks++
                val playerPosition = mediaPlayer?.currentPosition
                val progressMax = findViewById<SeekBar>(R.id.seek_bar).max
                if (playerPosition != null) {
                    // Scales the player position to the seek bar range. For example, 30000 ms
                    // played of a 120000 ms track with max 100 gives 30000 * 100 / 120000 = 25.
                    val progress = (playerPosition * progressMax / durationMs).toInt()
                    record.seekBarProgress = progress
                }
                adapter?.data?.set(position, record)
                // Passing the MSG_PROGRESS payload lets the adapter do a partial update of the row
                // instead of a full rebind.
                adapter?.notifyItemChanged(position, MSG_PROGRESS)
                sendEmptyMessageDelayed(MSG_PROGRESS, 1000)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_record_list_layout

    /**
     * Called when the view model has copied a picked document into a local file. An empty Optional
     * only closes the loading dialog; a file goes through the same validation and opening path as
     * a directly resolved one.
     */
    private fun onFileCopied(optional: Optional<File>) {
        loadingDialog?.dismiss()
        if (optional.isPresent) {
            selectedFile = optional.get()
            openPendingFile()
        }
    }

    /**
     * Handles taps on the buttons inside a row. c is the adapter position of that row, and
     * activity is always this instance, passed in by initView.
     */
    private fun onRecordChildClick(
        activity: RecordListActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        c: Int
    ) {

        val itemAt = activity.adapter?.getItem(c) as RecordInfoBean?
        val findItem: RecordInfoBean? = itemAt
        when (view.id) {
            R.id.iv_play -> {
                AnalyticsManager.getInstance().reportPlayClick()
                if (findItem != null) {
                    // handled stays false when nothing is active, so the fallback below starts the
                    // tapped row fresh. The other branches cover three cases: a different row,
                    // which stops the old one and switches; the same row while playing, which
                    // pauses; and the same row while stopped, which resumes if paused and
                    // otherwise restarts.
                    var handled = false
                    val e = activity.playingPosition
                    val record = activity.currentRecord
                    if (e != null && record != null) {
                        val it = activity.playingPosition
                        // e is already known to be non-null here, so this branch is taken exactly
                        // when the tapped row differs from the active one.
                        if (it == null || it != c) {
                            if (record.isPlaying || record.isPause) {
                                // The old row is reset before its player is stopped, so its UI
                                // shows zero progress before the new source is loaded into the
                                // same player.
                                activity.resetPlayback(e, record)
                                activity.mediaPlayer?.stop()
                            }
                            activity.playingPosition = c
                            activity.currentRecord = findItem
                            activity.startPlayback(c, findItem)
                            handled = true
                        } else if (record.isPlaying) {
                            activity.pausePlayback(e, record)
                            // pausePlayback only updates the row and stops ticking; the player
                            // itself is paused here. handled is true whenever the player exists,
                            // because the safe call yields Unit rather than null.
                            handled = activity.mediaPlayer?.pause() != null
                        } else {
                            if (record.isPause) {
                                activity.resumePlayback(e, record)
                            } else {
                                activity.startPlayback(e, record)
                            }
                            handled = true
                        }
                    }
                    // This fallback also runs if the pause branch found no player, so the tapped
                    // row is started instead.
                    if (!handled) {
                        activity.playingPosition = c
                        activity.currentRecord = findItem
                        activity.startPlayback(c, findItem)
                    }
                }
            }
            R.id.iv_clip -> {
                // Local playback and the app's own player are both stopped before the clip screen
                // opens, so no audio keeps running over the editor.
                activity.stopPlayback()
                if (activity.mPlayManager.isPlaying()) {
                    val stopPlayStatInfo = AnalyticsInfo()
                    activity.mPlayManager.stop(stopPlayStatInfo)
                }
                // Clipping needs an account. Without one, only the login flow starts, although the
                // click is still reported below.
                if (AccountManager.isLoggedIn()) {
                    val intent = Intent(activity, AudioClipActivity::class.java)
                    val path = findItem?.path
                    intent.putExtra("audio_path", path)
                    intent.putExtra("album_id", activity.albumId)
                    intent.putExtra("album_title", activity.albumTitle)
                    intent.putExtra("album_url", activity.albumUrl)
                    activity.startActivity(intent)
                } else {
                    activity.login()
                }
                AnalyticsManager.getInstance().reportClipClick()
            }
            // Upload opens the same info screen as an imported file does, but with
            // from_file_manager false and with the album extras attached.
            R.id.iv_upload -> {
                activity.stopPlayback()
                AnalyticsManager.getInstance().reportUploadClick()
                val intent = Intent(activity, RecordInfoActivity::class.java)
                val path = findItem?.path
                intent.putExtra("content_audio_path", path)
                intent.putExtra("from_file_manager", false)
                intent.putExtra("album_id", activity.albumId)
                intent.putExtra("album_title", activity.albumTitle)
                intent.putExtra("album_url", activity.albumUrl)
                activity.startActivity(intent)
            }
            // Toggles one checkbox, then updates the delete button, the title count and the
            // select-all box so that all three match the adapter's selection.
            R.id.cb_select -> {
                activity.adapter?.toggleSelection(c)
                activity.updateDeleteButton()
                activity.updateTitle()
                findViewById<CheckBox>(R.id.cb_select_all).isChecked =
                    activity.adapter?.isAllSelected() ?: false
            }
            // The menu path stops playback first, so rename and delete never act on a row that is
            // still playing. It returns without showing a menu if the view model is missing.
            R.id.iv_menu -> {
                activity.stopPlayback()
                val vm = activity.viewModel ?: return
                // This local currentRecord shadows the activity field. onDelete therefore deletes
                // the row the menu was opened for, not whichever record was playing.
                val currentRecord = findItem
                vm.showMoreMenu(
                    view,
                    findItem,
                    activity,
                    object : RecordActionHelper.ActionCallback {

                        // 点击重命名
                        override fun onRename(recordItem: RecordInfoBean) {
                            // Saved before any permission request, because on Android 11+ the
                            // rename finishes later in onActivityResult.
                            activity.pendingRecord = recordItem
                            activity.renamePosition = c

                            AnalyticsManager.getInstance().reportRenameClick()

                            // System recordings on Android 11+ cannot be renamed in place. The
                            // write request is sent with REQUEST_CODE_RENAME, and only a RESULT_OK
                            // reply carries on to the rename. A record without a path stops here.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity.recordType == RECORD_TYPE_SYSTEM) {
                                // Android 11+ 处理系统录音
                                val recordPath = recordItem.path ?: return
                                val uri = AnimAssetCopier.getUriFromPath(recordPath, activity.mContext)
                                MediaPermissionHelper.requestWrite(activity, listOf(uri), REQUEST_CODE_RENAME)
                            } else {
                                // Android 10及以下版本或者FM录音直接处理
                                val recordHelper = RecordActionHelper(this@RecordListActivity)
                                // The callback replaces the bean at the row position captured when
                                // the menu was opened and redraws that one row.
                                recordHelper.renameRecord(recordItem) { recordItem ->
                                    activity.adapter?.data?.set(c, recordItem)
                                    activity.adapter?.notifyItemChanged(c)
                                }
                            }
                        }

                        override fun onDelete() {
                            AnalyticsManager.getInstance().reportDeleteClick()

                            // On Android 11+ a system recording is deleted through the system
                            // request. The list is not changed here: onActivityResult only clears
                            // the playback fields, and the reload in onResume, which follows the
                            // activity result, refreshes the rows.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                                activity.recordType == RECORD_TYPE_SYSTEM
                            ) {
                                // Android 11+ 处理系统录音 直接系统权限删除
                                val recordPath = currentRecord?.path ?: return
                                val uri = AnimAssetCopier.getUriFromPath(recordPath, activity.mContext)
                                MediaPermissionHelper.requestDelete(activity, listOf(uri), REQUEST_CODE_DELETE)
                            } else {
                                // Android 10及以下版本或者FM录音直接处理
                                val recordHelper = RecordActionHelper(activity)
                                // The callback removes the bean from the adapter data, then either
                                // shows the empty view or redraws everything, and finally forgets
                                // the active row, since positions may have shifted.
                                recordHelper.deleteRecord(currentRecord!!) {
                                    activity.adapter?.data?.remove(currentRecord)
                                    if (activity.adapter?.data?.isEmpty() == true) {
                                        activity.adapter?.setList(null)
                                        activity.adapter?.setEmptyView(R.layout.no_data)
                                    } else {
                                        activity.adapter?.notifyDataSetChanged()
                                    }
                                    activity.playingPosition = null
                                    activity.currentRecord = null
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Works as a toggle. If fewer rows are selected than the adapter counts, every row gets status
     * 2 and is put into the selection; otherwise every row gets status 1 and the selection is
     * cleared.
     */
    private fun onSelectAllClick(activity: RecordListActivity, view: View) {
        val data = activity.adapter?.data!!
        if ((activity.adapter?.getSelectedRecords()
                    ?.size ?: 0) < (activity.adapter?.itemCount ?: 0)
        ) {
            for (i in 0 until (data as List<RecordInfoBean>).size) {
                (data as List<RecordInfoBean>)[i].status = 2
            }
            // The selection list is cleared before addAll, so a row that was already selected is
            // not added a second time.
            activity.adapter?.getSelectedRecords()?.clear()
            activity.adapter?.getSelectedRecords()?.addAll(data)
        } else {
            for (i in (data as List<RecordInfoBean>).indices) {
                (data as List<RecordInfoBean>)[i].status = 1
            }
            activity.adapter?.getSelectedRecords()?.clear()
        }
        // A full redraw is needed because every row's status changed. The title and delete button
        // are then updated from the new selection size.
        activity.adapter?.notifyDataSetChanged()
        activity.updateDeleteButton()
        activity.updateTitle()
    }

    /**
     * Copy failures only close the dialog and log the message; the user sees no toast from this
     * path.
     */
    private fun onFileCopyFailed(e: Throwable) {
        loadingDialog?.dismiss()
        LogUtils2.e("RecordListActivity", e.message)
    }

    /**
     * Reached through the MediaPlayer completion listener. The row is reset, but playingPosition
     * and currentRecord stay set, so the next tap on that row finds it neither playing nor paused
     * and restarts it from the beginning.
     */
    private fun onPlaybackCompleted(player: MediaPlayer) {
        val position = playingPosition
        if (position != null && currentRecord != null) {
            resetPlayback(position, currentRecord!!)
        }
    }

    /**
     * Sorts the list in place before it is shown. Positions may have changed, so the active row is
     * looked up again by path; if it is gone, playback stops and the row is forgotten.
     */
    private fun onRecordsLoaded(list: List<RecordInfoBean>) {
        val active = currentRecord
        // Only a row that is playing or paused is carried over. A finished or idle row is dropped,
        // and stopPlayback clears the old row's state.
        val kept = if (active != null && (active.isPlaying || active.isPause)) active else null
        if (kept == null || list.none { it.path == kept.path }) {
            // Called before the adapter gets the new list, so resetPlayback writes into the old
            // data at the old position, which is still valid at this point.
            stopPlayback()
        }
        if (list.isEmpty()) {
            findViewById<ImageView?>(R.id.iv_select)?.visibility = View.GONE
            adapter?.setList(null)
            adapter?.setEmptyView(R.layout.no_data)
        } else {
            findViewById<ImageView?>(R.id.iv_select)?.visibility = View.VISIBLE
            // Sorting happens before the path lookup below, so the index found matches the
            // displayed order.
            Collections.sort(list, recordTimeComparator)
            adapter?.setList(list)
        }
        // The fields are cleared first and set again only if the kept row is still in the new
        // list. Otherwise the handler finds a null position and stops.
        playingPosition = null
        currentRecord = null
        val index = if (kept != null) list.indexOfFirst { it.path == kept.path } else -1
        if (kept != null && index >= 0) {
            // The new list holds fresh beans, so the playing, paused, progress and time state is
            // copied over from the old bean, and the handler goes on updating the new one.
            list[index].isPlaying = kept.isPlaying
            list[index].isPause = kept.isPause
            list[index].seekBarProgress = kept.seekBarProgress
            list[index].currentTime = kept.currentTime
            playingPosition = index
            currentRecord = list[index]
            adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Outside selection mode, a tap on a row does nothing here; playback starts only from the play
     * button.
     */
    private fun onRecordItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 仅在选择模式下点击条目切换选中状态
        if (this.adapter?.getSelectMode() != 0) {
            this.adapter?.toggleSelection(position)
            updateDeleteButton()
            updateTitle()
            findViewById<CheckBox>(R.id.cb_select_all).isChecked =
                this.adapter?.isAllSelected() ?: false
        }
    }

    /**
     * Called from the select icon after playback has stopped. It lifts the list 54dp so the delete
     * bar does not cover the last row, switches the adapter to mode 1 and turns the back icon into
     * a delete-styled icon.
     */
    @SuppressLint("CheckResult", "NotifyDataSetChanged", "StringFormatMatches")
    fun enterSelectionMode() {
        (findViewById<RecyclerView>(R.id.rv_record_list).layoutParams as RelativeLayout.LayoutParams).bottomMargin =
            DeviceUtils.dp2px(54)
        adapter?.setSelectMode(1)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.not_selected)
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_delete)
        findViewById<ImageView>(R.id.iv_select).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_folder).visibility = View.GONE
        findViewById<CheckBox>(R.id.cb_select_all).apply {
            visibility = View.VISIBLE
            isChecked = false
        }
        findViewById<ImageView>(R.id.iv_start_record).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_delete_layout).visibility = View.VISIBLE
        // The selection starts empty on each entry, and every row is set to status 1, the
        // unselected state that clearing select-all also uses.
        adapter?.getSelectedRecords()?.clear()
        val data = adapter?.data!!
        for (i in 0 until (data as List<RecordInfoBean>).size) {
            (data as List<RecordInfoBean>)[i].status = 1
        }
        adapter?.notifyDataSetChanged()
        updateDeleteButton()
    }

    /**
     * Undoes enterSelectionMode and puts every row back to status 0. It runs from back, after a
     * direct delete, after a granted delete request and on every onPause, so leaving the screen
     * always drops the selection.
     */
    @SuppressLint("CheckResult", "NotifyDataSetChanged")
    fun exitSelectionMode() {
        (findViewById<RecyclerView>(R.id.rv_record_list).layoutParams as RelativeLayout.LayoutParams).bottomMargin =
            0
        adapter?.setSelectMode(0)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.record_sound)
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_back)
        findViewById<ImageView>(R.id.iv_folder).apply {
            // The folder and record icons come back only for the FM list; the system list never
            // shows them.
            visibility =
                if (recordType == RECORD_TYPE_FM) View.VISIBLE else View.GONE
        }
        findViewById<CheckBox>(R.id.cb_select_all).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_start_record).visibility =
            if (recordType == RECORD_TYPE_FM) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_delete_layout).visibility = View.GONE
        adapter?.getSelectedRecords()?.clear()
        val data = adapter?.data!!
        // The select icon stays hidden while the list is empty, because there is nothing to
        // select.
        findViewById<ImageView>(R.id.iv_select).visibility =
            if (!data.isNullOrEmpty()) View.VISIBLE else View.GONE
        for (i in 0 until data.size) {
            (data[i] as RecordInfoBean).status = 0
        }
        // Rows may have been removed just before this call, so an empty list gets the no-data view
        // instead of a plain redraw.
        if (data.isEmpty()) {
            adapter?.setList(null)
            adapter?.setEmptyView(R.layout.no_data)
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Confirms deletion of the selected rows. On Android 11+ system recordings are handed to the
     * system delete request with one URI per selected record. Otherwise the rows are removed from
     * the adapter, the view model deletes the records, and selection mode ends.
     */
    fun showDeleteDialog() {
        BaseDialog.Builder(this)
            .setMessage(R.string.confirm_del)
            .setPositiveButton(R.string.button_delete) { dialogInterface, i ->
                val selectedRecords = adapter?.getSelectedRecords()
                // 如果选中的数据不为空，则执行删除操作
                if (selectedRecords != null) {
                    // 如果是 Android 11+ (API 30) 并且当前是系统录音
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && recordType == RECORD_TYPE_SYSTEM) {
                        // The system request is sent with all the URIs in one call, so it covers
                        // the whole selection at once. Selection mode stays on until
                        // onActivityResult sees RESULT_OK.
                        val uris = mutableListOf<Uri>()
                        // 获取选中文件的 URI
                        for (record in selectedRecords) {
                            val uri = AnimAssetCopier.getUriFromPath(record.path, mContext)  // 获取文件的 URI
                            uris.add(uri)
                        }

                        // 请求删除权限
                        MediaPermissionHelper.requestDelete(this, uris, REQUEST_CODE_DELETE)

                        // 删除权限请求后直接消失弹窗
                        dialogInterface.dismiss()
                    } else {
                        // Android 10及以下版本或者FM录音直接处理
                        for (i2 in 0 until selectedRecords.size) {
                            // 从列表中删除选中的项
                            adapter?.data?.remove(selectedRecords[i2])
                        }

                        // The rows are removed from the adapter before exitSelectionMode, so its
                        // redraw or empty view reflects the deletion.
                        viewModel?.deleteRecords(selectedRecords)
                        // 删除后直接消失弹窗
                        dialogInterface.dismiss()
                        // Playback was already stopped when selection mode began, so the
                        // active-row fields are simply forgotten.
                        exitSelectionMode()
                        playingPosition = null
                        currentRecord = null
                    }
                }
            }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
            .also { dialog ->
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(MainApp.getInstance().getColor(R.color.c_FF575C))
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(getColor(R.color.os_text_secondary_color))
                // The dialog is widened to the screen width minus 16dp, so it leaves an 8dp gap on
                // each side.
                val window = dialog.window ?: return@also
                val attributes = window.attributes
                attributes.width =
                    ScreenUtils.getScreenWidth(mContext) - DeviceUtils.dp2px(16)
                window.attributes = attributes
            }
    }

    /**
     * Ends playback and clears the active row's UI state. A playing player is stopped; a paused
     * one is left as it is and only its row is reset; with no player or no active row, nothing
     * changes. The fields keep pointing at the row.
     */
    fun stopPlayback() {
        val player = mediaPlayer ?: return
        if (player.isPlaying) {
            player.stop()
            val record = currentRecord ?: return
            val pos = playingPosition ?: return
            resetPlayback(pos, record)
        } else {
            val record = currentRecord ?: return
            if (record.isPause) {
                val pos2 = playingPosition ?: return
                resetPlayback(pos2, record)
            }
        }
    }

    /**
     * Stops the progress ticks and marks the row paused. The caller must pause the MediaPlayer
     * itself, as the play-button handler does.
     */
    fun pausePlayback(pos: Int, item: RecordInfoBean) {
        progressHandler.removeMessages(MSG_PROGRESS)
        item.isPlaying = false
        item.isPause = true
        adapter?.data?.set(pos, item)
        adapter?.notifyItemChanged(pos)
    }

    /**
     * Loads and starts the row's file from the beginning, synchronously on the main thread. The
     * app's own player is stopped first so the two never play at once.
     */
    fun startPlayback(pos: Int, item: RecordInfoBean) {
        if (mPlayManager.isPlaying()) {
            mPlayManager.stop(AnalyticsInfo())
        }
        elapsedTicks = 0L
        item.isPlaying = true
        try {
            // reset() returns the player to its idle state so that a new data source can be set,
            // even if it was playing or had just finished.
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(item.path)
            mediaPlayer?.prepare()
            durationMs = mediaPlayer?.duration?.toLong()!!
        } catch (e: IOException) {
            LogUtils2.d("RecordListActivity", "ioException = " + e.message)
            // If the file cannot be opened, the row's UI is reset and nothing starts. The
            // active-row fields still point at this row.
            resetPlayback(pos, item)
            return
        }
        mediaPlayer?.start()
        adapter?.data?.set(pos, item)
        adapter?.notifyItemChanged(pos)
        // Any queued tick is removed before sending a new one, so only one chain of per-second
        // updates runs.
        progressHandler.removeMessages(MSG_PROGRESS)
        progressHandler.sendEmptyMessage(MSG_PROGRESS)
        EventBus.getDefault().post(RefreshEvent())
    }

    /**
     * Continues from the paused position. elapsedTicks is not reset, so the time display carries
     * on from where the pause left it.
     */
    fun resumePlayback(pos: Int, item: RecordInfoBean) {
        if (mPlayManager.isPlaying()) {
            mPlayManager.stop(AnalyticsInfo())
        }
        item.isPlaying = true
        item.isPause = false
        mediaPlayer?.start()
        adapter?.data?.set(pos, item)
        adapter?.notifyItemChanged(pos)
        progressHandler.removeMessages(MSG_PROGRESS)
        progressHandler.sendEmptyMessage(MSG_PROGRESS)
    }

    /**
     * Returns a row to its idle look: not playing, not paused, progress 0 and a zero time.
     * elapsedTicks is cleared before formatElapsed so the text shows zero.
     */
    fun resetPlayback(pos: Int, item: RecordInfoBean) {
        progressHandler.removeMessages(MSG_PROGRESS)
        elapsedTicks = 0L
        item.isPlaying = false
        item.isPause = false
        item.seekBarProgress = 0
        item.currentTime = formatElapsed()
        adapter?.data?.set(pos, item)
        adapter?.notifyItemChanged(pos)
    }

    /**
     * Creates the view model and the single player used for every row. It observes the record
     * list, which onResume refreshes.
     */
    override fun initData() {
        viewModel = ViewModelProvider(this).get(RecordListActivityViewModel::class.java)
        mediaPlayer = MediaPlayer().apply {
            setOnCompletionListener { player -> onPlaybackCompleted(player) }
        }
        // Each emission replaces the whole list through onRecordsLoaded, which also carries the
        // active row over.
        viewModel?.records?.observe(this) { values -> onRecordsLoaded(values) }
    }

    @SuppressLint("CheckResult", "NotifyDataSetChanged", "StringFormatMatches")
    override fun initView() {
        intent?.let { intent ->
            recordType = intent.getIntExtra(PARAM_RECORD_TYPE, RECORD_TYPE_FM)
            albumId = intent.getIntExtra("albumId", -1)
            albumTitle = intent.getStringExtra("albumTitle")
            albumUrl = intent.getStringExtra("albumUrl")
        }
        AnalyticsManager.getInstance().reportRecordListShow()
        // FM recordings are read from the app's external Music folder under Record/FM; system
        // recordings come from the recorder's own directory.
        val baseDir = if (recordType == RECORD_TYPE_FM) {
            val filesDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
            filesDir?.absolutePath + "/Record/FM/"
        } else {
            FmRecorder.getRadioRecordDir()
        }
        recordDir = baseDir
        findViewById<RecyclerView>(R.id.rv_record_list).layoutManager = LinearLayoutManager(this)
        adapter =
            RecordListAdapter(R.layout.record_item_layout, recordType, object : RecordListAdapter.SeekListener {
                override fun onSeekStop(progress: Int?, max: Int?) {
                    if (progress != null && max != null) {
                        // Converts the dragged progress back to milliseconds. For a 120000 ms
                        // track, progress 50 of 100 seeks to 60000 ms, and the tick count becomes
                        // 60000 / 1000 = 60 seconds.
                        mediaPlayer?.seekTo((durationMs * progress / max).toInt())
                        val musicDuration = mediaPlayer?.currentPosition?.toLong()!!
                        elapsedTicks = (musicDuration / 1000)
                    }
                }
            })
        findViewById<RecyclerView>(R.id.rv_record_list).adapter = adapter
        // A skeleton view stands in as the empty view until the first load replaces it with rows
        // or the no-data layout.
        adapter?.setEmptyView(RvLoadingView(this, R.layout.layout_skeleton_screen_show_category, 1))

        val activity = this
        adapter?.setOnItemClickListener { adapter, view, i -> onRecordItemClick(adapter, view, i) }
        adapter?.setOnItemChildClickListener { adapter, view, i ->
            onRecordChildClick(
                activity,
                adapter,
                view,
                i
            )
        }
        findViewById<CheckBox>(R.id.cb_select_all).setOnClickListener { view ->
            onSelectAllClick(
                activity,
                view
            )
        }
        findViewById<LinearLayout>(R.id.ll_delete_layout).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_select).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_start_record).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_folder).setOnClickListener(this)
        // The folder picker and the start-record icon are shown only for the FM list.
        findViewById<ImageView>(R.id.iv_folder).visibility =
            if (recordType == RECORD_TYPE_FM) View.VISIBLE else View.GONE

        findViewById<ImageView>(R.id.iv_start_record).visibility =
            if (recordType == RECORD_TYPE_FM) View.VISIBLE else View.GONE

    }

    /**
     * Shows how many rows are selected: 0 shows the not-selected text, 1 uses the singular string,
     * and every other count uses the plural string with the number.
     */
    fun updateTitle() {
        val selectedCount = adapter?.getSelectedCount()
        if (selectedCount == null || selectedCount != 0) {
            if (selectedCount == null || selectedCount != 1) {
                findViewById<TextView>(R.id.tv_title).text =
                    getString(R.string.n_items_selected, selectedCount)
            } else {
                findViewById<TextView>(R.id.tv_title).text =
                    getString(R.string.n_item_selected, selectedCount)
            }
        } else {
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.not_selected)
        }
    }

    override fun needLocationPermission(): Boolean = false

    /**
     * Only RESULT_OK replies are handled, so a denied or cancelled request leaves all state as it
     * was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_RENAME -> {
                    // 权限请求成功，调用重命名操作
                    val recordHelper = RecordActionHelper(this)
                    // Uses the record and position saved in onRename before the write request.
                    recordHelper.renameRecord(pendingRecord!!) { recordItem ->
                        adapter?.data?.set(renamePosition, recordItem)
                        adapter?.notifyItemChanged(renamePosition)
                    }
                }
                // The system has already deleted the files. Selection mode is closed if it was on,
                // and the active row is forgotten; the list is reloaded in onResume.
                REQUEST_CODE_DELETE -> {
                    // 系统删除请求已完成
                    if (null != adapter && adapter!!.getSelectMode() == 1) {
                        // 退出选择模式
                        exitSelectionMode()
                    }
                    playingPosition = null
                    currentRecord = null
                }
                // Reached after the Android 11+ write request for a picked file. selectedFile was
                // set when the document came back.
                REQUEST_CODE_ADD -> {
                    // 权限请求成功，处理选中的本地音频文件
                    openPendingFile()
                }
                REQUEST_CODE_SELECT_DOCUMENT -> {
                    if (data != null && data.data != null) {
                        val uri = data.data ?: return
                        // 获取文件路径
                        selectedFile = AnimAssetCopier.getFileFromUri(this, uri)
                        var processed = false
                        selectedFile?.let { file ->
                            LogUtils2.d("RecordListActivity", "audioPath:" + file.absolutePath)
                            // 获取文件的 URI
                            val fileUri = AnimAssetCopier.getUriFromPath(file.absolutePath, this)

                            // On Android 11+ opening waits for the write grant, which comes back
                            // as REQUEST_CODE_ADD; on older versions the file is validated and
                            // opened right away.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // Android 11 及以上版本需要权限请求
                                MediaPermissionHelper.requestWrite(
                                    this,
                                    listOf(fileUri),
                                    REQUEST_CODE_ADD
                                )
                            } else {
                                //Android 10 及以下，选中音频文件后处理
                                openPendingFile()
                            }
                            processed = true
                        }
                        if (!processed) {
                            copyUriToCache(uri)
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Routes clicks by view id through the nested checks: delete bar, start record, select icon,
     * back, and folder. Any other id does nothing.
     */
    override fun onClick(v: View?) {
        val id: Int? = v?.id
        if (id == null || id != R.id.ll_delete_layout) {
            if (id == null || id != R.id.iv_start_record) {
                if (id == null || id != R.id.iv_select) {
                    if (id == null || id != R.id.iv_back) {
                        if (id != null && id == R.id.iv_folder) {
                            // The folder picker needs READ_MEDIA_AUDIO on Android 13+ and read and
                            // write storage below it. If the permission is missing, the request is
                            // sent and the method returns; onRequestPermissionsResult then opens
                            // the picker.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // Android 13 及以上版本
                                if (!MediaPermissionHelper.hasAudioPermission(this)) {
                                    // 如果没有权限，请求权限
                                    MediaPermissionHelper.requestPermissions(
                                        this,
                                        arrayOf(android.Manifest.permission.READ_MEDIA_AUDIO),
                                        PERMISSION_REQUEST_CODE
                                    )
                                    return
                                }
                            } else {
                                // Android 12 及以下版本
                                if (!MediaPermissionHelper.hasStoragePermission(this)) {
                                    MediaPermissionHelper.requestPermissions(
                                        this,
                                        arrayOf(
                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            android.Manifest.permission.READ_EXTERNAL_STORAGE
                                        ),
                                        PERMISSION_REQUEST_CODE
                                    )
                                    return
                                }
                            }
                            // 已有权限，打开文件选择器
                            openFilePicker()
                        }
                    } else {
                        handleBack()
                    }
                } else {
                    // Playback stops before selection mode begins, so no row is playing while rows
                    // can be deleted.
                    stopPlayback()
                    enterSelectionMode()
                }
            } else {
                // Before the recorder screen opens, the app's player and the list's own player are
                // both stopped.
                AnalyticsManager.getInstance().reportStartRecordClick()
                if (mPlayManager.isPlaying()) {
                    val infoClass = AnalyticsInfo()
                    mPlayManager.stop(infoClass)
                }
                stopPlayback()
                val intent = Intent(this, RecordActivity::class.java)
                // Album extras are forwarded only for a real album id; the -1 default sends none.
                if (albumId > 0) {
                    intent.putExtra("albumId", albumId)
                    intent.putExtra("albumTitle", albumTitle)
                    intent.putExtra("albumUrl", albumUrl)
                }
                startActivity(intent)
            }
        } else {
            showDeleteDialog()
        }
    }

    /**
     * Back first leaves selection mode. Outside it, the screen finishes, or, if it is the only
     * tracked activity, starts MainActivity as a fresh task, so that back does not close the app.
     */
    private fun handleBack() {
        if (adapter?.getSelectMode() == 0) {
            try {
                if (AppLaunchState.getActivityCount() == 1) {
                    val intent = Intent().apply {
                        setClass(this@RecordListActivity, MainActivity::class.java)
                        // CLEAR_TASK together with NEW_TASK removes this activity along with the
                        // rest of the task.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                } else {
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            exitSelectionMode()
        }
    }

    /**
     * Frees the player and stops the progress chain, so no tick runs after the player has been
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        val player = mediaPlayer
        if (player != null) {
            // A player that never started a recording is still idle, where stop() throws.
            if (player.isPlaying) player.stop()
            player.reset()
            player.release()
        }
        progressHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Selection mode does not survive leaving the screen, because onResume reloads the list
     * anyway.
     */
    override fun onPause() {
        super.onPause()
        exitSelectionMode()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // 处理不同版本的权限检查逻辑
            val granted = when {
                // The grant results are checked by position, in the order the permissions were
                // requested in onClick: one audio permission on Android 13+, and write then read
                // below.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    // Android 13及以上只需要音频权限
                    grantResults.isNotEmpty() &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED
                }

                else -> {
                    // Android 12及以下需要读写权限
                    grantResults.size >= 2 &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED
                }
            }

            // A denial shows the storage permission dialog; a grant opens the picker that the
            // folder tap asked for.
            if (!granted) {
                // 权限被拒绝
                showPermissionDialog(getResources().getString(R.string.storage_permissions_message), false)
            } else {
                // 权限已授予，打开文件选择器
                openFilePicker()
            }
        }
    }

    /**
     * Reloads the directory every time the screen is shown, including after returning from
     * recording, clipping, uploading or a system delete, so changes made elsewhere appear.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.loadRecordList(recordDir, this)
    }

    // 打开文件选择器
    private fun openFilePicker() {
        // 停止当前播放
        stopPlayback()
        // Asks for any openable audio document, and the result comes back as
        // REQUEST_CODE_SELECT_DOCUMENT.
        AnalyticsManager.getInstance().reportFolderClick()
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "audio/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_DOCUMENT)
    }

    /**
     * Starts the account login and broadcasts the outcome on EventBus as a LoginResultEvent:
     * success carries the user info, while failure and cancel both send false. Failure also shows
     * a network error toast.
     */
    private fun login() {
        AccountManager.login(this, object : AccountManager.LoginCallback {
            override fun onFailure(errorCode: Int, errorMessage: String) {
                ToastUtils.show(getString(R.string.net_error))
                val login = LoginResultEvent(false, null)
                EventBus.getDefault().post(login)
            }

            override fun onSuccess(fmUserInfo: FmUserInfo) {
                val login = LoginResultEvent(true, fmUserInfo)
                EventBus.getDefault().post(login)
            }

            override fun onCancel() {
                val login = LoginResultEvent(false, null)
                EventBus.getDefault().post(login)
            }
        })
    }

    // 在选择文件后调用此方法
    private fun openPendingFile() {
        // Does nothing when no file is pending. Otherwise it opens the info screen for an imported
        // file only after isValidAudioFile accepts it; each rejection shows its own toast.
        selectedFile?.let { file ->
            if (isValidAudioFile(file)) {
                val intent = Intent(this, RecordInfoActivity::class.java).apply {
                    putExtra("content_audio_path", file.absolutePath)
                    putExtra("from_file_manager", true)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * The delete bar is enabled only while at least one row is selected; its text colour and icon
     * switch to match.
     */
    private fun updateDeleteButton() {
        if (adapter?.getSelectedRecords()
                .isNullOrEmpty()
        ) {
            findViewById<LinearLayout>(R.id.ll_delete_layout).isEnabled = false
            findViewById<TextView>(R.id.btn_delete).setTextColor(getColor(R.color.c_33000000))
            findViewById<ImageView>(R.id.iv_delete).setImageResource(R.drawable.ic_icon_soundrecord_delete_enable)
        } else {
            findViewById<LinearLayout>(R.id.ll_delete_layout).isEnabled = true
            findViewById<TextView>(R.id.btn_delete).setTextColor(getColor(R.color.c_ff222222))
            findViewById<ImageView>(R.id.iv_delete).setImageResource(R.drawable.ic_icon_history_delete)
        }
    }

    /**
     * The checks run in order and the first failure wins: unsupported format, then a size outside
     * 1 byte to 400 * 1024 * 1024 = 419430400 bytes, then the duration tests.
     */
    private fun isValidAudioFile(file: File): Boolean {
        val isValid = AnimAssetCopier.isSupportedAudio(file)
        val fileSize = AnimAssetCopier.getFileSize(file)
        val duration = AnimAssetCopier.getAudioDuration(file.absolutePath)
        when {
            !isValid -> {
                ToastUtils.show(getString(R.string.unsupported_format))
                return false
            }

            fileSize <= 0 || fileSize > 400 * 1024 * 1024 -> {
                ToastUtils.show(getString(R.string.file_too_large))
                return false
            }

            // A duration from 1 to 30000 inclusive is rejected with the select-right-time message,
            // and exactly 0 with the parse-error message. Negative values and anything above 30000
            // pass.
            duration in 1..30000 -> {
                ToastUtils.show(getString(R.string.select_right_time_audio))
                return false
            }

            duration == 0L -> {
                ToastUtils.show(getString(R.string.audio_parse_error))
                return false
            }

            else -> return true
        }
    }

    /**
     * Shows a loading dialog and asks the view model for a local copy of the picked URI on the io
     * scheduler. bindToLifecycle ties the subscription to the activity lifecycle, and the result
     * goes to onFileCopied or onFileCopyFailed.
     */
    @SuppressLint("CheckResult")
    private fun copyUriToCache(uri: Uri) {
        loadingDialog = LoadingDialogBuilder(this)
            .setMessage("Copying file to cacheDir")
            .build()
        loadingDialog?.show()
        viewModel?.resolveFile(uri)
            ?.compose(bindToLifecycle())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(Consumer { optional ->
                onFileCopied(
                    optional
                )
            }, Consumer { throwable ->
                onFileCopyFailed(throwable)
            })
    }

    /**
     * Turns elapsedTicks, a count of seconds, into hours, minutes and seconds for the
     * timer_format_second string. For example, 3725 gives 62 minutes and 5 seconds, then 1 hour
     * and 2 minutes, so the arguments are 1, 2 and 5.
     */
    private fun formatElapsed(): String {
        var secondElapsed: Long = 0
        var minuteElapsed: Long = 0
        var hourElapsed: Long = 0

        var remaining = elapsedTicks

        // Under 60 the value is left entirely as seconds and minutes stay 0; the hour split below
        // runs only once minutes pass 59.
        if (remaining > 59) {
            minuteElapsed = remaining / 60
            remaining %= 60
        }

        if (minuteElapsed > 59) {
            hourElapsed = minuteElapsed / 60
            minuteElapsed %= 60
        }

        secondElapsed = remaining % 60

        val resources = resources
        val format = resources.getString(R.string.timer_format_second)
        val outputText = java.lang.String.format(
            format,
            hourElapsed,
            minuteElapsed,
            secondElapsed
        )

        return outputText
    }
}
