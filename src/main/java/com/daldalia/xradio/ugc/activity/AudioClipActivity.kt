/*
 * Edits one recorded audio file: initData loads its waveform, the toolbar splits, deletes, undoes
 * and redoes through the shared AudioClipManager, and a horizontal list offers background music
 * that can be previewed, downloaded or imported from the device. One MediaPlayer plays both music
 * previews and the exported result, with playTarget telling which is active, and PlayHandler polls
 * it to keep the waveform cursor and time labels in step. Playing or saving runs
 * processAudioExport on an IO thread, which cuts deleted ranges and mixes in the chosen music;
 * handleSaveType then plays, overwrites, copies or publishes the result. commandHistory and
 * savedOutput remember the last export, so pressing play on an unchanged edit reuses its output.
 */
package com.daldalia.xradio.ugc.activity

import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.daldalia.audio.waveformview.WaveFormData
import com.daldalia.audio.waveformview.WaveFormView
import com.daldalia.audio.waveformviewdemo.undoredo.Command
import com.daldalia.audio.waveformviewdemo.undoredo.CommandOperate
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.BasePermissionActivity
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.ugc.adapter.BgMusicAdapter
import com.daldalia.xradio.ugc.bean.BgMusicResult
import com.daldalia.xradio.ugc.dialog.ScaleGuidePopup
import com.daldalia.xradio.ugc.dialog.VolumeSeekBar
import com.lxj.xpopup.enums.PopupAnimation
import com.lzy.okgo.model.Progress
import com.lzy.okgo.request.GetRequest

import java.io.File

import unnamed.AlbumRefreshEvent
import unnamed.AnalyticsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AnimAssetCopier
import unnamed.ApiResponse
import unnamed.ApiUrls
import unnamed.AudioClipManager
import unnamed.AudioCutter
import unnamed.AudioLooper
import unnamed.AudioMixer
import unnamed.ClipLayoutAttr
import unnamed.ColorUtils
import unnamed.CombineProgressDialog
import androidx.appcompat.app.AlertDialog as ConfirmDialog
import unnamed.DeviceUtils
import unnamed.DownloadedBgm
import org.greenrobot.eventbus.EventBus
import unnamed.FileIoUtils
import unnamed.HttpClient
import unnamed.IoScheduler
import unnamed.JsonConverter
import unnamed.LogUtils2
import unnamed.MobileDataDialog
import unnamed.MobileDataPolicy
import unnamed.NetworkUtils
import unnamed.OffsetHelper
import unnamed.PermissionUtils
import unnamed.PopupBuilder
import unnamed.RequestCacheHelper
import unnamed.RequestIdGenerator
import unnamed.RxObservable
import unnamed.SaveOptionsDialog
import unnamed.ScreenUtils
import unnamed.SpUtil
import unnamed.ToastUtils
import com.google.gson.reflect.TypeToken as TypeTokens
import unnamed.WaveLoadingDialog
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import unnamed.BgmItem
import unnamed.FileUtils
import unnamed.TypeHelper
import com.daldalia.xradio.R.id as ViewIds
import unnamed.WaveFormCallback
import unnamed.FileDownloadCallback

class AudioClipActivity : BasePermissionActivity(), View.OnClickListener {


    /**
     * Path from the "audio_path" extra; when a path is given but no file exists there, initData
     * shows a toast and finishes.
     */
    private var audioPath: String? = null
    private var audioFile: File? = null
    var bgmFile: File? = null
    /**
     * Read from the "FROM_FILE_MANAGER" extra, default false, and passed on to SaveOptionsDialog.
     */
    private var fromFileManager = false
    /**
     * Output of the last export: the trimmed file, or the mixed file when music was used.
     * handleSaveType does nothing while it is null.
     */
    private var savedFile: File? = null
    /**
     * Music file used by the last finished export; playOrSave compares its MD5 with the current
     * bgmFile to decide whether the previous output can be played again.
     */
    var savedOutput: File? = null
    /**
     * Kept so the loading dialog's cancel can stop waveform decoding.
     */
    private var waveFormBuilder: WaveFormData.Builder? = null
    /**
     * True while the music track is selected; it dims undo, redo and split and turns delete into
     * removing the music. Deleting the music sets it back to false.
     */
    private var bgmSelectMode = false
    /**
     * Stays false until the waveform has loaded, so split has no effect before there is data.
     */
    private var splitEnabled = false
    var progressDialog: CombineProgressDialog? = null
    private var loadingDialog: WaveLoadingDialog? = null
    /**
     * Music volume handed to AudioMixer.mix; reset to VolumeSeekBar.DEFAULT_PROGRESS whenever
     * music is chosen, imported or removed.
     */
    private var volumeLevel = VolumeSeekBar.DEFAULT_PROGRESS
    /**
     * Which source the shared player holds: 0 for the exported recording, 1 for a music preview.
     * Only with 0 does completion send MSG_SEEK and does the play button pause instead of
     * exporting.
     */
    private var playTarget = 0
    private var bgmAdapter: BgMusicAdapter? = null
    var player: MediaPlayer? = null
    /**
     * Counts seeks on the waveform; onSeek asks for the scale guide when it reaches 3.
     */
    private var tempProgress = 0
    /**
     * Export progress from 0 to 100 shown in the combine dialog. After a cut, processAudioExport
     * takes 0 as a cut that failed or stopped.
     */
    var savedProgress = 0

    /**
     * Written on the IO thread and read on the main thread, hence volatile. While true, position
     * messages to the waveform callback are neither queued nor handled.
     */
    @Volatile
    var processing = false
    /**
     * Adapter index of the music item marked as playing, or -1 when none; each path that ends a
     * preview clears that item's mark through it.
     */
    private var playingIndex = -1

    /**
     * Created on first use, after the activity exists as a context.
     */
    private val audioClipManager: AudioClipManager by lazy { AudioClipManager.getInstance(this) }
    /**
     * Converts between positions shown on the waveform and absolute positions in the recording,
     * using the manager's commands.
     */
    private val offsetHelper: OffsetHelper by lazy { OffsetHelper(audioClipManager) }
    /**
     * Commands as they were at the last finished export. sameCommands sorts this list in place
     * each time it compares.
     */
    val commandHistory: ArrayList<Command> = ArrayList()
    private var albumId = -1
    private var albumTitle: String? = null
    private var albumUrl: String? = null

    /**
     * Bound to the main looper, so its messages may touch views; onDestroy removes all of them.
     */
    private val handler = PlayHandler(this, Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks can cancel a pending auto-hide.
     */
    private val hideVolumeRunnable = Runnable { hideVolumeBar() }

    override fun getLayoutId(): Int {
        return R.layout.activity_audio_clip_layout
    }

    override fun needLocationPermission(): Boolean {
        return false
    }

    override fun initView() {
        val intent = intent
        if (intent != null) {
            audioPath = intent.getStringExtra("audio_path")
            fromFileManager = intent.getBooleanExtra("FROM_FILE_MANAGER", false)
            albumId = intent.getIntExtra("album_id", -1)
            albumTitle = intent.getStringExtra("album_title")
            albumUrl = intent.getStringExtra("album_url")
        }
        // These views are reached with !!, so the layout must contain them; the volume, save and
        // page-back views are optional.
        findViewById<FrameLayout?>(R.id.fl_back)!!.setOnClickListener(this)
        findViewById<FrameLayout?>(R.id.fl_forward)!!.setOnClickListener(this)
        findViewById<LinearLayout?>(R.id.ll_split)!!.setOnClickListener(this)
        findViewById<LinearLayout?>(R.id.ll_delete)!!.setOnClickListener(this)
        findViewById<ImageView?>(R.id.iv_play)!!.setOnClickListener(this)
        findViewById<FrameLayout?>(R.id.iv_volume)?.setOnClickListener(this)
        findViewById<ImageView?>(R.id.iv_save)?.setOnClickListener(this)
        findViewById<ImageView?>(R.id.iv_page_back)?.setOnClickListener(this)
        // Draws the toolbar before any data; split starts disabled because splitEnabled is still
        // false.
        updateToolbarState()
        findViewById<WaveFormView>(R.id.waveFormView).layoutAttr = ClipLayoutAttr(this)
        AnalyticsManager.getInstance().reportClipPageShow()
    }

    override fun initData() {
        val path = audioPath
        if (path != null) {
            audioFile = File(path)
            val audio = audioFile
            if (audio!!.exists()) {
                findViewById<TextView?>(R.id.tv_audio_title)!!
                    .setText(AnimAssetCopier.getNameWithoutExtension(audio.name))
                // When this runs on the main thread, runOnUiThread runs its block at once, so
                // loadingDialog is already set when the cancel hook is attached below.
                showLoadingPopup()
                val audioPath = audio.absolutePath
                // Decoding memory is capped at a quarter of totalMemoryMb, so a 256 MB heap allows
                // 64.
                waveFormBuilder = WaveFormData.Builder(audioPath)
                    .setMemoryLimit(this.totalMemoryMb / 4)
                loadingDialog?.setOnCancel { waveFormBuilder?.cancel(); finish() }
                waveFormBuilder!!.load(object : WaveFormData.Builder.Callback {
                    override fun onProgress(progress: Float) {
                        loadingDialog?.setProgress(progress.toInt())
                    }

                    override fun onComplete(waveFormData: WaveFormData) {
                        loadingDialog?.dismiss()
                        splitEnabled = true
                        updateToolbarState()
                        findViewById<WaveFormView>(R.id.waveFormView).offsetHelper = offsetHelper
                        findViewById<WaveFormView>(R.id.waveFormView).data = waveFormData
                        findViewById<WaveFormView>(R.id.waveFormView).callback = PlaybackListener(this@AudioClipActivity)
                        // Waits 20 ms after the data is set before reading playTimeDuration, then
                        // puts the cursor at 0 and the play range over the whole recording.
                        findViewById<WaveFormView>(R.id.waveFormView).postDelayed({
                            val totalTime =
                                formatTime(findViewById<WaveFormView>(R.id.waveFormView).playTimeDuration)
                            val currentTime = formatTime(0L)
                            findViewById<TextView?>(R.id.currentTimeTv)!!.text = currentTime
                            findViewById<TextView?>(R.id.totalTimeTv)!!.text = totalTime
                            findViewById<WaveFormView>(R.id.waveFormView).position = 0L
                            findViewById<WaveFormView>(R.id.waveFormView).setPlayRange(
                                0L,
                                findViewById<WaveFormView>(R.id.waveFormView).playTimeDuration
                            )
                        }, 20L)
                    }
                })
            } else {
                ToastUtils.showText("文件不存在")
                finish()
            }
        }
        // Must run before loadBgmList: it creates bgmAdapter, which the list response fills, and
        // the player used for previews.
        setupBgmRecycler()
        val volumeBar = findViewById<VolumeSeekBar?>(R.id.volume_seekbar)
        if (volumeBar != null) {
            volumeBar.setOnVolumeProgressChangedListener(object : VolumeSeekBar.VolumeProgressListener {
                override fun onDragFinished() {
                    // Each finished drag restarts the 3 s auto-hide, cancelling the one already
                    // pending.
                    MainApp.getMainHandler().removeCallbacks(hideVolumeRunnable)
                    MainApp.getMainHandler().postDelayed(hideVolumeRunnable, 3000L)
                }

                override fun onProgressChanged(progress: Int) {
                    volumeLevel = progress
                }
            })
        }
        loadBgmList()
    }

    private fun setupBgmRecycler() {
        player = MediaPlayer()
        // A one-span grid turned horizontal (orientation 0) lays the music items out in one
        // scrolling row.
        val layoutManager: LinearLayoutManager = GridLayoutManager(this, 1)
        layoutManager.orientation = 0
        findViewById<RecyclerView>(R.id.bg_music_recycler).layoutManager = layoutManager
        bgmAdapter = BgMusicAdapter(R.layout.item_bg_music_layout)
        findViewById<RecyclerView>(R.id.bg_music_recycler).adapter = bgmAdapter
        bgmAdapter?.setOnItemChildClickListener { adapter, view, i ->
            onBgmItemChildClick(adapter, view, i)
        }
        // Completion of either source, preview or exported recording, goes to onBgmPlayComplete.
        player?.setOnCompletionListener { mp -> onBgmPlayComplete(mp) }
    }

    private fun loadBgmList() {
        val bgmListUrl = ApiUrls.BGM_LIST
        val getRequest = HttpClient.get<ResponseData<ArrayList<BgMusicResult>>>(bgmListUrl)
            .tag(this)
            .headers("requestid", RequestIdGenerator.generate()) as GetRequest<ResponseData<ArrayList<BgMusicResult>>>
        // With caching applied, a cached list can arrive through onCacheSuccess before the network
        // one; both go through onSuccess, so the later call replaces the list.
        RequestCacheHelper.applyCache(getRequest, bgmListUrl)
        getRequest.execute(object : ApiCallback<ResponseData<ArrayList<BgMusicResult>>>() {
            override fun onCacheSuccess(
                response: ApiResponse<ResponseData<ArrayList<BgMusicResult>>>
            ) {
                super.onCacheSuccess(response)
                this.onSuccess(response)
            }

            override fun onSuccess(
                response: ApiResponse<ResponseData<ArrayList<BgMusicResult>>>
            ) {
                // Marks items already downloaded: a config entry with the same URL supplies the
                // local file. When entries repeat, the last match wins.
                val list = response.body()!!.getResult()
                val downloadedConfig = this@AudioClipActivity.loadDownloadedBgmConfig()
                for (i in 0 until list.size) {
                    for (j in 0 until downloadedConfig.size) {
                        if (list[i].getResourceUrl() == downloadedConfig[j].getUrl()) {
                            list[i].setMusicFile(File(downloadedConfig[j].getPath()))
                        }
                    }
                }
                // Index 0 is a blank item, selected and not reselect, that stands for importing
                // music from the device; onActivityResult, selectBgm and resetBgmList all treat
                // index 0 this way.
                val defaultBgm = BgMusicResult()
                defaultBgm.setSelect(true)
                defaultBgm.setReselect(false)
                list.add(0, defaultBgm)
                val adapter = this@AudioClipActivity.bgmAdapter
                adapter?.setList(list)
            }
        })
    }

    /**
     * Any finger-down (action 0) outside the volume bar hides it; the event is still passed on, so
     * the touched view receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == 0 && this.isTouchOutsideVolumeBar(ev)) {
            this.hideVolumeBar()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Bounds come from the bar's position in the window plus its width and height; a point exactly
     * on an edge counts as outside because every check is strict.
     */
    private fun isTouchOutsideVolumeBar(event: MotionEvent): Boolean {
        val position = intArrayOf(0, 0)
        val view = findViewById<FrameLayout?>(R.id.ll_volume_seek_bar)
        view?.getLocationInWindow(position)
        val left = position[0]
        val top = position[1]
        val bottom = findViewById<FrameLayout>(R.id.ll_volume_seek_bar).height + top
        val right = findViewById<FrameLayout>(R.id.ll_volume_seek_bar).width + left
        return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
    }

    private fun onBgmItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            // Download button: goes through the network and mobile-data checks before downloading.
            R.id.iv_bgm_download -> this.ensureDownloaded(position)
            R.id.iv_music -> {
                val adp = this@AudioClipActivity.bgmAdapter ?: return
                // Slot 0 while still the blank import item opens the picker. Below API 33 both
                // storage permissions are needed, from 33 on READ_MEDIA_AUDIO; request code 8192
                // leads onRequestPermissionsResult back to pickAudioFile.
                if (position == 0 && adp.getItem(0).isSelect()) {
                    if (Build.VERSION.SDK_INT < 33) {
                        if (!PermissionUtils.hasStoragePermission(this)) {
                            PermissionUtils.requestPermissions(
                                this,
                                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"),
                                8192
                            )
                            return
                        }
                        this.pickAudioFile()
                        return
                    }
                    if (!PermissionUtils.hasReadAudioPermission(this)) {
                        PermissionUtils.requestPermissions(this, arrayOf("android.permission.READ_MEDIA_AUDIO"), 8192)
                        return
                    }
                    this.pickAudioFile()
                    return
                }
                val bgmItem = adp.getItem(position)
                // Items not downloaded yet cannot be previewed.
                if (bgmItem.getMusicFile() == null) return
                // Tapping the marked item toggles its preview; stopping leaves the player stopped,
                // and playing again goes through playAudio, which resets it.
                if (this@AudioClipActivity.playingIndex == position) {
                    if (bgmItem.isPlaying()) {
                        bgmItem.setPlaying(false)
                        adp.notifyItemChanged(position)
                        this@AudioClipActivity.player?.stop()
                    } else {
                        bgmItem.setPlaying(true)
                        adp.notifyItemChanged(position)
                        this@AudioClipActivity.playAudio(bgmItem.getMusicFile()?.path, false)
                        this@AudioClipActivity.playTarget = 1
                        AnalyticsManager.getInstance().reportBgmPreview(bgmItem.getName())
                    }
                } else {
                    // Switching items clears the previous item's mark; playAudio resets the shared
                    // player, which ends the old preview.
                    if (this@AudioClipActivity.playingIndex != -1) {
                        adp.getItem(this@AudioClipActivity.playingIndex).setPlaying(false)
                        adp.notifyItemChanged(this@AudioClipActivity.playingIndex)
                    }
                    this@AudioClipActivity.playingIndex = position
                    bgmItem.setPlaying(true)
                    adp.notifyItemChanged(position)
                    this@AudioClipActivity.playAudio(bgmItem.getMusicFile()?.path, false)
                    // Marks the player as busy with a preview, so its completion sends no MSG_SEEK
                    // and the play button exports instead of pausing.
                    this@AudioClipActivity.playTarget = 1
                    AnalyticsManager.getInstance().reportBgmPreview(bgmItem.getName())
                }
                findViewById<RecyclerView?>(R.id.bg_music_recycler)?.setHasFixedSize(true)
                findViewById<ImageView?>(R.id.iv_play)!!.setImageResource(R.drawable.ic_clip_stop)
            }
            R.id.tv_add -> this.selectBgm(position)
            else -> {}
        }
    }

    /**
     * Runs for both sources. A preview's item mark is cleared; only when the recording finished
     * (playTarget 0) is MSG_SEEK (4) sent 30 ms later, which parks the cursor at the end and makes
     * the next play start over.
     */
    private fun onBgmPlayComplete(player: MediaPlayer?) {
        if (this.playingIndex != -1) {
            val adp = this.bgmAdapter
            adp?.getItem(this.playingIndex)?.setPlaying(false)
            adp?.notifyItemChanged(this.playingIndex)
            this.playingIndex = -1
        }
        findViewById<ImageView?>(R.id.iv_play)!!.setImageResource(R.drawable.ic_clip_stop)
        if (this.playTarget == 0) {
            val m = handler.obtainMessage(4)
            handler.sendMessageDelayed(m, 30L)
        }
    }

    /**
     * Current heap size of the runtime in MB: totalMemory bytes divided by 1048576 (1024 × 1024),
     * so 268435456 bytes gives 256.
     */
    private val totalMemoryMb: Int
        get() {
            val totalMemory = Runtime.getRuntime().totalMemory().toDouble()
            return (totalMemory * 1.0 / 1048576).toInt()
        }

    private fun sortCommands(commandList: ArrayList<Command>) {
        commandList.sortWith { a, b -> this@AudioClipActivity.compareCommands(a, b) }
    }

    /**
     * Orders by startPos, then endPos: (100, 500) comes before (100, 800), which comes before
     * (200, 300).
     */
    private fun compareCommands(a: Command, b: Command): Int {
        val startA = a.startPos
        val startB = b.startPos
        val cmp = startA.compareTo(startB)
        return if (cmp == 0) {
            val endA = a.endPos
            val endB = b.endPos
            endA.compareTo(endB)
        } else {
            cmp
        }
    }

    /**
     * Sorts both lists in place, so commandHistory and the caller's list stay reordered. After
     * sorting, each pair must match in operation, start and end, so the order the edits were made
     * in doesn't matter: [B(200, 300), A(100, 500)] equals [A(100, 500), B(200, 300)].
     */
    private fun sameCommands(cmdListFirst: ArrayList<Command>, cmdListSecond: ArrayList<Command>): Boolean {
        this.sortCommands(cmdListFirst)
        this.sortCommands(cmdListSecond)
        if (cmdListFirst.size != cmdListSecond.size) return false
        val size = cmdListFirst.size
        for (i in 0 until size) {
            val first = cmdListFirst[i]
            val second = cmdListSecond[i]
            if (first.commandOperate != second.commandOperate ||
                first.startPos != second.startPos ||
                first.endPos != second.endPos) {
                return false
            }
        }
        return true
    }

    /**
     * Posted to the UI thread because export calls it from the IO thread. At most one dialog
     * exists until handleSaveType or resetExportState sets it back to null.
     */
    private fun showCombinePopup() {
        runOnUiThread {
            if (progressDialog == null) {
                val dialog = CombineProgressDialog(this)
                progressDialog = dialog
                dialog.show()
                AnalyticsManager.getInstance().reportCombineShow()
                val listener = CombinePopupListener(this)
                progressDialog?.setOnCancel(listener)
            }
        }
    }

    /**
     * Each call creates a new dialog and replaces loadingDialog.
     */
    private fun showLoadingPopup() {
        runOnUiThread {
            val dialog = WaveLoadingDialog(this)
            loadingDialog = dialog
            dialog.show()
        }
    }

    /**
     * Left, middle and right buttons send types 1, 2 and 3 to playOrSave, which after export
     * become overwrite, copy to the music folder and open RecordInfoActivity in handleSaveType.
     */
    private fun showSavePopupOrPublish() {
        val onLeft = {
            this@AudioClipActivity.playOrSave(1)
            AnalyticsManager.getInstance().reportSaveOptionClick(1)
        }
        val onMiddle = {
            this@AudioClipActivity.playOrSave(2)
            AnalyticsManager.getInstance().reportSaveOptionClick(2)
        }
        val onRight = {
            this@AudioClipActivity.playOrSave(3)
            AnalyticsManager.getInstance().reportSaveOptionClick(3)
        }
        val saveDialog = SaveOptionsDialog(this, fromFileManager, onLeft, onMiddle, onRight, SaveDialogCallback)
        saveDialog.show()
        // Any dismissal of the dialog calls MainApp.finishActivityOfClass for RecordActivity.
        saveDialog.setOnDismissListener {
            MainApp.finishActivityOfClass(RecordActivity::class.java)
        }
        AnalyticsManager.getInstance().reportSaveClick()
        AnalyticsManager.getInstance().reportSaveDialogShow()
    }

    /**
     * The bar takes the place of the volume icon; hideVolumeBar brings the icon back.
     */
    private fun showVolumeBar() {
        findViewById<FrameLayout?>(R.id.ll_volume_seek_bar)?.visibility = View.VISIBLE
        findViewById<FrameLayout?>(R.id.iv_volume)?.visibility = View.GONE
        AnalyticsManager.getInstance().reportVolumeClick(volumeLevel)
    }

    /**
     * The flag is written before the popup is built, so the guide appears at most once for these
     * preferences, even if this showing is cut short.
     */
    private fun showScaleGuide() {
        val hasShown = SpUtil.getBoolean(this, "has_show_scale_guide", false)
        if (!hasShown) {
            SpUtil.putBoolean(this, "has_show_scale_guide", true)
            PopupBuilder.Builder(this)
                .setDismissible(false)
                .setAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .setShadowEnabled(true)
                .create(ScaleGuidePopup(this))
                .show()
        }
    }

    /**
     * Cancels a pending auto-hide so it doesn't fire later, then leaves it to
     * updateVolumeVisibility whether the icon returns.
     */
    private fun hideVolumeBar() {
        MainApp.getMainHandler().removeCallbacks(hideVolumeRunnable)
        findViewById<FrameLayout?>(R.id.ll_volume_seek_bar)?.visibility = View.GONE
        this.updateVolumeVisibility()
    }

    /**
     * The volume icon shows only while the waveform's selectedTrack is 2.
     */
    private fun updateVolumeVisibility() {
        if (findViewById<WaveFormView>(R.id.waveFormView).selectedTrack == 2) {
            findViewById<FrameLayout?>(R.id.iv_volume)?.visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout?>(R.id.iv_volume)?.visibility = View.GONE
        }
    }

    private fun selectBgm(position: Int) {
        val adp = this@AudioClipActivity.bgmAdapter ?: return
        // Slot 0 holding an imported file (reselect) opens the picker again to replace it.
        if (position == 0 && adp.getItem(0).isReselect()) {
            this.pickAudioFile()
            return
        }
        val bgmItem = adp.getItem(position)
        // A downloaded item becomes the music for export, with the volume back at its default.
        if (bgmItem.getMusicFile() != null) {
            this.bgmFile = bgmItem.getMusicFile()
            this.volumeLevel = VolumeSeekBar.DEFAULT_PROGRESS
            findViewById<WaveFormView?>(R.id.waveFormView)?.setBgm(bgmItem.getName())
            this.updateLineHeight()
            val size = adp.data.size
            for (i in 0 until size) {
                val item = adp.getItem(i)
                // Slot 0 goes back to the blank import item, and its preview is stopped if it was
                // playing, because only one item can be the added music.
                if (i == 0) {
                    if (item.isPlaying()) {
                        player?.stop()
                        item.setPlaying(false)
                    }
                    item.setReselect(false)
                    item.setSelect(true)
                    item.setAdded(false)
                    item.setName("")
                    item.setMusicFile(null)
                    item.setImportCover(0)
                } else if (i == position) {
                    item.setReplace(false)
                    item.setAdded(true)
                } else {
                    item.setReplace(true)
                    item.setAdded(false)
                }
            }
            adp.notifyDataSetChanged()
            AnalyticsManager.getInstance().reportBgmAdd(bgmItem.getName())
        } else {
            // Not downloaded yet: download it; setBgmFileAtPosition calls selectBgm again once the
            // file exists.
            this.ensureDownloaded(position)
        }
        findViewById<RecyclerView?>(R.id.bg_music_recycler)?.setHasFixedSize(true)
    }

    /**
     * The blue line spans one track height plus 7 dp, and its bottom constraint is removed so that
     * height is what counts.
     */
    private fun updateLineHeight() {
        val waveView = findViewById<WaveFormView?>(R.id.waveFormView)
        val layoutAttr = waveView?.layoutAttr ?: return
        val waveRowHeight = layoutAttr.getTrackHeight()
        val lineView = findViewById<View?>(R.id.line_blue)
        val layoutParams = lineView?.layoutParams as ConstraintLayout.LayoutParams
        val extraHeight = DeviceUtils.dp2px(7)
        layoutParams.height = waveRowHeight.toInt() + extraHeight
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
    }

    /**
     * Type 0 comes from the play button; 1, 2 and 3 come from the save dialog and always export.
     * For type 0 with nothing playing, the previous output is reused when the commands equal
     * commandHistory and either the music has the same MD5 as savedOutput, or there is no music
     * now or at the last export and at least one command exists. A playing recording is paused; a
     * playing preview loses its mark and an export follows.
     */
    private fun playOrSave(type: Int) {
        var exportEnabled = true
        if (type == 0) {
            val player = this@AudioClipActivity.player
            if (player == null || !player.isPlaying()) {
                val commandClone = this@AudioClipActivity.audioClipManager.getCommands()
                // Same edits and same music content as the last export: play the previous output.
                if (this.sameCommands(this@AudioClipActivity.commandHistory, commandClone)) {
                    val saved = this@AudioClipActivity.savedOutput
                    val bgm = this@AudioClipActivity.bgmFile
                    if (saved != null && bgm != null) {
                        val bgmSum = AnimAssetCopier.getMd5(bgm)
                        val savedSum = AnimAssetCopier.getMd5(saved)
                        if (bgmSum == savedSum) {
                            handleSaveType(type)
                            return
                        }
                    }
                }
                // Same non-empty edits and no music now or at the last export: play the previous
                // output. With no commands at all, an export runs again.
                if (commandClone.isNotEmpty() && this.sameCommands(this@AudioClipActivity.commandHistory, commandClone) && this@AudioClipActivity.savedOutput == null && this@AudioClipActivity.bgmFile == null) {
                    handleSaveType(type)
                    return
                }
                AnalyticsManager.getInstance().reportPlayClick(0)
            } else if (this@AudioClipActivity.playTarget == 0) {
                player.pause()
                AnalyticsManager.getInstance().reportPlayClick(1)
                findViewById<ImageView?>(R.id.iv_play)!!.setImageResource(R.drawable.ic_clip_stop)
                return
            } else {
                // A preview is playing: drop its mark; playAudio in handleSaveType resets the
                // player later.
                val adp = this@AudioClipActivity.bgmAdapter
                if (this@AudioClipActivity.playingIndex != -1) {
                    adp?.getItem(this@AudioClipActivity.playingIndex)?.setPlaying(false)
                    adp?.notifyItemChanged(this@AudioClipActivity.playingIndex)
                    this@AudioClipActivity.playingIndex = -1
                }
            }
        }
        if (this@AudioClipActivity.audioFile != null) {
            // Set before the background export starts and cleared in handleSaveType, or in
            // resetExportState when the export fails or stops early, so a second tap during an
            // export is ignored.
            if (this@AudioClipActivity.processing) {
                exportEnabled = false
            }
            if (exportEnabled) {
                this@AudioClipActivity.processing = true
                // Export runs on the IO scheduler and is bound to the activity lifecycle; a
                // failure is logged and the export state is reset.
                RxObservable.just(0).map { value ->
                    this.processAudioExport(type, value!!)
                }
                    .compose(bindToLifecycle())
                    .subscribeOn(IoScheduler.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { throwable -> this.logExportError(throwable); this.resetExportState() })
            }
        }
    }

    /**
     * The cell shows 0% at once; later progress is fraction × 100, so 0.375 becomes 37.
     */
    private fun download(position: Int) {
        val adp = this@AudioClipActivity.bgmAdapter ?: return
        this.updateDownloadProgress(position, 0)
        val item = adp.getItem(position)
        this.downloadResource(
            item.getResourceUrl(),
            item.getName(),
            { progress -> this.updateDownloadProgress(position, (progress.fraction * 100).toInt()) },
            { filePath -> this.setBgmFileAtPosition(position, filePath) },
            { message ->
                ToastUtils.showText(message)
                this.clearBgmFileAtPosition(position)
            }
        )
    }

    /**
     * The file is saved in the ugc cache folder as fileName; DownloadCallback records URL and path
     * in the config file before successCallback runs.
     */
    private fun downloadResource(
        resourceUrl: String,
        fileName: String,
        progressCallback: (Progress) -> Unit,
        successCallback: (String) -> Unit,
        errorCallback: (String) -> Unit
    ) {
        val request = HttpClient.get<File>(resourceUrl)
        val absolutePath = getUgcDir().absolutePath
        request.execute(
            DownloadCallback(fileName, this, resourceUrl, successCallback, errorCallback, progressCallback, absolutePath)
        )
    }

    /**
     * The base name is everything before the first dot, trimmed, so "take 1.final.m4a" gives "take
     * 1"; a name with no dot, or whose only dot is at the start, is kept whole. processAudioExport
     * empties the folder first, so this returns a new empty file, and a zero length later shows
     * nothing was written to it.
     */
    private fun createTrimmedFile(fTempDir: File, originalFile: File): File {
        val outputFile: File
        val filename = originalFile.name
        val separatorIndex = filename.indexOf(".")
        val hasExtension = separatorIndex > 0
        val baseName = if (hasExtension) {
            filename.substring(0, separatorIndex).trim()
        } else {
            filename.trim()
        }
        if (hasExtension) {
            val extension = AnimAssetCopier.getExtension(originalFile)
            outputFile = File(fTempDir, baseName + extension)
        } else {
            outputFile = File(fTempDir, baseName)
        }
        if (!outputFile.exists()) {
            outputFile.createNewFile()
        }
        return outputFile
    }

    /**
     * Names the mix "<name before the first dot>_combine.m4a": "take.m4a" gives
     * "take_combine.m4a". The name is expected to contain a dot.
     */
    private fun createCombineFile(fTempDir: File, originalFile: File): File {
        val filename = originalFile.name
        val index = filename.indexOf(".")
        val baseName = filename.substring(0, index).trim()
        val outputFile = File(fTempDir, "${baseName}_combine.m4a")
        if (!outputFile.exists()) {
            outputFile.createNewFile()
        }
        return outputFile
    }

    /**
     * Disabled controls use the normal colours with alpha 102 applied.
     */
    private fun updateToolbarState() {
        val normalText = this@AudioClipActivity.getColor(R.color.c_606060)
        val normalDrawable = this@AudioClipActivity.getColor(R.color.os_text_secondary_color)
        val dimText = ColorUtils.withAlpha(normalText, 102)
        val dimDrawable = ColorUtils.withAlpha(normalDrawable, 102)

        // Music mode: editing the recording is off and delete is on, since delete removes the
        // music here.
        if (this@AudioClipActivity.bgmSelectMode) {
            findViewById<ImageView?>(R.id.iv_back)!!.drawable.setTint(dimText)
            findViewById<FrameLayout?>(R.id.fl_back)!!.setEnabled(false)

            findViewById<ImageView?>(R.id.iv_forward)!!.drawable.setTint(dimText)
            findViewById<FrameLayout?>(R.id.fl_forward)!!.setEnabled(false)

            findViewById<ImageView?>(R.id.iv_split)!!.drawable.setTint(dimText)
            findViewById<TextView?>(R.id.tv_split)!!.setTextColor(dimText)
            findViewById<LinearLayout?>(R.id.ll_split)!!.setEnabled(false)

            findViewById<ImageView?>(R.id.iv_delete)!!.drawable.setTint(normalText)
            findViewById<TextView?>(R.id.tv_delete)!!.setTextColor(normalDrawable)
            findViewById<LinearLayout?>(R.id.ll_delete)!!.setEnabled(true)
        } else {
            if (!this@AudioClipActivity.audioClipManager.canUndo()) {
                findViewById<ImageView?>(R.id.iv_back)!!.drawable.setTint(dimText)
                findViewById<FrameLayout?>(R.id.fl_back)!!.setEnabled(false)
            } else {
                findViewById<ImageView?>(R.id.iv_back)!!.drawable.setTint(normalText)
                findViewById<FrameLayout?>(R.id.fl_back)!!.setEnabled(true)
            }

            if (!this@AudioClipActivity.audioClipManager.canRedo()) {
                findViewById<ImageView?>(R.id.iv_forward)!!.drawable.setTint(dimText)
                findViewById<FrameLayout?>(R.id.fl_forward)!!.setEnabled(false)
            } else {
                findViewById<ImageView?>(R.id.iv_forward)!!.drawable.setTint(normalText)
                findViewById<FrameLayout?>(R.id.fl_forward)!!.setEnabled(true)
            }

            if (this@AudioClipActivity.splitEnabled) {
                findViewById<ImageView?>(R.id.iv_split)!!.drawable.setTint(normalText)
                findViewById<TextView?>(R.id.tv_split)!!.setTextColor(normalDrawable)
                findViewById<LinearLayout?>(R.id.ll_split)!!.setEnabled(true)
            } else {
                findViewById<ImageView?>(R.id.iv_split)!!.drawable.setTint(dimText)
                findViewById<TextView?>(R.id.tv_split)!!.setTextColor(dimDrawable)
                findViewById<LinearLayout?>(R.id.ll_split)!!.setEnabled(false)
            }

            // Cut and delete commands are collected, then each delete cancels one cut; delete
            // stays enabled only while a cut is left. With cut A (needRender false), cut B
            // (needRender true) and one delete, A is removed, B remains, and delete is enabled.
            val cutCommands: MutableList<Command> = mutableListOf<Command>()
            val deleteCommands: MutableList<Command> = mutableListOf<Command>()
            val commandIterator = this@AudioClipActivity.audioClipManager.getCommands().iterator()
            while (true) {
                if (!commandIterator.hasNext()) {
                    val deleteIterator = deleteCommands.iterator()
                    while (true) {
                        // each delete consumes one cut segment: the first not rendered one, else the first one
                        while (deleteIterator.hasNext()) {
                            deleteIterator.next()
                            var idx = 0
                            val size = cutCommands.size
                            var removed = false
                            while (idx < size) {
                                val cutCmd = cutCommands[idx]
                                if (cutCmd.needRender) {
                                    ++idx
                                } else {
                                    cutCommands.removeAt(idx)
                                    removed = true
                                    break
                                }
                            }
                            if (!removed && cutCommands.isNotEmpty()) {
                                cutCommands.removeAt(0)
                            }
                        }
                        if (cutCommands.size > 0) {
                            findViewById<ImageView?>(R.id.iv_delete)!!.drawable.setTint(normalText)
                            findViewById<TextView?>(R.id.tv_delete)!!.setTextColor(normalDrawable)
                            findViewById<LinearLayout?>(R.id.ll_delete)!!.setEnabled(true)
                        } else {
                            findViewById<ImageView?>(R.id.iv_delete)!!.drawable.setTint(dimText)
                            findViewById<TextView?>(R.id.tv_delete)!!.setTextColor(dimDrawable)
                            findViewById<LinearLayout?>(R.id.ll_delete)!!.setEnabled(false)
                        }
                        break
                    }
                    break
                }
                val cmd = commandIterator.next()
                if (cmd.commandOperate == CommandOperate.COMMAND_CUT) {
                    cutCommands.add(cmd)
                } else if (cmd.commandOperate == CommandOperate.COMMAND_DELETE) {
                    deleteCommands.add(cmd)
                }
            }
        }
    }

    /**
     * Runs on the main thread when an export finishes or a previous output is reused. The export
     * state is cleared first, so the dialog closes and a new export may start; then savedFile is
     * used according to the type.
     */
    fun handleSaveType(type: Int) {
        resetExportState()
        val output = this@AudioClipActivity.savedFile ?: return
        when (type) {
            0 -> {
                playAudio(output.absolutePath, true)
                this@AudioClipActivity.playTarget = 0
                findViewById<ImageView?>(R.id.iv_play)!!.setImageResource(R.drawable.ic_clip_play)
            }
            1 -> {
                // The original is overwritten only when the sizes differ; equal sizes are taken as
                // no change.
                if (output.length() != this@AudioClipActivity.audioFile!!.length()) {
                    output.copyTo(this@AudioClipActivity.audioFile!!, true)
                }
                this@AudioClipActivity.finish()
                EventBus.getDefault().post(AlbumRefreshEvent())
            }
            2 -> {
                val musicDir = this@AudioClipActivity.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                // Copies into Record/FM under the app's external Music folder, with the name from
                // AnimAssetCopier.getExtension(output) joined through buildPath; this activity
                // then finishes.
                val soundDir = "${musicDir?.absolutePath}/Record/FM/"
                val exportName = AnimAssetCopier.getExtension(output)
                val exportFile = File(AnimAssetCopier.buildPath(soundDir, exportName))
                if (!exportFile.exists()) {
                    exportFile.createNewFile()
                }
                output.copyTo(exportFile, true)
                this@AudioClipActivity.finish()
                EventBus.getDefault().post(AlbumRefreshEvent())
            }
            else -> {
                // Type 3, and any other value, opens RecordInfoActivity with the output and the
                // album extras from the starting intent; this activity stays open.
                val intent = Intent(this@AudioClipActivity, RecordInfoActivity::class.java)
                intent.putExtra("content_audio_path", output.path)
                intent.putExtra("from_file_manager", false)
                intent.putExtra("album_id", albumId)
                intent.putExtra("album_title", albumTitle)
                intent.putExtra("album_url", albumUrl)
                this@AudioClipActivity.startActivity(intent)
            }
        }
    }

    private fun logExportError(throwable: Throwable) {
        LogUtils2.error("AudioClipActivity", throwable.message)
    }

    /**
     * Also clears processing, which lets the next playOrSave start an export.
     */
    private fun resetExportState() {
        progressDialog?.dismiss()
        progressDialog = null
        savedProgress = 0
        processing = false
    }

    private fun playAudio(path: String?, isPlayMainAudio: Boolean) {
        // Pauses the app's other player so the two don't sound together.
        if (mPlayManager.isPlaying()) {
            mPlayManager.pause(AnalyticsInfo())
        }
        // A used MediaPlayer has to be reset before setDataSource; prepare blocks until the file
        // is ready, then start plays.
        if (this@AudioClipActivity.player != null && path != null) {
            this@AudioClipActivity.player!!.reset()
            this@AudioClipActivity.player!!.setDataSource(path)
            // For the recording, MSG_PRE_VIDEO_PLAY (1) follows 20 ms after preparation; it seeks
            // to the cursor and starts polling.
            this@AudioClipActivity.player!!.setOnPreparedListener { _ ->
                if (isPlayMainAudio) {
                    val msg = handler.obtainMessage(1)
                    msg.obj = this@AudioClipActivity.player
                    handler.sendMessageDelayed(msg, 20L)
                }
            }
            this@AudioClipActivity.player!!.prepare()
            this@AudioClipActivity.player!!.start()
            // For a preview, queued MSG_NEXT_VIDEO_PLAY (2) messages are removed, so the
            // recording's polling stops moving the cursor.
            if (!isPlayMainAudio) {
                handler.removeMessages(2)
            }
        }
    }

    /**
     * Minutes, seconds and tenths: 83456 ms gives "01:23.4". Minutes are not capped at 59, so
     * 3725000 ms gives "62:05.0".
     */
    private fun formatTime(timeMs: Long): String {
        val totalSeconds = timeMs / 1000
        val minutes = (totalSeconds / 60).let { String.format("%02d", it) }
        val seconds = (totalSeconds % 60).let { String.format("%02d", it) }
        val millis = (timeMs % 1000 / 100).let { String.format("%01d", it) }
        return "$minutes:$seconds.$millis"
    }

    /**
     * Download success: the item gets its file and is selected as music right away.
     */
    private fun setBgmFileAtPosition(position: Int, filePath: String) {
        val adp = this@AudioClipActivity.bgmAdapter ?: return
        adp.getItem(position).setMusicFile(File(filePath))
        adp.notifyItemChanged(position)
        this.selectBgm(position)
    }

    private fun clearBgmFileAtPosition(position: Int) {
        val adp = this@AudioClipActivity.bgmAdapter ?: return
        adp.getItem(position).setMusicFile(null)
        adp.notifyItemChanged(position)
    }

    private fun updateDownloadProgress(position: Int, progress: Int) {
        LogUtils2.debug("AudioClipActivity", "download progress:$progress")
        val adp = this@AudioClipActivity.bgmAdapter ?: return
        adp.getItem(position).setProgress(progress)
        // Notifies with payload 1 instead of a full item change.
        adp.notifyItemChanged(position, 1)
    }

    /**
     * Folder "ugc" in the app cache, created when missing; it holds downloads, their config file
     * and one export folder per recording name.
     */
    private fun getUgcDir(): File {
        return File(cacheDir, "ugc").also {
            if (!it.exists()) {
                it.mkdir()
            }
        }
    }

    /**
     * A missing or empty file gives an empty list; otherwise the JSON array written by
     * DownloadCallback is parsed as DownloadedBgm entries.
     */
    private fun loadDownloadedBgmConfig(): ArrayList<DownloadedBgm> {
        val dir = getUgcDir()
        val file = File(dir, "Download_Bgm_Config_File.json")
        if (!file.exists() || file.length() == 0L) {
            return ArrayList()
        }
        val jsonString = FileIoUtils.readString(file.absolutePath)
        val typeToken = TypeTokens.getParameterized(ArrayList::class.java, DownloadedBgm::class.java).getType()
        val converter = JsonConverter()
        val result: ArrayList<DownloadedBgm> = converter.fromJson(jsonString, typeToken)
        return result
    }

    /**
     * Without music the cut is the whole export and fills 0 to 100, closing the dialog at 100;
     * with music it fills 0 to 50 and ExportCallback fills the rest. A progress of 0.6 becomes 60
     * or 30.
     */
    private fun updateExportProgress(progress: Float) {
        if (this@AudioClipActivity.bgmFile == null) {
            this@AudioClipActivity.savedProgress = (progress * 100).toInt()
            this@AudioClipActivity.progressDialog?.setProgress(this@AudioClipActivity.savedProgress)
            if (this@AudioClipActivity.savedProgress == 100) {
                this@AudioClipActivity.progressDialog?.dismiss()
            }
        } else {
            this@AudioClipActivity.savedProgress = (progress * 50).toInt()
            this@AudioClipActivity.progressDialog?.setProgress(this@AudioClipActivity.savedProgress)
        }
    }

    /**
     * Runs on the IO thread. Each export works in a folder named after the recording's base name,
     * emptied first so no earlier output remains in it.
     */
    private fun processAudioExport(exportType: Int, value: Int) {
        val commands = this@AudioClipActivity.audioClipManager.getCommands()
        val fTempDir = File(this.getUgcDir(), this@AudioClipActivity.audioFile!!.name
            .substring(0, this@AudioClipActivity.audioFile!!.name.indexOf(".")).trim())
        if (!fTempDir.exists()) {
            fTempDir.mkdir()
        }
        fTempDir.listFiles()?.forEach { file ->
            file.delete()
        }
        val tempOutFile = createTrimmedFile(fTempDir, this@AudioClipActivity.audioFile!!)
        // Only COMMAND_DELETE ranges are passed to AudioCutter; the other commands don't change
        // the output.
        val cutList = ArrayList<AudioCutter.Range>()
        commands.forEach { cmd ->
            if (cmd.commandOperate == CommandOperate.COMMAND_DELETE) {
                cutList.add(AudioCutter.Range(cmd.startPos, cmd.endPos))
            }
        }
        var loopCount = 1
        if (cutList.isNotEmpty()) {
            this@AudioClipActivity.showCombinePopup()
            AudioCutter.cut(this@AudioClipActivity.audioFile!!.absolutePath,
                tempOutFile.absolutePath, cutList,
                AnimAssetCopier.getDuration(this@AudioClipActivity.audioFile!!.absolutePath)
            ) { progress ->
                this.updateExportProgress(progress)
            }
            // A cut that leaves savedProgress at 0 counts as failed or stopped: the export state
            // is reset on the main thread and nothing is saved.
            if (this@AudioClipActivity.savedProgress == 0) {
                runOnUiThread { this.resetExportState() }
                return
            }
        }
        // No deletions, so nothing was written: the original is copied in unchanged.
        if (tempOutFile.length() == 0L && this@AudioClipActivity.audioFile != null) {
            this@AudioClipActivity.audioFile!!.copyTo(tempOutFile, true)
        }
        // Without music the trimmed file is the result; handleSaveType is posted to the main
        // thread, and the commands and music are recorded for playOrSave's reuse check.
        if (this@AudioClipActivity.bgmFile == null) {
            this@AudioClipActivity.savedFile = tempOutFile
            runOnUiThread { this.handleSaveType(exportType) }
            this@AudioClipActivity.savedOutput = this@AudioClipActivity.bgmFile
            this@AudioClipActivity.commandHistory.clear()
            this@AudioClipActivity.commandHistory.addAll(commands)
        } else {
            this@AudioClipActivity.showCombinePopup()
            val audioDuration = AnimAssetCopier.getDuration(this@AudioClipActivity.audioFile!!.absolutePath)
            val bgmDuration = AnimAssetCopier.getDuration(this@AudioClipActivity.bgmFile!!.absolutePath)
            val tempBgmOutFile: File
            // loop the background music when it is more than 10 s shorter than the recording
            if ((audioDuration - bgmDuration) / 1000 > 10L) {
                // Enough copies to cover the recording: 95 s of recording and 30 s of music give
                // 95000 / 30000 + 1 = 4 loops, 120 s in total.
                loopCount = (audioDuration / bgmDuration + 1L).toInt()
                tempBgmOutFile = this@AudioClipActivity.createTrimmedFile(fTempDir, this@AudioClipActivity.bgmFile!!)
                AudioLooper.loop(this@AudioClipActivity.bgmFile!!.absolutePath, tempBgmOutFile.absolutePath, loopCount)
            } else {
                // Music shorter by at most 10 s, or longer, is mixed as it is.
                tempBgmOutFile = this@AudioClipActivity.bgmFile!!
            }
            val configFile = File(fTempDir, "config.txt")
            if (!configFile.exists()) {
                configFile.createNewFile()
            }
            val combineFile = this@AudioClipActivity.createCombineFile(fTempDir, tempOutFile)
            // ExportCallback reports mix progress and, at 100, calls handleSaveType on the main
            // thread.
            val callback = ExportCallback(this, commands, exportType)
            AudioMixer.getInstance().mix(configFile.absolutePath, tempOutFile.absolutePath, tempBgmOutFile.absolutePath,
                combineFile.absolutePath,
                this@AudioClipActivity.volumeLevel,
                AnimAssetCopier.getDuration(tempOutFile.absolutePath),
                AnimAssetCopier.getDuration(tempBgmOutFile.absolutePath), callback)
            // Set after the mix call returns; handleSaveType reads it when ExportCallback reaches
            // 100.
            this@AudioClipActivity.savedFile = combineFile
        }
    }

    /**
     * Used when the music is removed: slot 0 returns to the blank import item and no other item
     * stays added or replaceable.
     */
    private fun resetBgmList() {
        val adp = this@AudioClipActivity.bgmAdapter ?: return
        val size = adp.data.size
        for (i in 0 until size) {
            val item = adp.data[i]
            if (i == 0) {
                item.setAdded(false)
                item.setReselect(false)
                item.setSelect(true)
                item.setName("")
                item.setMusicFile(null)
                item.setImportCover(0)
            } else {
                item.setReplace(false)
                item.setAdded(false)
            }
        }
        adp.notifyDataSetChanged()
    }

    /**
     * Unsupported formats are rejected first, then durations above 600000 as returned by
     * getDuration, each with its own toast.
     */
    private fun checkBgmFile(file: File): Boolean {
        val supported = AnimAssetCopier.isSupportedAudio(file)
        val duration = AnimAssetCopier.getDuration(file.absolutePath)
        if (!supported) {
            ToastUtils.showText(getString(R.string.unsupported_format))
            return false
        }
        if (duration > 600000L) {
            ToastUtils.showText(getString(R.string.not_supported_time))
            return false
        }
        return true
    }

    /**
     * Without a connection only a toast shows. On a network type other than 1, the download waits
     * for the mobile-data dialog unless the saved preference or MobileDataPolicy.allowOnce already
     * allows it; no dialog opens while the activity is finishing or destroyed, and only confirm
     * downloads.
     */
    private fun ensureDownloaded(position: Int) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showText(getString(R.string.net_error))
            return
        }
        if (NetworkUtils.getNetworkType(this) != 1) {
            if (!SpUtil.getBooleanFrom(applicationContext, "IS_DOWNLOAD_BGM_MOBILE_DATA", "IS_DOWNLOAD_BGM_MOBILE_DATA", false)
                && !MobileDataPolicy.allowOnce) {
                if (!isDestroyed && !isFinishing) {
                    val dialog = MobileDataDialog(this, 3)
                    dialog.show()
                    dialog.setListener(object : MobileDataDialog.Listener {
                        override fun onConfirm() {
                            MobileDataPolicy.allowOnce = false
                            this@AudioClipActivity.download(position)
                        }

                        override fun onCancel() {}

                        override fun onClose() {}
                    })
                }
            } else {
                download(position)
            }
        } else {
            download(position)
        }
    }

    /**
     * Opens a picker for openable audio with read access granted on the returned URI (flag 1); the
     * result comes back to onActivityResult as request 4096.
     */
    private fun pickAudioFile() {
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.type = "audio/*"
        intent.addCategory("android.intent.category.OPENABLE")
        intent.addFlags(1)
        startActivityForResult(intent, 4096)
        AnalyticsManager.getInstance().reportImportFileClick()
    }

    /**
     * Only a successful pick (result -1) for request 4096 that carries a URI is handled. The
     * content becomes a File, and if checkBgmFile accepts it, it becomes the music: slot 0 shows
     * its name, cover and file and is marked reselect, and every other item becomes replaceable.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == -1 && requestCode == 4096 && data != null) {
            val uri = data.data ?: return
            val file: File = AnimAssetCopier.uriToFile(this, uri)
            if (checkBgmFile(file)) {
                bgmFile = file
                volumeLevel = VolumeSeekBar.DEFAULT_PROGRESS
                val adp = this.bgmAdapter
                // The list, the waveform's music track and the line height are updated only when
                // the adapter exists.
                if (adp != null) {
                    val size = adp.data.size
                    for (i in 0 until size) {
                        val item = adp.data[i]
                        if (i == 0) {
                            item.setReselect(true)
                            item.setSelect(false)
                            item.setName(file.name)
                            item.setMusicFile(file)
                            item.setImportCover(R.drawable.ic_soundrecord_file_manager)
                        } else {
                            item.setReplace(true)
                            item.setAdded(false)
                        }
                    }
                    adp.notifyDataSetChanged()
                    findViewById<WaveFormView?>(R.id.waveFormView)?.setBgm(file.name)
                    updateLineHeight()
                }
                AnalyticsManager.getInstance().reportBgmImport(file.name)
            }
        }
    }

    /**
     * Leaves at once when there are no commands, nothing to undo or redo and no music; otherwise a
     * dialog asks first, and only its positive button calls super.onBackPressed.
     */
    override fun onBackPressed() {
        AnalyticsManager.getInstance().reportBackClick()
        if (audioClipManager.getCommands().isEmpty() && !audioClipManager.canUndo() && !audioClipManager.canRedo() && bgmFile == null) {
            super.onBackPressed()
            return
        }
        val dialog = ConfirmDialog.Builder(this)
            .setMessage(getString(R.string.sound_exit))
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .setPositiveButton(getString(R.string.sound_edit_exit)) { _, _ -> super.onBackPressed() }
            .show()
        // getButton(-1) is the positive button; the window is then widened to the screen width
        // minus 16 dp.
        dialog.getButton(-1).setTextColor(getColor(R.color.c_FF575C))
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            val attributes = dialogWindow.attributes
            attributes.width = ScreenUtils.getScreenWidth(this) - DeviceUtils.dp2px(16)
            dialogWindow.attributes = attributes
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fl_back -> {
                if (bgmSelectMode) {
                    return
                }
                // Undo, then give the waveform the new command list.
                val result = audioClipManager.undo()
                findViewById<WaveFormView>(R.id.waveFormView).setCmds(audioClipManager.getCommands())
                val displayPos = offsetHelper.getDisplayPosition(result.command.startPos, true)
                // A restored deletion scrolls to its displayed start; a restored split scrolls to
                // the last rendered split at or before it. Message 3 (MSG_GET_POSITION) with arg1
                // 1 also moves the cursor, and the added 2 puts it just past the point rather than
                // on it.
                if (result.command.commandOperate == CommandOperate.COMMAND_DELETE_REVOKE) {
                    val message = handler.obtainMessage(3, 1, 1, displayPos + 2.0f)
                    handler.sendMessageDelayed(message, 70L)
                } else if (result.command.commandOperate == CommandOperate.COMMEND_CUT_REVOKE) {
                    var cutStart = 0L
                    for (command in offsetHelper.getRenderCommands()) {
                        if (command.needRender && command.startPos <= result.command.startPos) {
                            cutStart = command.startPos
                        }
                    }
                    val message = handler.obtainMessage(3, 1, 1, cutStart + 2.0f)
                    handler.sendMessageDelayed(message, 70L)
                }
                // Toolbar and time labels are refreshed after each undo, since deletions change
                // the total duration.
                updateToolbarState()
                val totalTime = formatTime(findViewById<WaveFormView>(R.id.waveFormView).playTimeDuration)
                val currentTime = formatTime(findViewById<WaveFormView>(R.id.waveFormView).position)
                findViewById<TextView?>(R.id.currentTimeTv)!!.text = currentTime
                findViewById<TextView?>(R.id.totalTimeTv)!!.text = totalTime
                AnalyticsManager.getInstance().reportUndoClick()
            }
            R.id.fl_forward -> {
                if (bgmSelectMode) {
                    return
                }
                // Redo: deletions scroll to the displayed position, splits to the raw startPos,
                // and other operations leave the cursor alone.
                val result = audioClipManager.redo()
                findViewById<WaveFormView>(R.id.waveFormView).setCmds(audioClipManager.getCommands())
                val displayPos = offsetHelper.getDisplayPosition(result.command.startPos, true)
                if (result.command.commandOperate != CommandOperate.COMMAND_DELETE_REVOKE
                    && result.command.commandOperate != CommandOperate.COMMAND_DELETE) {
                    if (result.command.commandOperate == CommandOperate.COMMAND_CUT
                        || result.command.commandOperate == CommandOperate.COMMEND_CUT_REVOKE) {
                        val message = handler.obtainMessage(3, 1, 1, result.command.startPos + 2.0f)
                        handler.sendMessageDelayed(message, 70L)
                    }
                } else {
                    val message = handler.obtainMessage(3, 1, 1, displayPos + 2.0f)
                    handler.sendMessageDelayed(message, 70L)
                }
                updateToolbarState()
                val totalTime = formatTime(findViewById<WaveFormView>(R.id.waveFormView).playTimeDuration)
                val currentTime = formatTime(findViewById<WaveFormView>(R.id.waveFormView).position)
                findViewById<TextView?>(R.id.currentTimeTv)!!.text = currentTime
                findViewById<TextView?>(R.id.totalTimeTv)!!.text = totalTime
                AnalyticsManager.getInstance().reportRedoClick()
            }
            R.id.iv_page_back -> onBackPressed()
            R.id.iv_play -> playOrSave(0)
            R.id.iv_save -> showSavePopupOrPublish()
            R.id.iv_volume -> showVolumeBar()
            R.id.ll_delete -> {
                // In music mode, delete removes the music and leaves the mode.
                if (bgmSelectMode) {
                    bgmSelectMode = false
                    bgmFile = null
                    volumeLevel = VolumeSeekBar.DEFAULT_PROGRESS
                    findViewById<WaveFormView?>(R.id.waveFormView)?.setBgm(null)
                    findViewById<FrameLayout?>(R.id.iv_volume)?.visibility = View.GONE
                    resetBgmList()
                    updateToolbarState()
                    updateLineHeight()
                    return
                }
                val selectedAbsoluteBlock = findViewById<WaveFormView>(R.id.waveFormView).selectedAbsoluteBlock
                if (selectedAbsoluteBlock != null) {
                    // A selection covering the whole recording is refused, so the recording cannot
                    // be deleted entirely.
                    if (selectedAbsoluteBlock.first == 0L
                        && selectedAbsoluteBlock.second == findViewById<WaveFormView>(R.id.waveFormView).playTimeDuration) {
                        return
                    }
                    audioClipManager.delete(selectedAbsoluteBlock.first, selectedAbsoluteBlock.second)
                    findViewById<WaveFormView>(R.id.waveFormView).setCmds(audioClipManager.getCommands())
                    findViewById<WaveFormView>(R.id.waveFormView).clearSelection()
                    val totalTime = formatTime(findViewById<WaveFormView>(R.id.waveFormView).playTimeDuration)
                    val currentTime = formatTime(findViewById<WaveFormView>(R.id.waveFormView).position)
                    findViewById<TextView?>(R.id.currentTimeTv)!!.text = currentTime
                    findViewById<TextView?>(R.id.totalTimeTv)!!.text = totalTime
                }
                updateToolbarState()
                AnalyticsManager.getInstance().reportDeleteClick()
            }
            R.id.ll_split -> {
                if (!bgmSelectMode && splitEnabled) {
                    findViewById<WaveFormView>(R.id.waveFormView).clearSelection()
                    // The cursor's displayed position is turned into an absolute one before it is
                    // compared with existing splits.
                    val absolutePos = offsetHelper.getAbsolutePosition(findViewById<WaveFormView>(R.id.waveFormView).position, true)
                    // refuse a split too close to an existing one
                    val nearby = offsetHelper.getSplitPoints().firstOrNull { command ->
                        Math.abs(command.startPos - absolutePos) < 110L
                    }
                    // The gap must be at least 110: with a split at 5000, 5080 is refused and 5110
                    // is allowed.
                    if (nearby == null) {
                        audioClipManager.split(absolutePos)
                    } else {
                        ToastUtils.showTextRes(R.string.can_not_split)
                    }
                    findViewById<WaveFormView>(R.id.waveFormView).setCmds(audioClipManager.getCommands())
                    val message = handler.obtainMessage(3, 1, 1,
                        findViewById<WaveFormView>(R.id.waveFormView).position + 2.0f)
                    handler.sendMessageDelayed(message, 30L)
                    updateToolbarState()
                    AnalyticsManager.getInstance().reportSplitClick()
                }
            }
            else -> {}
        }
    }

    /**
     * Removing every handler message stops polling that would touch views after destruction; the
     * player is released and set to null, so later player?. calls do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (player?.isPlaying == true) {
            player?.stop()
        }
        handler.removeCallbacksAndMessages(null)
        player?.release()
        player = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 4) {
            if (event!!.repeatCount == 0) {
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Request 8192 comes from tapping the import slot. From API 33 the one requested permission
     * must be granted, below it both; an empty or denied result shows the permission dialog,
     * otherwise the picker opens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 8192) {
            val denied = if (Build.VERSION.SDK_INT >= 33) {
                grantResults.isEmpty() || grantResults[0] != 0
            } else {
                grantResults.size < 2 || grantResults[0] != 0 || grantResults[1] != 0
            }
            if (denied) {
                showPermissionDialog(resources.getString(R.string.storage_permissions_message), false)
                return
            }
            pickAudioFile()
        }
    }

    /**
     * Whether the waveform's music track is the one last touched; updatePlayState turns it into
     * background-music mode.
     */
    private var playingBgm = false

    /**
     * Touching the music track enters background-music mode and touching the voice track leaves
     * it; the toolbar follows.
     */
    private fun updatePlayState() {
        if (bgmSelectMode != playingBgm) {
            bgmSelectMode = playingBgm
            updateToolbarState()
        }
    }

    companion object

    /**
     * Cancel of the combine dialog: stops the mix, drops the export state and the dialog, and
     * resets the player so a new export can start.
     */
    class CombinePopupListener(private val activity: AudioClipActivity) : () -> Unit {
        override fun invoke() {
            AudioMixer.getInstance().cancel()
            activity.savedProgress = 0
            activity.progressDialog = null
            activity.player?.reset()
            activity.processing = false
        }
    }

    /**
     * Waveform callback that keeps music mode, play range and time labels in step with cursor
     * moves.
     */
    class PlaybackListener(private val activity: AudioClipActivity) : WaveFormCallback {
        override fun onPositionChanged(milsSeconds: Float, isBgm: Boolean, playTimeDuration: Long, clickByManual: Boolean) {
            activity.playingBgm = isBgm
            activity.updatePlayState()
            var byManual = clickByManual
            if (!isBgm) {
                // While the recording plays, cursor moves come from playback and never jump the
                // cursor back to a segment start.
                if (activity.playTarget == 0 && activity.player != null && activity.player!!.isPlaying()) {
                    byManual = false
                }

                // The position is placed among offsetHelper.commands by startPos, which the lookup
                // expects in ascending order, and p gets the bounds around it; a manual move also
                // jumps the cursor to the lower bound. With bounds 1000, 3000 and 5000, position
                // 500 gives 0 to 1000, 3500 gives 3000 to 5000, and 6000 gives 5000 to the end.
                val commands = activity.offsetHelper.commands
                // No bounds: p gets the whole recording, and only for positions strictly inside
                // it.
                if (commands.isEmpty()) {
                    if (milsSeconds > 0f && milsSeconds < playTimeDuration) {
                        activity.findViewById<WaveFormView>(ViewIds.waveFormView).p(0, playTimeDuration)
                    }
                    return
                }

                val startPos = activity.offsetHelper.positionFromTime(milsSeconds.toLong())
                if (startPos > 0 && startPos < commands[0].startPos) {
                    activity.findViewById<WaveFormView>(ViewIds.waveFormView).p(0, commands[0].startPos)
                    if (byManual) activity.findViewById<WaveFormView>(ViewIds.waveFormView).position = 0
                    return
                } else if (startPos > commands[commands.size - 1].startPos && milsSeconds < playTimeDuration) {
                    val endSec = activity.offsetHelper.positionFromTime(playTimeDuration)
                    activity.findViewById<WaveFormView>(ViewIds.waveFormView).p(commands[commands.size - 1].startPos, endSec)
                    if (byManual) activity.findViewById<WaveFormView>(ViewIds.waveFormView).position =
                        activity.offsetHelper.timeFromPosition(commands[commands.size - 1].startPos)
                    return
                }

                for (i in commands.indices) {
                    if (startPos >= commands[i].startPos) continue
                    if (i != 0) {
                        val previous = commands[i - 1]
                        activity.findViewById<WaveFormView>(ViewIds.waveFormView).p(previous.startPos, commands[i].startPos)
                        if (byManual) activity.findViewById<WaveFormView>(ViewIds.waveFormView).position =
                            activity.offsetHelper.timeFromPosition(previous.startPos)
                    }
                    return
                }
            } else {
                activity.findViewById<WaveFormView>(ViewIds.waveFormView).q()
            }
        }

        override fun onPlayStopped() {
            AnalyticsManager.getInstance().stopPlayback()
        }

        override fun onVolumeChanged() {
            activity.updateVolumeVisibility()
        }

        /**
         * Updates both labels and, unless exporting, queues MSG_GET_POSITION with arg1 0, so the
         * range follows without moving the cursor.
         */
        override fun onTimeUpdate(pos: Long, total: Long) {
            val current = activity.formatTime(pos)
            val totalTime = activity.formatTime(total)
            activity.findViewById<TextView>(ViewIds.currentTimeTv).text = current
            activity.findViewById<TextView>(ViewIds.totalTimeTv).text = totalTime
            if (!activity.processing) {
                val msg = activity.handler.obtainMessage(PlayHandler.MSG_GET_POSITION, pos.toFloat())
                activity.handler.sendMessageDelayed(msg, 70L)
            }
        }

        /**
         * Counts every seek; only the third in this activity asks for the scale guide, which
         * itself shows at most once.
         */
        override fun onSeek(pos: Long) {
            activity.tempProgress = activity.tempProgress + 1
            if (activity.tempProgress == 3) {
                activity.showScaleGuide()
            }
        }
    }

    /**
     * Handles one music download; downloadResource passes the resource URL as bgmName, so each
     * config entry pairs a URL with the saved path.
     */
    class DownloadCallback(
        private val fileName: String,
        private val activity: AudioClipActivity,
        private val bgmName: String,
        private val onSuccessCallback: ((String) -> Unit)?,
        private val onErrorCallback: ((String) -> Unit)?,
        private val onProgressCallback: ((Progress) -> Unit)?,
        destDir: String
    ) : FileDownloadCallback(destDir, fileName) {

        override fun downloadProgress(progress: Progress) {
            super.downloadProgress(progress)
            onProgressCallback?.invoke(progress)
        }

        /**
         * A failure reports a fixed localized message, which download shows before clearing the
         * item's file.
         */
        override fun onError(response: ApiResponse<File>) {
            super.onError(response)
            onErrorCallback?.invoke(activity.getString(R.string.fail_download))
        }

        /**
         * Appends to the JSON list in the config file before handing the path on, so loadBgmList
         * finds the file next time. Entries are appended without checking for an existing one.
         */
        override fun onSuccess(response: ApiResponse<File>) {
            val absolutePath = response.body.absolutePath
            val configFile = File(activity.getUgcDir(), "Download_Bgm_Config_File.json")
            if (!configFile.exists()) configFile.createNewFile()
            val converter = JsonConverter()
            val content = FileUtils.readFile(configFile.absolutePath)
            val existingBgms = mutableListOf<BgmItem>()
            // An empty or new file starts an empty list.
            if (!TextUtils.isEmpty(content)) {
                existingBgms.addAll(converter.fromJson(content, TypeHelper.of(ArrayList::class.java, BgmItem::class.java).build()))
            }
            existingBgms.add(BgmItem(bgmName, absolutePath))
            AnimAssetCopier.writeText(configFile, converter.toJson(existingBgms))
            onSuccessCallback?.invoke(absolutePath)
        }
    }

    /**
     * Runs playback of the exported recording on the main looper: it seeks when preparation ends,
     * polls the player every 20 ms while it plays, updates the range from queued positions, and
     * parks the cursor at the end when playback completes.
     */
    class PlayHandler(private val activity: AudioClipActivity, looper: Looper) : Handler(looper) {
        /**
         * Set by MSG_SEEK after the recording ends; the next play then starts from 0 if the cursor
         * is still within 100 of the end.
         */
        private var seekPending: Boolean = false
        /**
         * Polls left after the player stops: from 3, two more polls run (3 to 2, 2 to 1) and the
         * third stops at 0. MSG_PRE_VIDEO_PLAY sets it back to 3.
         */
        private var retryCount = 3

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Computed for every message, though only the poll and end branches use it.
            val duration = activity.formatTime(activity.findViewById<WaveFormView>(ViewIds.waveFormView).playTimeDuration)
            when (msg.what) {
                MSG_PRE_VIDEO_PLAY -> {
                    val player = msg.obj as MediaPlayer
                    if (seekPending) {
                        if (kotlin.math.abs(activity.findViewById<WaveFormView>(ViewIds.waveFormView).position -
                            activity.findViewById<WaveFormView>(ViewIds.waveFormView).playTimeDuration) < 100
                        ) {
                            activity.findViewById<WaveFormView>(ViewIds.waveFormView).position = 0
                        }
                        seekPending = false
                    }
                    // The player starts from the cursor, so playback resumes where the waveform
                    // points.
                    player.seekTo(activity.findViewById<WaveFormView>(ViewIds.waveFormView).position.toInt())
                    if (player.isPlaying) {
                        val next = obtainMessage(MSG_NEXT_VIDEO_PLAY)
                        next.obj = player
                        sendMessageDelayed(next, 20L)
                    }
                    retryCount = 3
                }
                MSG_NEXT_VIDEO_PLAY -> {
                    val player = msg.obj as MediaPlayer
                    activity.findViewById<WaveFormView>(ViewIds.waveFormView).position = player.currentPosition.toLong()
                    activity.findViewById<TextView>(ViewIds.currentTimeTv).text = activity.formatTime(
                        activity.findViewById<WaveFormView>(ViewIds.waveFormView).position
                    )
                    activity.findViewById<TextView>(ViewIds.totalTimeTv).text = duration
                    if (!activity.processing) {
                        val msgLive = obtainMessage(PlayHandler.MSG_GET_POSITION,
                            activity.findViewById<WaveFormView>(ViewIds.waveFormView).position.toFloat())
                        sendMessageDelayed(msgLive, 70L)
                    }
                    if (player.isPlaying) {
                        val next = obtainMessage(MSG_NEXT_VIDEO_PLAY)
                        next.obj = player
                        sendMessageDelayed(next, 20L)
                    } else {
                        retryCount--
                        if (retryCount > 0) {
                            val next = obtainMessage(MSG_NEXT_VIDEO_PLAY)
                            next.obj = player
                            sendMessageDelayed(next, 20L)
                        }
                    }
                }
                MSG_GET_POSITION -> {
                    // Removes the other queued position messages, so a burst collapses into this
                    // one.
                    removeMessages(MSG_GET_POSITION)
                    if (!activity.processing) {
                        val pos = msg.obj as Float
                        val callback = activity.findViewById<WaveFormView>(ViewIds.waveFormView).callback
                        callback?.onPositionChanged(pos, false, activity.findViewById<WaveFormView>(ViewIds.waveFormView).playTimeDuration)
                        // arg1 1, sent by split, undo and redo, also moves the cursor; messages
                        // from polling and onTimeUpdate carry 0.
                        if (msg.arg1 == 1) {
                            activity.findViewById<WaveFormView>(ViewIds.waveFormView).position = pos.toLong()
                        }
                    }
                }
                MSG_SEEK -> {
                    removeMessages(MSG_SEEK)
                    seekPending = true
                    sendEmptyMessageDelayed(PlayHandler.MSG_END_PLAY, 30L)
                }
                MSG_END_PLAY -> {
                    // Puts the cursor at the end and shows the end time.
                    activity.findViewById<WaveFormView>(ViewIds.waveFormView).position =
                        activity.findViewById<WaveFormView>(ViewIds.waveFormView).playTimeDuration
                    activity.findViewById<TextView>(ViewIds.currentTimeTv).text = activity.formatTime(
                        activity.findViewById<WaveFormView>(ViewIds.waveFormView).position
                    )
                    activity.findViewById<TextView>(ViewIds.totalTimeTv).text = duration
                }
            }
        }

        companion object {
            const val MSG_PRE_VIDEO_PLAY = 1
            const val MSG_NEXT_VIDEO_PLAY = 2
            const val MSG_GET_POSITION = 3
            const val MSG_SEEK = 4
            const val MSG_END_PLAY = 5
        }
    }
}
