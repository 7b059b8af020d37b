/*
 * Drives the local FM radio screen: the current station with a frequency seek bar, play, previous
 * and next controls in an expanded and a collapsed bar, a two-page pager of the station list and
 * favourites, scanning, favourites, a sleep timer and recording through RecordService. initView
 * wires views, the global broadcast receiver, player listeners and FM service callbacks, and
 * onDestroy undoes each of these registrations. Station data lives in stationList and
 * favoriteList, and currentIndex points into stationList; clicks, player status callbacks and
 * event-bus events all update these and then redraw through updateViewState and updateLikeView.
 * While the list scroll view is in its collapsed state (state 1), reportVisibleExposure keeps
 * exposureMap in step with the visible rows and reports rows as they leave the screen.
 * requestStations depends on the scanPresenter that initView creates.
 */
package com.transsion.fm.radio

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.SystemProperties
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.support.AppLogUtils
import clicks.EmptyClickListener
import com.blankj.utilcode.util.CommonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.dorverix.fmplay.FmManager as FmPlayService
import com.transsion.ad.bidding.base.AdapterNotifyRunnable
import com.transsion.base.BaseActivity
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.player.continuouslisten.ContinuousListenManager
import com.transsion.base.deps.utils.ActivityLifecycleManager as ActivityStack
import com.transsion.base.deps.utils.LifecycleConsumer as StationConsumer
import com.transsion.base.widgets.dialog.TRDialogBuilder
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper
import com.transsion.fm.ad.preload.AdPreloader
import com.transsion.fm.home.listennow.core.DispatchRunnable as DelayedAction
import com.transsion.fm.radio.FMRadioCallbacks
import com.transsion.fm.radio.FMRadioCallbacks as FragmentCallbacks
import com.transsion.fm.radio.FavoriteToggleListener as FavoriteResultConsumer
import com.transsion.fm.radio.bean.LiveStreamInfo
import com.transsion.fm.radio.bean.PlaylistBean
import com.transsion.fm.radio.manager.RecordSuccessPopupView
import com.transsion.fm.radio.popup.FeedbackPopup
import com.transsion.fm.radio.utils.ExposureEntry
import com.transsion.fm.radio.utils.FmReportUtils
import com.transsion.fm.radio.utils.FmUtils
import com.transsion.fm.radio.utils.FmUtils2
import com.transsion.fm.radio.utils.GlobalBroadcastReceiver
import com.transsion.fm.radio.utils.PreferenceCache
import com.transsion.fm.radio.utils.RadioCallback
import com.transsion.fm.radio.view.CoordinatorScrollview
import com.transsion.fm.radio.view.CountDownTimerTextView
import com.transsion.fm.radio.view.FMRadioSeekBar
import com.transsion.fm.radio.view.PlayScheduleDialog
import com.transsion.widgets.RtlViewPager
import com.transsion.fm.radio.view.RvLoadingView
import com.transsion.fm.radio.view.SaveDialog
import com.transsion.fm.radio.view.SaveDialogListener
import com.transsion.fm.radio.view.SnackbarDismissCallback
import com.transsion.fm.radio.view.SnackbarWrapper
import com.transsion.widgetslib.dialog.DialogParams
import com.transsion.widgetslib.dialog.PromptDialog
import com.zlw.main.recorderlib.recorder.RecordConfig
import com.zlw.main.recorderlib.recorder.RecordHelper
import com.zlw.main.recorderlib.recorder.RecordService
import debuglog.DebugLog
import dispatch.EventDispatcher
import feedback.FeedbackCallback
import fmcommand.FmCommand
import fmevent.FavoriteChangedEvent
import fmevent.PlayInfoEvent
import fmevent.StopRecordEvent
import app.ui2.FMRadioPlayerManager as FmPlayerManager
import app.ui2.FmPlayStatusListener as PlayStateListener
import app.ui2.MultiStateHolder as RadioDelegate
import fmservice.FmService
import globalevent.GlobalEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.io.File
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import listener.AdClickListener
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import online.OnlineServiceBinder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playevent.PlayStateEvent
import app.radiolist.StationPagerAdapter
import recording.RecordManager
import recordlist.ShowRecordListListener
import recordlog.Logger
import app.type.ref.TypeHolder as SearchListener

/**
 * One instance is the click listener for every control view, the save-dialog listener for
 * recordings and a listener in FmPlayerManager.listeners. The two station pages are addressed as
 * adapter page 0 (favourites) and page 1 (full station list).
 */
class FMRadioFragment : FMRadioBaseFragment(), RadioCallback, PlayStateListener, View.OnClickListener,
    SaveDialogListener {

    /**
     * Created lazily by createScheduleDialog, either on the first timer tap or in cancelSchedule,
     * and then reused, so its selectedIndex carries over between openings.
     */
    @JvmField var scheduleDialog: PlayScheduleDialog? = null
    @JvmField var stationNameView: TextView? = null
    @JvmField var collapseStationView: TextView? = null
    @JvmField var recordTimeView: TextView? = null
    @JvmField var seekBar: FMRadioSeekBar? = null
    @JvmField var likeView: ImageView? = null
    @JvmField var headsetView: ImageView? = null
    @JvmField var scheduleView: ImageView? = null
    @JvmField var recordView: ImageView? = null
    @JvmField var menuView: ImageView? = null
    @JvmField var recordDotView: ImageView? = null
    @JvmField var countDownView: CountDownTimerTextView? = null
    @JvmField var playStopExpandView: ImageView? = null
    @JvmField var preExpandView: ImageView? = null
    @JvmField var nextExpandView: ImageView? = null
    @JvmField var playStopCollapseView: ImageView? = null
    @JvmField var preCollapseView: ImageView? = null
    @JvmField var nextCollapseView: ImageView? = null
    @JvmField var stationCollapseIcon: ImageView? = null
    @JvmField var scrollView: CoordinatorScrollview? = null
    @JvmField var expandLayout: LinearLayout? = null
    /**
     * Set only by a tap on the like button. onFavoriteChanged clears it after vibrating, and only
     * when the result is "liked", so a favourite added through an event does not vibrate.
     */
    @JvmField var likeVibratePending = false
    /**
     * Flipped by switchSpeaker and passed into the recorder config by startRecord and by the
     * headset click. onPlayStatusChanged forces it back to false when no headset is connected.
     */
    @JvmField var isSpeaker = false
    @JvmField var vibrator: Vibrator? = null
    @JvmField var navigator: CommonNavigator? = null
    @JvmField var rootBackgroundView: View? = null
    @JvmField var stationPagerAdapter: StationPagerAdapter? = null
    @JvmField var scanPresenter: com.google.common.reflect.MultiPurposeHolder? = null
    @JvmField var broadcastReceiver: GlobalBroadcastReceiver? = null
    @JvmField var notificationManager: NotificationManager? = null
    /**
     * Set together with isScanning when a scan or the first-entry load starts. Only the
     * refresh-cancel path clears it here.
     */
    @JvmField var isRefreshing = false
    @JvmField var recordFile: File? = null
    /**
     * While true, play/pause taps are ignored, the refresh button reads as cancel with its icon
     * hidden, and refreshLikeState does nothing.
     */
    @JvmField var isScanning = false
    @JvmField var recordManager: RecordManager? = null
    @JvmField var viewPager: RtlViewPager? = null
    @JvmField var promptDialog: PromptDialog? = null
    @JvmField var actionSnackbar: SnackbarWrapper? = null
    /**
     * Ensures that at most one pre-draw listener is added by showNoAntennaSnackbar.
     * removePreDrawListener clears it, and dismissSnackbar calls that method.
     */
    @JvmField var preDrawPending = false
    @JvmField var preDrawListener: AdClickListener? = null
    /**
     * In milliseconds, and 0 means no timer. initView picks the selected or unselected countdown
     * icon from it, and cancelSchedule sets it back to 0.
     */
    @JvmField var scheduleTime = 0L
    @JvmField val tabTitles: Array<String> = arrayOf(
        CommonUtils.f().getString(R.string.stations),
        CommonUtils.f().getString(R.string.library_favourites_title)
    )
    /**
     * Backs adapter page 1. currentIndex indexes into it, and stations are matched against other
     * lists by frequency, never by identity.
     */
    @JvmField val stationList = ArrayList<LiveStreamInfo>()
    /** Set when a station row was clicked (RadioCallbackHandler), even if the click is then ignored. */
    @JvmField var itemClicked = false
    /**
     * Backs the favourites page. isFavorite and refreshLikeState compare its entries with stations
     * by frequency only.
     */
    @JvmField val favoriteList = ArrayList<LiveStreamInfo>()
    /**
     * A value of -1 means no station is chosen. buildRecordName, startRecord, stopRecord and
     * updateViewState turn -1 into 0 before reading, and the previous and next buttons wrap it
     * around the list bounds.
     */
    @JvmField var currentIndex: Int = -1
    /**
     * When false, updateViewState leaves the seek bar where it is. The previous and next taps set
     * it back to true so the bar follows the new station.
     */
    @JvmField var syncSeekBar: Boolean = true
    @JvmField var unusedFlag = false
    /**
     * isRecording reads only this field, so recording counts as active only in RECORDING, never in
     * any other state.
     */
    @JvmField var recordState: RecordHelper.RecordState = RecordHelper.RecordState.IDLE

    /**
     * Runs on the looper of the thread that constructs the fragment. startRecord queues messages 1
     * and 2, stopRecord removes them, a refresh queues message 16 after 15 s, and onDestroy drops
     * everything still queued.
     */
    @JvmField val handler = androidx.appcompat.app.RadioPageHandler(Looper.myLooper()).also {
        it.b = WeakReference(this)
    }

    /**
     * Keyed by "name##source" for each row seen since the last flush. An entry stays while its row
     * is visible and is reported and removed once the row leaves the screen or the source changes.
     */
    @JvmField val exposureMap = HashMap<String, LiveStreamInfo>()
    /**
     * The tab label ("Favorites" or "Stations") whose rows exposureMap holds. It is an empty
     * string after each flush.
     */
    @JvmField var exposureSource = ""
    /**
     * Makes the 200 ms delayed action in onHiddenChanged run only on the first time the fragment
     * is shown.
     */
    @JvmField var firstShown = false
    /**
     * When true, the next onHiddenChanged(false) opens the external FM activity through
     * gotoFmMainActivityForDev and clears the flag.
     */
    @JvmField var needOpenFmForDev = false

    /**
     * Registered with the FM service in initView and unregistered in onDestroy. It is a separate
     * instance from onlineCallback and only differs from it in the second constructor argument.
     */
    @JvmField val radioCallback = SpeakerAndDeviceListener(this@FMRadioFragment, 1)

    /**
     * Added to the global broadcast receiver's callbacks in initView and removed again through
     * unregisterCallback in onDestroy.
     */
    @JvmField val headsetCallback = FragmentHolder(this@FMRadioFragment)

    /**
     * Starts as true and mirrors the last onHiddenChanged value. loadAd does nothing while it is
     * true, so no ad loads before the fragment has first been shown.
     */
    @JvmField var isHiddenState = true

    /**
     * Holds the last value computed by getRecordDuration. After recording stops, this stored value
     * is returned unchanged.
     */
    @JvmField var recordDuration = 0L

    /**
     * An elapsedRealtime timestamp taken in startRecord. It is a monotonic clock, so changes to
     * the wall clock do not affect record durations.
     */
    @JvmField var recordStartTime = 0L

    /**
     * stopRecord drops it after cancelling notification 412815844.
     */
    @JvmField var notificationBuilder: Notification.Builder? = null

    @JvmField val onlineCallback = SpeakerAndDeviceListener(this@FMRadioFragment, 0)

    /**
     * Loads native ads for the list scene, bound to this fragment's lifecycle scope. loadAd starts
     * it, and onDestroy resets it with 0.
     */
    @JvmField val adHelper =
        CommonNativeAdHelper("FmRadioPlayerListItemScene", androidx.lifecycle.LifecycleScopes.h(this@FMRadioFragment))

    companion object {
        @JvmStatic
        fun filterStations(list: List<LiveStreamInfo?>?): List<LiveStreamInfo> {
            if (list != null && !list.isEmpty()) {
                val result = ArrayList<LiveStreamInfo>(list.size)
                for (info in list) {
                    if (info == null || info.frequency <= 0) {
                        continue
                    }
                    if (TextUtils.isEmpty(info.stationName)) {
                        info.stationName = FmUtils2.formatFrequency(info.frequency)
                    }
                    result.add(info)
                }
                return result
            }
            return Collections.emptyList()
        }

        @JvmStatic
        fun getStation(index: Int, list: List<LiveStreamInfo>): LiveStreamInfo? {
            if (index >= 0 && index < list.size) {
                return list[index]
            }
            return null
        }

        @JvmStatic
        fun getAudioSource(): Int {
            if (SystemProperties.get("ro.board.platform", "none").contains("mt") && unnamed.DeviceUtils.isFmRecordSourceSupported()) {
                return 1998
            }
            return 1
        }
    }

    override fun getContentLayoutRes(): Int {
        return R.layout.fragment_fm_radio_tab
    }

    /**
     * Resets currentIndex from -1 to 0 as a side effect. The result is "FM_" plus the frequency
     * plus "_" plus the base name of recordFile. For example, frequency 1005 and file "rec" give
     * "FM_1005_rec". When no station exists at the index, the frequency part and its underscore
     * are left out.
     */
    fun buildRecordName(): String {
        if (currentIndex == -1) {
            currentIndex = 0
        }
        val curPlayInfo: LiveStreamInfo? = getStation(currentIndex, stationList)
        val fileName = getRecordFileName()
        val curPlayfreq = curPlayInfo?.frequency?.toString()
        return if (TextUtils.isEmpty(curPlayfreq)) {
            "FM_" + fileName
        } else "FM_" + curPlayfreq + "_" + fileName
    }

    /**
     * Starts the external FM main activity in a new task by explicit class name, with the
     * "param_is_from_fb_load_sprd" extra set. Any failure to start it is printed and ignored, so
     * the call never throws to its caller.
     */
    fun gotoFmMainActivityForDev() {
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setClassName(
                "com.transsion.fmradio",
                "com.android.fmradio.FmMainActivity"
            )
            intent.putExtra("param_is_from_fb_load_sprd", true)
            startActivity(intent)
            if (activity != null) {
                activity?.overridePendingTransition(
                    R.anim.activity_player_open_enter,
                    R.anim.fm_radio_none
                )
            }
        } catch (e_: Exception) {
            e_.printStackTrace()
        }
        AppLogUtils.logDebugIfEnabled("FMRadioFragment", "gotoFmMainActivityForDev()", true)
    }

    /**
     * Does nothing unless the player has started. A tap while recording stops the recording and
     * offers the save dialog, and otherwise recording starts. This is the common end point of the
     * record button and of every granted permission result.
     */
    fun startOrStopRecord() {
        val manager = player
        if (manager != null && manager.isStarted()) {
            if (isRecording()) {
                stopRecord(true)
            } else {
                if (Build.VERSION.SDK_INT >= 34) {
                    val ctx: Context? = mContext
                    // On API 34 and above, the first-record dialog is shown and the method returns
                    // without recording for as long as has_ever_clicked_record is false. This
                    // method only reads that flag, and the RecordFirstDialogListener given to the
                    // dialog handles the user's answer.
                    if (ctx != null && !ctx.getSharedPreferences("user_behavior", 0)
                            .getBoolean("has_ever_clicked_record", false)
                    ) {
                        AppLogUtils.logDebugIfEnabled("FMRadioFragment", "showFirstRecordDialog", true)
                        val builder = TRDialogBuilder()
                        builder.message = getString(R.string.dialog_first_record_title)
                        builder.leftButtonText = getString(com.transsion.baseui.resource.R.string.common_cancel)
                        builder.rightButtonText = getString(R.string.dialog_first_record_ok)
                        builder.rightButtonColor = ContextCompat.getColor(mContext, R.color.c_FF575C)
                        builder.leftButtonColor = com.transsion.baseui.resource.R.drawable.bg_common_button
                        builder.listener = RecordFirstDialogListener(this@FMRadioFragment)
                        builder.build().show(childFragmentManager, "FMRadioFragment")
                        return
                    }
                }
                startRecord()
            }
        }
    }

    /**
     * Obtains the RecordManager singleton, configures it and attaches this fragment and a callback
     * to it. If getInstance returns null, recordManager stays null, and the next startRecord calls
     * this method again.
     */
    fun initRecord() {
        DebugLog.log("FMRadioFragment", "initRecord start ", false)
        val manager = RecordManager.getInstance()
        recordManager = manager
        if (manager == null) {
            DebugLog.dump()
            return
        }
        manager.init(CommonUtils.f())
        // The output format depends on the same "mt" board check that getAudioSource uses: AAC on
        // such boards and MP3 otherwise.
        if (SystemProperties.get("ro.board.platform", "none").contains("mt")) {
            RecordManager.setFormat(RecordConfig.RecordFormat.AAC)
        } else {
            RecordManager.setFormat(RecordConfig.RecordFormat.MP3)
        }
        // Each line reads the current config, changes one setting and stores it back. This keeps
        // the settings made by earlier lines, and their order does not matter for the result.
        RecordManager.setConfig(RecordManager.getConfig().setSampleRate(48000))
        RecordManager.setConfig(RecordManager.getConfig().setChannelConfig(16))
        RecordManager.setConfig(RecordManager.getConfig().setEncodingConfig(2))
        RecordManager.setConfig(RecordManager.getConfig().setReductionNoise(false))
        RecordManager.setConfig(RecordManager.getConfig().setRecordType(2))
        RecordManager.setConfig(RecordManager.getConfig().setAudioSource(getAudioSource()))
        val recordDir = RecordManager.getRecordDir(mContext)
        RecordManager.setRecordDir(recordDir)
        // onDestroy clears the fragment and callback set here, so the recorder does not call back
        // into a destroyed fragment.
        RecordManager.setCallback(FragmentCallbacks(this@FMRadioFragment))
        RecordManager.setFragment(this)
        (CommonUtils.f().getSystemService("audio") as AudioManager).setParameters("fm_record=1;")
    }

    /**
     * Returns true only when the ad is ready, the list is non-empty and it has no ad item yet. It
     * then inserts the ad after the first station, so [A, B] becomes [A, ad, B] and [A] becomes
     * [A, ad].
     */
    fun insertAd(stations: MutableList<LiveStreamInfo>?): Boolean {
        if (adHelper.adReady && stations != null && !stations.isEmpty()) {
            // An ad already in the list blocks a second one, so calling this again on the same
            // list never adds another ad.
            if (stations.stream().anyMatch(AdTypePredicate())) {
                return false
            }
            if (1 > stations.size) {
                return false
            }
            // The ad item goes right after the first station
            stations.add(1, LiveStreamInfo.ad())
            return true
        }
        return false
    }

    /**
     * Checks the list behind the page that is currently shown: stationList for page 1 and
     * favoriteList for any other page. It returns false when the pager adapter has not been
     * created yet.
     */
    fun hasStations(): Boolean {
        val adapter = stationPagerAdapter
        if (adapter != null) {
            val page = adapter.currentIndex
            if (if (page == 1) stationList.isNotEmpty() else favoriteList.isNotEmpty()) {
                return true
            }
        }
        return false
    }

    fun isRecording(): Boolean {
        return recordState == RecordHelper.RecordState.RECORDING
    }

    /**
     * Does nothing when the fragment has no context or is hidden. With reset set to true, the
     * helper is reset before loading, which is how the refresh button forces a new ad.
     */
    fun loadAd(reset: Boolean) {
        if (context != null && !isHiddenState) {
            val helper = adHelper
            if (reset) {
                helper.reset(0)
            }
            helper.loadAd(StationItemListener(this@FMRadioFragment, 2))
        }
    }

    /**
     * Asks the radio server for its station list through scanPresenter's query listener: the
     * listener joins the FM manager's query listeners, the manager fails it after 30 s without an
     * answer, and a scan marks the manager as scanning until the answer or the timeout.
     */
    fun requestStations(isScan: Boolean) {
        val manager = FmPlayService.getInstance()
        // scanPresenter is created in initView, so calling this before initView throws on the !!.
        val listener = scanPresenter!!.d as SearchListener
        manager.queryListeners.add(java.lang.ref.WeakReference(listener))
        if (isScan) {
            manager.scanning = true
        }
        manager.handler.sendMessageDelayed(manager.handler.obtainMessage(0, listener), 30000L)
        val values = android.content.ContentValues()
        values.put("cmd_key_pkg_name", mContext.packageName)
        fmcommand.FmCommand.send(com.dorverix.crossprocess.ProcessConfig.CMD_SERVER_REQUEST_STATION_LIST, values)
    }

    /**
     * The favourites query runs on the io scheduler, and the result is delivered on the main
     * thread to FragmentCallbacks. The second consumer given to ConsumerSingleObserver receives
     * any error. The activity is captured before the work is scheduled.
     */
    fun loadFavorites() {
        val activity: BaseActivity = mActivity
        Single.create<List<LiveStreamInfo>> { emitter -> emitter.onSuccess(FmStationDatabase.getFavoriteStations(activity)) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ConsumerSingleObserver(
                    FragmentCallbacks(this@FMRadioFragment),
                    com.google.firebase.sessions.MultiKindCallback(11)
                )
            )
    }

    /**
     * Builds a bottom-sheet timer dialog from the schedules_times and schedules_times_if_need
     * string arrays. The minute choices are 10, 20, 30, 60 and 90, and a FragmentCallbacks
     * instance receives the user's choice.
     */
    fun createScheduleDialog(): PlayScheduleDialog {
        val activity: BaseActivity = mActivity
        val callback = FragmentCallbacks(this@FMRadioFragment)
        val dialog = PlayScheduleDialog(activity, 0)
        dialog.scheduleItems = Arrays.asList(*CommonUtils.f().resources.getStringArray(R.array.schedules_times))
        dialog.extraItems = Arrays.asList(
            *CommonUtils.f().resources.getStringArray(R.array.schedules_times_if_need)
        )
        CommonUtils.f().resources.getStringArray(R.array.schedules_hours_customer)
        CommonUtils.f().resources.getStringArray(R.array.schedules_minutes_customer)
        dialog.minuteOptions = intArrayOf(10, 20, 30, 60, 90)
        dialog.context = activity
        dialog.fragmentHolder = callback
        return dialog
    }

    /**
     * Reacts to a change in the player's status. It publishes listening state and a PlayStateEvent
     * with code 102, moves currentIndex to the playing frequency and then redraws. A null manager
     * is ignored.
     */
    fun onPlayStatusChanged(manager: FmPlayerManager?) {
        if (manager == null) {
            return
        }
        AppLogUtils.logDebugIfEnabled("FMRadioFragment", "onPlayStatusChange--->" + FmPlayerManager.isPlaying, false)
        val info = radioDelegate.current as LiveStreamInfo?
        val freq: String? = if (info != null) info.frequency.toString() else null
        ContinuousListenManager.updateListening(freq, FmPlayerManager.isPlaying)
        if (info != null) {
            EventDispatcher.post(
                PlayStateEvent(info.frequency.toString(), info.stationName, 102, FmPlayerManager.isPlaying, null)
            )
        }
        if (info != null) {
            updateCurrPlayInfoIndex(info)
        }
        // This redraw must come after updateCurrPlayInfoIndex, because updateViewState reads the
        // station at currentIndex.
        updateViewState()
        val allAdapter = stationPagerAdapter!!.getAdapter(1)
        val favoriteAdapter = stationPagerAdapter!!.getAdapter(0)
        // Both list adapters are refreshed in a later main-thread message rather than inline, so
        // the redraw happens after the current callback returns.
        Handler(Looper.getMainLooper()).post(AdapterNotifyRunnable(10, allAdapter, favoriteAdapter))
        // Without a headset the audio cannot be routed to the speaker, so the speaker flag and
        // icon are reset to off.
        if (!FmUtils2.isHeadsetConnected()) {
            isSpeaker = false
            val headset = headsetView
            headset?.setImageResource(R.drawable.ic_earphone_unselect_local_fm)
        }
    }

    /**
     * A linear scan that compares frequencies only, so a station with the same frequency but a
     * different name still counts as a favourite.
     */
    fun isFavorite(info: LiveStreamInfo): Boolean {
        var i = 0
        while (i < favoriteList.size) {
            if (favoriteList[i].frequency == info.frequency) {
                return true
            }
            i++
        }
        return false
    }

    /**
     * Updates the like icon, plus a 50 ms vibration when the change follows a user's like tap. The
     * add or remove toast appears only while the activity is neither finishing nor destroyed, so a
     * late result never shows a toast over a closing screen.
     */
    fun onFavoriteChanged(info: LiveStreamInfo, liked: Boolean) {
        if (likeVibratePending && liked) {
            if (vibrator == null) {
                vibrator = mActivity.getSystemService("vibrator") as Vibrator
            }
            vibrator!!.vibrate(50L)
            likeVibratePending = false
        }
        likeView!!.setImageResource(
            if (liked) com.transsion.baseui.resource.R.drawable.ic_favorite_select
            else com.transsion.baseui.resource.R.drawable.ic_favorite_unselect
        )
        val activity: Activity? = mActivity
        if (activity != null && !activity.isFinishing && !mActivity.isDestroyed) {
            val stationName = String.format(getString(R.string.station_unit), info.stationName)
            if (liked) {
                ToastUtils.showShort(String.format(getString(R.string.add_favorite), stationName))
            } else {
                ToastUtils.showShort(String.format(getString(R.string.remove_favorite), stationName))
            }
        }
    }

    /**
     * Posts the visibility change to the UI thread, so this can be called from recorder callbacks
     * that run on other threads.
     */
    fun showRecordingIcon(isShow: Boolean) {
        mActivity.runOnUiThread { recordDotView?.visibility = if (isShow) View.VISIBLE else View.GONE }
    }

    /**
     * A null info falls back to the station that radioDelegate currently holds. The tab label is
     * "Favorites" only when page 0 is showing, and "Stations" otherwise, including before the
     * pager exists.
     */
    fun reportClick(action: String, info: LiveStreamInfo?) {
        val target = info ?: radioDelegate.current as LiveStreamInfo?
        val adapter = stationPagerAdapter
        val tab = if (adapter != null && adapter.currentIndex == 0) "Favorites" else "Stations"
        FmReportUtils.reportClickWithInfo(action, target, tab)
    }

    fun checkScrollState() {
        if (isVisibleToUser && FmUtils2.isHeadsetConnected()) {
            val scrollview = scrollView
            scrollview?.state
        }
    }

    /**
     * Clears the full-station page and shows the loading view as its empty view. The stationList
     * field itself is left as it is.
     */
    fun showLoading() {
        val adapter = stationPagerAdapter!!.getAdapter(1)
        adapter.setNewInstance(null)
        adapter.setEmptyView(RvLoadingView(mActivity, R.layout.view_rv_loading_fmradio, 0))
    }

    /**
     * Sends FM command 7 and then flips the local flag, so the icon and the recorder config follow
     * the new value.
     */
    fun switchSpeaker() {
        FmPlayService.getInstance()
        FmCommand.send(7, null)
        isSpeaker = isSpeaker xor true
        // Switching the speaker off while recording ends the recording without the save dialog,
        // except when isSpreadtrumPlatform() is true or the board string contains "mt".
        if (!FmUtils2.isSpreadtrumPlatform() && !SystemProperties.get("ro.board.platform", "none").contains("mt") &&
            !isSpeaker && isRecording()
        ) {
            stopRecord(false)
        }
        val speaker = isSpeaker
        val headset = headsetView
        headset?.setImageResource(
            if (speaker) R.drawable.ic_earphone_selected_local_fm
            else R.drawable.ic_earphone_unselect_local_fm
        )
        AppLogUtils.logDebugIfEnabled(
            "FMRadioFragment",
            "setSpeakerPhone mIsSpeaker = $isSpeaker",
            false
        )
    }

    /**
     * The two bars are stacked and swapped by alpha alone. Only the visible bar's buttons are
     * enabled, so the transparent bar cannot take taps. showExpandBar is the exact mirror of this
     * method.
     */
    fun showCollapseBar() {
        rootView.findViewById<View>(R.id.cl_expand).alpha = 0f
        rootView.findViewById<View>(R.id.ll_collapse).alpha = 1f
        playStopExpandView!!.isEnabled = false
        preExpandView!!.isEnabled = false
        nextExpandView!!.isEnabled = false
        playStopCollapseView!!.isEnabled = true
        preCollapseView!!.isEnabled = true
        nextCollapseView!!.isEnabled = true
        stationCollapseIcon!!.setImageResource(R.drawable.img_miniplayer_fm_dark)
    }

    fun showExpandBar() {
        rootView.findViewById<View>(R.id.ll_collapse).alpha = 0f
        rootView.findViewById<View>(R.id.cl_expand).alpha = 1f
        playStopExpandView!!.isEnabled = true
        preExpandView!!.isEnabled = true
        nextExpandView!!.isEnabled = true
        playStopCollapseView!!.isEnabled = false
        preCollapseView!!.isEnabled = false
        nextCollapseView!!.isEnabled = false
        stationCollapseIcon!!.setImageResource(R.drawable.img_miniplayer_fm_dark)
    }

    /**
     * Shows the action snackbar when no antenna is present. It requires a live, added, visible and
     * resumed fragment. If the root view is not attached or shown yet, it retries through a
     * pre-draw listener.
     */
    fun showNoAntennaSnackbar() {
        val activity: Activity? = mActivity
        if (activity != null && !activity.isFinishing && !mActivity.isDestroyed && isAdded && !isHidden && isResumed) {
            val root: View = rootView ?: return
            // Removes any pending pre-draw retry first, so a later draw does not show a second
            // snackbar.
            if (ViewCompat.isAttachedToWindow(root) && rootView.isShown) {
                removePreDrawListener()
                val contentView = mActivity.findViewById<View>(android.R.id.content) ?: return
                val wrapper = actionSnackbar
                // Only one snackbar is shown at a time. A snackbar that is already on screen is
                // left in place.
                if (wrapper != null && wrapper.snackbar.isShown) {
                    return
                }
                val actionListener = androidx.appcompat.app.SharedClickListener(this@FMRadioFragment, 9)
                val snackbar = Snackbar.make(contentView, "", Snackbar.LENGTH_INDEFINITE)
                val snackbarView = snackbar.view
                snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
                // The standard text is hidden, and the layout's children are replaced by the
                // custom action layout. The bar's padding is also removed, so the custom view
                // alone sets the look.
                val snackbarLayout = snackbarView as? Snackbar.SnackbarLayout
                if (snackbarLayout != null) {
                    val textView = snackbarLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                    textView?.visibility = View.INVISIBLE
                }
                val actionView = LayoutInflater.from(contentView.context)
                    .inflate(R.layout.layout_fm_action_snackbar, snackbarLayout, false)
                // Clicks on the body are taken and do nothing, so only the action button responds.
                actionView.setOnClickListener(EmptyClickListener(9))
                actionView.findViewById<TextView>(R.id.tv_action_button).setOnClickListener(actionListener)
                val actionParams = FrameLayout.LayoutParams(-1, -2)
                actionParams.gravity = 1
                actionView.layoutParams = actionParams
                ViewCompat.setElevation(actionView, CommonUtils.c(8.0f).toFloat())
                if (snackbarLayout != null) {
                    snackbarLayout.removeAllViews()
                    snackbarLayout.addView(actionView, 0)
                    snackbarLayout.setPadding(0, 0, 0, 0)
                    snackbarLayout.clipToPadding = false
                }
                // The snackbar container is made transparent and non-focusable, with its own touch
                // listener, so only the inflated action view is visible.
                snackbarView.setBackgroundResource(android.R.color.transparent)
                snackbarView.isClickable = false
                snackbarView.isFocusable = false
                snackbarView.setOnTouchListener(com.applovin.impl.adview.ParentTouchGuard(5))
                val sideMargin = CommonUtils.c(16.0f)
                val params = snackbarView.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    params.width = -1
                    params.leftMargin = sideMargin
                    params.rightMargin = sideMargin
                    params.bottomMargin = SnackbarWrapper.snackbarMargin
                    snackbarView.layoutParams = params
                }
                // Runs any animation on the snackbar view immediately with zero duration before it
                // is shown.
                snackbarView.animate().setDuration(0L).start()
                snackbar.addCallback(SnackbarDismissCallback())
                snackbar.show()
                // Kept so that dismissSnackbar and the "already shown" check above can find this
                // snackbar.
                actionSnackbar = SnackbarWrapper(snackbar)
                return
            }
            // Not laid out yet: retry once the view is about to be drawn
            if (!preDrawPending) {
                val pendingRoot = rootView
                if (pendingRoot != null) {
                    preDrawPending = true
                    preDrawListener = AdClickListener(this@FMRadioFragment, 2)
                    pendingRoot.viewTreeObserver.addOnPreDrawListener(preDrawListener)
                }
            }
        }
    }

    /**
     * When the fragment's activity is alive, it shows the success popup on the topmost activity,
     * which is the last entry of the activity stack. Otherwise it posts GlobalEvent(20) on
     * EventBus.
     */
    fun showRecordSuccess() {
        if (!mActivity.isDestroyed && !mActivity.isFinishing) {
            val activities = ActivityStack.activities
            val activity: Activity? = if (!activities.isEmpty()) {
                activities[activities.size - 1] as Activity
            } else {
                null
            }
            if (activity == null) {
                AppLogUtils.logWarning("GlobalPopupManager", "showRecordSuccessPopup getTopActivity == null", false)
            } else if (activity !is FragmentActivity) {
                AppLogUtils.logError("GlobalPopupManager", "showRecordSuccessPopup activity is not FragmentActivity", false)
            } else {
                val recordSuccessPopup: BasePopupView = RecordSuccessPopupView(activity)
                val recordListBg = activity.getColor(R.color.navigation_dark)
                recordSuccessPopup.popupImplView.findViewById<View>(R.id.tv_record_list)
                    .setOnClickListener(ShowRecordListListener(2, activity, recordSuccessPopup))
                activity.runOnUiThread {
                    recordSuccessPopup.popupInfo.navigationBarColor = recordListBg
                    recordSuccessPopup.show()
                }
                // A DelayedAction holding the popup is posted to run 3000 ms after the popup is
                // requested.
                Handler(Looper.getMainLooper())
                    .postDelayed(DelayedAction(recordSuccessPopup, 25), 3000L)
            }
            return
        }
        EventBus.getDefault().post(GlobalEvent(20))
    }

    /**
     * Shows both refresh controls and routes their clicks to onClick. The icon stays hidden during
     * a scan, to match updateRefreshView.
     */
    fun initRefreshView() {
        val errorRefreshTv = rootView.findViewById<TextView>(R.id.tv_refresh)
        val errorRefreshIv = rootView.findViewById<ImageView>(R.id.iv_refresh)
        errorRefreshTv.visibility = View.VISIBLE
        errorRefreshIv.visibility = View.VISIBLE
        errorRefreshTv.setOnClickListener(this)
        errorRefreshIv.setOnClickListener(this)
        errorRefreshTv.setTextColor(mActivity.getColor(R.color.c_FF838383))
        if (isScanning) {
            errorRefreshIv.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs only while the scroll view is in state 1. It records rows that are newly visible on the
     * current page and reports rows that have left the screen, so each sighting is reported once
     * when it ends.
     */
    fun reportVisibleExposure() {
        if (stationPagerAdapter != null && scrollView!!.state == 1) {
            val adapter = stationPagerAdapter!!
            val page = adapter.currentIndex
            val sourceStr = if (page == 0) "Favorites" else "Stations"
            val sameSource = TextUtils.equals(exposureSource, sourceStr)
            val map = exposureMap
            // A change of tab reports and clears everything collected for the previous tab before
            // the new tab's rows are recorded.
            if (!sameSource && !map.isEmpty()) {
                flushExposure(hasStations())
            }
            val manager = adapter.getRecyclerView(page).layoutManager as? LinearLayoutManager ?: return
            var position = manager.findFirstVisibleItemPosition()
            val lastPosition = manager.findLastVisibleItemPosition()
            val listAdapter = stationPagerAdapter!!.getAdapter(page)
            val stationsShown = hasStations()
            val templateBeans = listAdapter.data
            val templateBeansSize: Int = templateBeans?.size ?: 0
            // An empty list flushes everything and stops, since no row can still be visible.
            if (templateBeansSize == 0) {
                flushExposure(stationsShown)
                return
            }
            // Walks each adapter position from the first to the last visible one, skipping
            // positions outside the data. A row without a name and with a frequency above 0 uses
            // its formatted frequency, so its key is that text followed by "##" and the source.
            if (position != -1 && lastPosition != -1) {
                val currentKeys = HashSet<String>()
                while (position <= lastPosition) {
                    if (position >= 0 && position < templateBeansSize) {
                        var info = templateBeans!![position] as LiveStreamInfo?
                        if (info != null) {
                            var name: String? = info.stationName
                            if (TextUtils.isEmpty(name) && info.frequency > 0) {
                                name = FmUtils2.formatFrequency(info.frequency)
                            }
                            if (name == null) {
                                name = ""
                            }
                            val key0 = "$name##$sourceStr"
                            currentKeys.add(key0)
                            // Only the first sighting creates a start entry in
                            // FmReportUtils.pendingReports. Its key is getReportKey(info) + "#" +
                            // source, and it is stamped with elapsedRealtime.
                            if (!map.containsKey(key0)) {
                                map[key0] = info
                                val reportKey = FmReportUtils.getFmId(info) + "#" + sourceStr
                                val copy = info.clone()
                                if (copy != null) {
                                    info = copy
                                }
                                FmReportUtils.pendingReports.put(
                                    reportKey,
                                    ExposureEntry(info, sourceStr, SystemClock.elapsedRealtime())
                                )
                            } else {
                                // An entry seen again is refreshed with the current object, and
                                // its start time is left unchanged.
                                map[key0] = info
                            }
                        }
                    }
                    position++
                }
                if (map.isEmpty()) {
                    exposureSource = sourceStr
                    return
                }
                if (!TextUtils.equals(exposureSource, sourceStr)) {
                    exposureSource = sourceStr
                }
                // Any key not seen in this pass has scrolled out of view. It is reported with the
                // stationsShown flag and removed. For example, rows {A, B} followed by visible
                // rows {B, C} report A and keep B and C.
                val iterator = map.entries.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (!currentKeys.contains(next.key)) {
                        FmReportUtils.reportExposure(next.value, exposureSource, stationsShown)
                        iterator.remove()
                    }
                }
                return
            }
            // A first or last visible position of -1 means no row is laid out, so everything
            // pending is flushed.
            flushExposure(stationsShown)
        }
    }

    /**
     * Ticks every 1000 ms toward the given number of milliseconds, and the ScreenActionCallback
     * receives the countdown events.
     */
    fun startCountDown(time: Long) {
        if (time <= 0L) {
            cancelSchedule()
        }
        countDownView!!.setCountDownCallback(androidx.webkit.internal.ScreenActionCallback(this@FMRadioFragment, 19))
        countDownView!!.start(time, 1000L, TimeUnit.MILLISECONDS)
    }

    /**
     * The recorder is initialised lazily. It starts only when recordManager and RecordService.a
     * are both non-null, and otherwise shows the recorder error toast. recordState is not changed
     * here.
     */
    fun startRecord() {
        AppLogUtils.logDebugIfEnabled("FMRadioFragment", "startRecord start ", false)
        if (recordManager == null) {
            initRecord()
        }
        val manager = recordManager
        if (manager != null && RecordService.a != null) {
            RecordManager.setConfig(RecordService.a.setSpeaker(isSpeaker))
            RecordManager.setConfig(RecordService.a.setGainDB(20))
            val current = recordManager!!
            // Without a context, the recorder logs an error and no service start happens. The
            // timing and handler steps below still run.
            if (current.context == null) {
                Logger.e("RecordManager", "\u672a\u8fdb\u884c\u521d\u59cb\u5316")
            } else {
                Logger.i("RecordManager", "start...")
                val serviceContext: Context = current.context
                val intent = Intent(serviceContext, RecordService::class.java)
                intent.putExtra("action_type", 1)
                val recordDir = RecordService.a.recordDir
                val path: String?
                if (!androidx.databinding.ContentHelpers.f(recordDir)) {
                    val message = Logger.format("\u6587\u4ef6\u5939\u521b\u5efa\u5931\u8d25\uff1a%s", recordDir)
                    Log.w(Logger.makeTag(28, "^_^RecordService"), message)
                    path = null
                } else {
                    val format: DateFormat = SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE)
                    val currentTimeMillis = System.currentTimeMillis()
                    val time = "" + format.format(Date(currentTimeMillis))
                    path = recordDir + time + RecordService.a.format.extension
                }
                intent.putExtra("path", path)
                serviceContext.startService(intent)
            }
            // Starts the timer for getRecordDuration. Message 2 is queued after 1 s, with any
            // earlier copy removed first, and message 1 is sent at once. stopRecord removes both.
            recordStartTime = SystemClock.elapsedRealtime()
            handler.removeMessages(2)
            handler.sendEmptyMessageDelayed(2, 1000L)
            handler.sendEmptyMessage(1)
            if (currentIndex == -1) {
                currentIndex = 0
            }
            val info: LiveStreamInfo? = getStation(currentIndex, stationList)
            if (info != null) {
                FmReportUtils.reportClickWithInfo("fm_record_start", info, "")
            }
            return
        }
        AppLogUtils.logError("FMRadioFragment", "startRecord ignored: RecordManager not ready", true)
        ToastUtils.showShort(R.string.recoder_error)
    }

    /**
     * Stops and clears the countdown, resets the dialog selection to its first entry and stores 0
     * as the schedule time, so the timer stays off on the next launch.
     */
    fun cancelSchedule() {
        if (scheduleDialog == null) {
            scheduleDialog = createScheduleDialog()
        }
        scheduleDialog!!.selectedIndex = 0
        countDownView!!.stop()
        countDownView!!.text = null
        PreferenceCache.putScheduleTime(mActivity, 0)
        scheduleTime = 0L
        scheduleView!!.setImageResource(R.drawable.ic_countdown_unselect_local_fm)
    }

    /**
     * Sends action_type 2 to RecordService and then either shows the save dialog or ends the
     * recording silently. Both paths then clear handler messages 1 and 2 and the recording
     * notification. With no recordManager, it only logs an error.
     */
    fun stopRecord(showSaveDialog: Boolean) {
        println("Printing stack trace:stopRecord")
        val stackTrace = Thread.currentThread().stackTrace
        for (i in 1 until stackTrace.size) {
            val element = stackTrace[i]
            println("\tat ${element.className}.${element.methodName}(${element.fileName}:${element.lineNumber})")
        }
        val manager = recordManager
        if (manager == null) {
            AppLogUtils.logError("FMRadioFragment", "stopRecord ignored: RecordManager is null", true)
            return
        }
        val serviceContext: Context? = manager.context
        if (serviceContext != null) {
            val intent = Intent(serviceContext, RecordService::class.java)
            intent.putExtra("action_type", 2)
            serviceContext.startService(intent)
        }
        // The save dialog appears only when a station exists at currentIndex. An existing
        // SaveRecording fragment is reused rather than stacked.
        if (showSaveDialog) {
            AppLogUtils.logDebugIfEnabled("FMRadioFragment", "showSaveDialog", true)
            if (currentIndex == -1) {
                currentIndex = 0
            }
            if (getStation(currentIndex, stationList) != null) {
                val path = mContext.filesDir.path
                val fileName = getRecordFileName()
                val newExt = buildRecordName()
                try {
                    val oldDialog: DialogFragment? =
                        if (childFragmentManager.findFragmentByTag("SaveRecording") != null) {
                            childFragmentManager.findFragmentByTag("SaveRecording") as SaveDialog
                        } else {
                            null
                        }
                    (oldDialog ?: SaveDialog(path, fileName, newExt, this@FMRadioFragment))
                        .show(childFragmentManager, "SaveRecording")
                    // Runs the show transaction at once, so a second call right after this one
                    // finds the dialog by tag. Any exception is logged and ignored.
                    childFragmentManager.executePendingTransactions()
                } catch (e_: Exception) {
                    AppLogUtils.logDebugIfEnabled("FMRadioFragment", "e=$e_", true)
                }
            }
        } else {
            // The silent path clears the timer text and dot, shows the success popup and reports
            // the duration in whole seconds. For example, 65400 ms is reported as 65.
            recordTimeView!!.text = null
            recordDotView!!.setImageResource(0)
            showRecordingIcon(false)
            showRecordSuccess()
            FmReportUtils.reportRecordFinish(
                radioDelegate.current as LiveStreamInfo?,
                buildRecordName(),
                getRecordDuration() / 1000L
            )
        }
        handler.removeMessages(2)
        handler.removeMessages(1)
        val notifier = notificationManager
        notifier?.cancel(412815844)
        if (notificationBuilder != null) {
            notificationBuilder = null
        }
    }

    /**
     * Sets currentIndex to the first station whose frequency matches. If none matches,
     * currentIndex is left unchanged.
     */
    fun updateCurrPlayInfoIndex(info: LiveStreamInfo) {
        AppLogUtils.logDebugIfEnabled("FMRadioFragment", "updateCurrPlayInfoIndex freq = " + info.frequency, true)
        var i = 0
        while (true) {
            val list = stationList
            if (i >= list.size) {
                return
            }
            if (list[i].frequency == info.frequency) {
                break
            }
            i++
        }
        currentIndex = i
    }

    /**
     * Colours the like icon from the isLike flag of the station at currentIndex. It does nothing
     * when there is no station at that index.
     */
    fun updateLikeView() {
        val info = getStation(currentIndex, stationList) ?: return
        if (info.isLike) {
            val favoriteDrawable = ContextCompat.getDrawable(
                mContext,
                com.transsion.baseui.resource.R.drawable.ic_favorite_select
            )
            if (favoriteDrawable != null) {
                // mutate gives this drawable its own state, so the tint does not carry over to
                // other uses of the same icon resource.
                val mutableDrawable: Drawable = favoriteDrawable.mutate()
                mutableDrawable.setTintList(ColorStateList.valueOf(mContext.getColor(R.color.c_FF8900)))
                likeView!!.setImageDrawable(mutableDrawable)
            }
        } else {
            val unfavoriteDrawable = ContextCompat.getDrawable(
                mContext,
                com.transsion.baseui.resource.R.drawable.ic_favorite_unselect
            )
            if (unfavoriteDrawable != null) {
                val mutableDrawableUnFav: Drawable = unfavoriteDrawable.mutate()
                mutableDrawableUnFav.setTintList(ColorStateList.valueOf(mContext.getColor(R.color.c_E2E2E2)))
                likeView!!.setImageDrawable(mutableDrawableUnFav)
            }
        }
    }

    /**
     * Station and favourite loading needs a connected headset. The recorder setup and the ad
     * preload run in every case.
     */
    override fun loadData() {
        AppLogUtils.logDebugIfEnabled("FMRadioFragment", "initData", false)
        if (FmUtils2.isHeadsetConnected()) {
            val ctx: Context = mContext
            if (PreferenceCache.mmkv == null) {
                PreferenceCache.mmkv = PreferenceCache.getMmkv(ctx)
            }
            // The first-entry flag is read from MMKV when that is available, with
            // SharedPreferences as the fallback. It defaults to true, and this method never writes
            // it.
            val firstEnter = if (PreferenceCache.mmkv != null) {
                PreferenceCache.mmkv.getBoolean("fm_is_first_enter_station_list_key", true)
            } else {
                PreferenceCache.getPreferences(ctx).getBoolean("fm_is_first_enter_station_list_key", true)
            }
            // On first entry, the scanning state and loading view are shown before the request
            // goes out, so the list does not appear empty in the meantime.
            if (firstEnter) {
                isScanning = true
                isRefreshing = true
                showLoading()
                updateRefreshView()
            }
            requestStations(false)
            loadFavorites()
        }
        initRecord()
        AdPreloader.preload(androidx.lifecycle.LifecycleScopes.h(this@FMRadioFragment))
    }

    fun updateRefreshView() {
        val tvRefresh = rootView.findViewById<TextView>(R.id.tv_refresh)
        val ivRefresh = rootView.findViewById<ImageView>(R.id.iv_refresh)
        if (isScanning) {
            tvRefresh.setText(R.string.button_cancel)
            ivRefresh.visibility = View.INVISIBLE
        } else {
            tvRefresh.setText(R.string.refresh)
            ivRefresh.visibility = View.VISIBLE
        }
    }

    /**
     * Binds views, builds the pager and tab indicator, and creates scanPresenter. It also
     * registers the global receiver, the player listener and both FM service callbacks, each of
     * which onDestroy removes again. It then sets the initial bar state and fonts and binds the
     * online service.
     */
    override fun initView() {
        AppLogUtils.logDebugIfEnabled(
            "FMRadioFragment",
            "initView TYPE_C_SUPPORT = " + FmUtils2.hasTypeCHeadset,
            true
        )
        menuView = rootView.findViewById(R.id.iv_menu)
        stationNameView = rootView.findViewById(R.id.tv_station_name)
        seekBar = rootView.findViewById(R.id.fm_scale_bar)
        likeView = rootView.findViewById(R.id.img_like)
        headsetView = rootView.findViewById(R.id.img_headset)
        scheduleView = rootView.findViewById(R.id.img_schedule)
        countDownView = rootView.findViewById(R.id.tv_schedule)
        recordView = rootView.findViewById(R.id.img_record)
        recordTimeView = rootView.findViewById(R.id.tv_record)
        recordDotView = rootView.findViewById(R.id.iv_record_dot)
        playStopExpandView = rootView.findViewById(R.id.iv_play_stop_expand)
        preExpandView = rootView.findViewById(R.id.iv_pre_expand)
        nextExpandView = rootView.findViewById(R.id.iv_next_expand)
        playStopCollapseView = rootView.findViewById(R.id.iv_play_stop_collapse)
        preCollapseView = rootView.findViewById(R.id.iv_pre_collapse)
        nextCollapseView = rootView.findViewById(R.id.iv_next_collapse)
        collapseStationView = rootView.findViewById(R.id.tv_station_collapse)
        stationCollapseIcon = rootView.findViewById(R.id.iv_station_collapse)
        scrollView = rootView.findViewById(R.id.cs_content)
        expandLayout = rootView.findViewById(R.id.ll_expend)
        if (ServiceLocator.getService(FmService::class.java) != null) {
            throw ClassCastException()
        }
        viewPager = rootView.findViewById(R.id.view_pager)
        // The pager adapter must exist before initRefreshView and everything below, because they
        // use its adapters and recycler views.
        val pagerAdapter = StationPagerAdapter(mActivity, this)
        stationPagerAdapter = pagerAdapter
        viewPager!!.adapter = pagerAdapter
        // Keeps every tab page alive, so switching tabs never recreates a list.
        viewPager!!.offscreenPageLimit = tabTitles.size
        viewPager!!.addOnPageChangeListener(ViewPagerListener(this@FMRadioFragment, 0))
        initRefreshView()
        val adapters = arrayOf(stationPagerAdapter!!.getAdapter(0), stationPagerAdapter!!.getAdapter(1))
        // The same kind of row-click and child-click listeners are attached to both pages.
        // onDestroy sets them back to null.
        for (i in 0 until 2) {
            val b_ = adapters[i]
            b_.setOnItemClickListener(StationItemListener(this@FMRadioFragment, 0))
            b_.setOnItemChildClickListener(StationItemListener(this@FMRadioFragment, 1))
        }

        val magicIndicator: MagicIndicator = rootView.findViewById(R.id.station_indicator)
        val appCompatActivity: AppCompatActivity = mActivity
        val res: Resources = appCompatActivity.resources
        val c_FF8900_color: Int = res.getColor(R.color.c_FFFF8900, null)
        val c_DEDEDE_color: Int = res.getColor(R.color.c_FFDEDEDE, null)
        val c_DEDEDE_b3_color: Int = res.getColor(R.color.c_B3DEDEDE, null)
        navigator = CommonNavigator(appCompatActivity)
        navigator!!.setAdjustMode(false)
        navigator!!.adapter = FMTitleNavigatorAdapter(
            this@FMRadioFragment,
            c_DEDEDE_b3_color,
            c_DEDEDE_color,
            c_FF8900_color
        )
        magicIndicator.navigator = navigator
        viewPager!!.addOnPageChangeListener(ViewPagerListener(magicIndicator, 2))
        val presenterContext: Context = mContext
        // scanPresenter's query listener, context and this fragment are set here. requestStations
        // and the refresh-cancel path read the listener back from it.
        val presenter = com.google.common.reflect.MultiPurposeHolder(16, false)
        presenter.d = SearchListener(presenter)
        presenter.b = presenterContext
        presenter.c = this
        scanPresenter = presenter
        // Double-checked creation of the process-wide receiver singleton. The second check under
        // the lock stops two threads from each creating an instance.
        if (GlobalBroadcastReceiver.instance == null) {
            synchronized(GlobalBroadcastReceiver::class.java) {
                if (GlobalBroadcastReceiver.instance == null) {
                    GlobalBroadcastReceiver.instance = GlobalBroadcastReceiver()
                }
            }
        }
        val receiver = GlobalBroadcastReceiver.instance
        broadcastReceiver = receiver
        var appContext: Context = mContext
        // The application context is preferred, so the registration below does not hold on to the
        // activity.
        if (appContext.applicationContext != null) {
            appContext = appContext.applicationContext
        }
        receiver.activityRef = WeakReference(appContext)
        val filter = IntentFilter()
        filter.addAction("com.android.music.musicservicecommand")
        filter.addAction("android.intent.action.ACTION_SHUTDOWN")
        filter.addAction("android.intent.action.SCREEN_ON")
        filter.addAction("android.intent.action.SCREEN_OFF")
        filter.addAction("android.intent.action.HEADSET_PLUG")
        filter.addAction("android.intent.action.AIRPLANE_MODE")
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")
        val systemReceiver = androidx.appcompat.app.HeadsetPlugReceiver()
        systemReceiver.b = WeakReference(receiver)
        receiver.dialog = systemReceiver
        // The system receiver gets its own weak reference to the global receiver. onDestroy
        // unregisters it through activityRef.
        ContextCompat.registerReceiver(appContext, systemReceiver, filter, 2)
        val globalReceiver = broadcastReceiver!!
        val callback = headsetCallback
        // Adds headsetCallback only if the same object is not already in the list. A duplicate is
        // logged with a stack trace instead of being added twice.
        var i = 0
        while (true) {
            val callbacks = globalReceiver.callbacks
            if (i >= callbacks.size) {
                callbacks.add(WeakReference(callback))
                globalReceiver.unregisterCallback(null)
                break
            }
            if ((callbacks[i] as WeakReference<*>).get() === callback) {
                Log.e("GlobalBroadcastReceiver", "Object tried to add another callback", Exception("Called by"))
                break
            }
            i++
        }
        FmPlayerManager.ensurePlayManager()
        val manager = player
        val listeners = FmPlayerManager.listeners
        val size = listeners.size
        var index = 0
        // The fragment is added to the player listeners only once, and the first add also draws
        // the current play state at once.
        while (true) {
            if (index >= size) {
                listeners.add(WeakReference(this))
                onPlayStatusChanged(manager)
                break
            }
            if ((listeners[index] as WeakReference<*>).get() === this) {
                break
            }
            index++
        }
        FmPlayService.getInstance().registerCallback(radioCallback)
        seekBar!!.onChangeListener = FragmentCallbacks(this@FMRadioFragment)
        // Tells the scroll view which recycler is the full list and which is the favourites list,
        // and shares one scroll listener between the two pages.
        scrollView!!.setAllRecyclerView(stationPagerAdapter!!.getRecyclerView(1))
        scrollView!!.setFavoriteRecyclerView(stationPagerAdapter!!.getRecyclerView(0))
        val scrollListener = androidx.recyclerview.widget.ListScrollListener(this@FMRadioFragment, 4)
        stationPagerAdapter!!.getRecyclerView(1).addOnScrollListener(scrollListener)
        stationPagerAdapter!!.getRecyclerView(0).addOnScrollListener(scrollListener)
        scrollView!!.onStateChangeListener = FragmentCallbacks(this@FMRadioFragment)
        // State 0 shows the expanded bar. Any other state shows the collapsed bar and records
        // exposure at once.
        if (scrollView!!.state == 0) {
            showExpandBar()
        } else {
            showCollapseBar()
            reportVisibleExposure()
        }
        menuView!!.setOnClickListener(this)
        likeView!!.setOnClickListener(this)
        headsetView!!.setOnClickListener(this)
        scheduleView!!.setOnClickListener(this)
        recordView!!.setOnClickListener(this)
        playStopExpandView!!.setOnClickListener(this)
        preExpandView!!.setOnClickListener(this)
        nextExpandView!!.setOnClickListener(this)
        playStopCollapseView!!.setOnClickListener(this)
        preCollapseView!!.setOnClickListener(this)
        nextCollapseView!!.setOnClickListener(this)
        rootBackgroundView = rootView.findViewById(R.id.root_view)
        rootBackgroundView!!.setBackgroundColor(mActivity.getColor(R.color.os_fm_main_dark_color))
        rootView.findViewById<View>(R.id.ll_list).setBackgroundResource(R.drawable.bg_rect_top_corner_16_ffffff_dark)

        val ivNoEarphone = rootView.findViewById<ImageView>(R.id.iv_noearphone)
        val tvNoEarphone = rootView.findViewById<TextView>(R.id.tv_noearphone)
        if (FmUtils2.hasTypeCHeadset) {
            ivNoEarphone.setImageResource(R.drawable.img_noearphone_typec)
            tvNoEarphone.text = getString(R.string.fail_as_antenna_type_c)
        } else {
            ivNoEarphone.setImageResource(R.drawable.img_noearphone_dark)
            tvNoEarphone.text = getString(R.string.fail_as_antenna1)
        }
        tvNoEarphone.setTextColor(mActivity.getColor(R.color.os_text_secondary_color))
        scheduleView!!.setImageResource(
            if (scheduleTime > 0L) R.drawable.ic_countdown_selected_local_fm
            else R.drawable.ic_countdown_unselect_local_fm
        )

        rootView.findViewById<TextView>(R.id.tv_station_unit)
            .setTextColor(mActivity.getColor(R.color.os_text_primary_color))
        val nameView = stationNameView
        val fontContext: Context = mContext
        // When the semi-bold font cannot be loaded, the typeface stays null and the station name
        // uses the default typeface.
        var typeface: Typeface? = null
        try {
            typeface = Typeface.create(
                ResourcesCompat.getFont(fontContext, com.transsion.baseui.resource.R.font.mulish_semi_bold),
                0
            )
        } catch (e_: Throwable) {
        }
        nameView!!.typeface = typeface
        menuView!!.setImageResource(R.drawable.ic_menu_2)
        val bindContext: Context = mContext
        val onlineIntent = Intent()
        // The bound flag is reset before the bind. onDestroy unbinds only while the flag is true.
        OnlineServiceBinder.isBound = false
        onlineIntent.action = "online_is_exists"
        onlineIntent.setPackage("com.transsion.fmradio")
        bindContext.bindService(onlineIntent, OnlineServiceBinder.connection, 1)
        FmPlayService.getInstance().registerCallback(onlineCallback)
    }

    /**
     * Appends the count to the tab's title when it is above 0. For example, 12 stations gives
     * "Stations 12", and 0 shows the plain title.
     */
    fun updateTabTitle(index: Int, count: Int) {
        val pagerTitleView: TextView = navigator!!.getPagerTitleView(index) as SimplePagerTitleView
        val titles = tabTitles
        if (count > 0) {
            pagerTitleView.text = titles[index] + " " + count
        } else {
            pagerTitleView.text = titles[index]
        }
    }

    /**
     * Redraws the station name, the collapsed label, the seek bar, the control icons and the like
     * icon from the station at currentIndex. It returns early when detached or when there is no
     * station at that index.
     */
    fun updateViewState() {
        if (!isDetached && context != null && mActivity != null) {
            if (currentIndex == -1) {
                currentIndex = 0
            }
            val info: LiveStreamInfo = getStation(currentIndex, stationList) ?: return
            AppLogUtils.logDebugIfEnabled(
                "FMRadioFragment",
                "updateViewState playInfo freq = " + info.frequency + " station = " + info.stationName,
                false
            )
            var stationName: String? = info.stationName
            // An empty name with a frequency above 0 falls back to the formatted frequency, the
            // same rule that filterStations applies.
            if (TextUtils.isEmpty(stationName) && info.frequency > 0) {
                stationName = FmUtils2.formatFrequency(info.frequency)
            }
            stationNameView!!.text = stationName
            collapseStationView!!.text = String.format(getString(R.string.station_unit), stationName)
            stationNameView!!.setTextColor(mActivity.getColor(R.color.os_text_primary_color))
            collapseStationView!!.setTextColor(mActivity.getColor(R.color.os_text_primary_color))
            if (syncSeekBar) {
                seekBar!!.setCurrStation(info.frequency)
            }
            if (player.isStarted()) {
                playStopExpandView!!.setImageResource(R.drawable.notification_play)
                playStopCollapseView!!.setImageResource(R.drawable.notification_play)
            } else {
                playStopExpandView!!.setImageResource(R.drawable.notification_pause)
                playStopCollapseView!!.setImageResource(R.drawable.notification_pause)
            }
            preExpandView!!.setImageResource(R.drawable.notification_pre)
            preCollapseView!!.setImageResource(R.drawable.notification_pre)
            nextExpandView!!.setImageResource(R.drawable.notification_next)
            nextCollapseView!!.setImageResource(R.drawable.notification_next)
            updateLikeView()
        }
    }

    /**
     * The base calls this on each visible pass with a headset connected: the content is shown.
     */
    override fun loadFmContent() {
        onPlugOn()
        onVisible()
    }

    /**
     * Maps visibility directly to the plug-on and plug-off layouts. Hiding reports the stay.
     */
    override fun setContentVisible(isVisible: Boolean) {
        if (isVisible) onPlugOn() else onPlugOff(true)
    }

    override fun onVisible() {
        super.onVisible()
        checkScrollState()
    }

    /**
     * Shows the no-antenna layout, ends all pending exposure as not shown and shows the antenna
     * snackbar. A stay report is sent only when asked.
     */
    override fun onPlugOff(report: Boolean) {
        AppLogUtils.logDebugIfEnabled("FMRadioFragment", "onPlugOff", true)
        rootView.findViewById<View>(R.id.ll_noearphone).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.cs_content).visibility = View.INVISIBLE
        flushExposure(false)
        if (report) {
            FmReportUtils.reportStay(false)
        }
        showNoAntennaSnackbar()
    }

    /**
     * Hides the snackbar and the no-antenna layout, resumes exposure tracking when the list is
     * collapsed and sends FM command 22.
     */
    override fun onPlugOn() {
        AppLogUtils.logDebugIfEnabled("FMRadioFragment", "onPlugOn", true)
        dismissSnackbar()
        rootView.findViewById<View>(R.id.ll_noearphone).visibility = View.INVISIBLE
        rootView.findViewById<View>(R.id.cs_content).visibility = View.VISIBLE
        if (scrollView!!.state == 1) {
            reportVisibleExposure()
        }
        // For a visible, resumed fragment, isLoadSuccess is set to true when the station list is
        // not empty and to false when it is.
        if (isAdded && !isHidden && isResumed) {
            val info = radioDelegate.current as LiveStreamInfo?
            val allListEmpty = stationList.isEmpty()
            SystemClock.elapsedRealtime()
            FmReportUtils.isLoadSuccess = !allListEmpty
            FmReportUtils.getFmId(info)
            if (!allListEmpty) {
                FmReportUtils.isLoadSuccess = true
            }
        }
        FmPlayService.getInstance()
        FmCommand.send(22, null)
    }

    /**
     * The frequency is mapped on the io scheduler through FragmentCallbacks, and
     * FavoriteResultConsumer with mode 0 receives the result on the main thread.
     */
    fun addFavorite(info: LiveStreamInfo) {
        Observable.just(info.frequency)
            .map(FragmentCallbacks(this@FMRadioFragment))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FavoriteResultConsumer(this@FMRadioFragment, info, 0))
    }

    /**
     * Handles every control in the fragment. Most branches ignore rapid repeat taps and need a
     * connected headset, and each reports the click before acting.
     */
    override fun onClick(view: View) {
        val id: Int = view.id
        val list = stationList
        if (id == R.id.iv_play_stop_expand || id == R.id.iv_play_stop_collapse) {
            if (FmUtils.isRapidClick()) return
            if (!FmUtils2.isHeadsetConnected()) {
                ToastUtils.showShort(R.string.plug_in_earphone)
                return
            }
            // Play and stop taps are ignored during a scan.
            if (isScanning) return
            // Ensures the player has a playlist built from stationList before play is called.
            syncPlaylist()
            val curPlayInfo: LiveStreamInfo? = getStation(currentIndex, list)
            reportClick(
                if (FmPlayerManager.isPlaying) "pause" else "play",
                curPlayInfo ?: radioDelegate.current as LiveStreamInfo?
            )
            if (curPlayInfo != null) {
                player.play(curPlayInfo)
            } else if (list.isEmpty() && FmUtils2.isSpreadtrumPlatform()) {
                player.playFrequency(100.5f)
            }
        } else if (id == R.id.iv_pre_expand || id == R.id.iv_pre_collapse) {
            if (FmUtils.isRapidClick()) return
            if (!FmUtils2.isHeadsetConnected()) {
                ToastUtils.showShort(R.string.plug_in_earphone)
                return
            }
            syncPlaylist()
            syncSeekBar = true
            // Moving back from index 0 wraps to the last index, so with 5 stations 0 becomes 4. On
            // an empty list, size - 1 is -1, getStation returns null and only the 100.5 fallback
            // can play.
            currentIndex--
            if (currentIndex == -1) {
                currentIndex = list.size - 1
            }
            val info: LiveStreamInfo? = getStation(currentIndex, list)
            reportClick("last", info ?: radioDelegate.current as LiveStreamInfo?)
            if (info != null) {
                player.play(info)
            } else if (list.isEmpty() && FmUtils2.isSpreadtrumPlatform()) {
                player.playFrequency(100.5f)
            }
        } else if (id == R.id.iv_next_expand || id == R.id.iv_next_collapse) {
            if (FmUtils.isRapidClick()) return
            if (!FmUtils2.isHeadsetConnected()) {
                ToastUtils.showShort(R.string.plug_in_earphone)
                return
            }
            syncPlaylist()
            syncSeekBar = true
            // Moving forward past the end wraps to 0, so with 5 stations 4 becomes 0.
            currentIndex++
            if (currentIndex == list.size) {
                currentIndex = 0
            }
            val info: LiveStreamInfo? = getStation(currentIndex, list)
            reportClick("next", info ?: radioDelegate.current as LiveStreamInfo?)
            if (info != null) {
                player.play(info)
            } else if (list.isEmpty() && FmUtils2.isSpreadtrumPlatform()) {
                player.playFrequency(100.5f)
            }
        } else if (id == R.id.img_like) {
            if (FmUtils.isRapidClick()) return
            // Marks this change as user-initiated, so onFavoriteChanged vibrates if the result is
            // "liked".
            likeVibratePending = true
            toggleFavorite(getStation(currentIndex, list))
        } else if (id == R.id.img_headset) {
            if (FmUtils.isRapidClick()) return
            if (!FmUtils2.isHeadsetConnected()) {
                ToastUtils.showShort(R.string.plug_in_earphone)
                return
            }
            reportClick("amplifier", radioDelegate.current as LiveStreamInfo?)
            // While recording, the service is paused (action_type 4) around the speaker switch.
            // The new speaker flag is written to the config, and recording resumes with
            // action_type 3.
            if (isRecording()) {
                // Pause the recording while the audio output switches, then resume it
                val pauseContext: Context? = recordManager!!.context
                if (pauseContext != null) {
                    val intent = Intent(pauseContext, RecordService::class.java)
                    intent.putExtra("action_type", 4)
                    pauseContext.startService(intent)
                }
                switchSpeaker()
                RecordManager.setConfig(RecordService.a.setSpeaker(isSpeaker))
                val resumeContext: Context? = recordManager!!.context
                if (resumeContext != null) {
                    val intent = Intent(resumeContext, RecordService::class.java)
                    intent.putExtra("action_type", 3)
                    resumeContext.startService(intent)
                }
            } else {
                switchSpeaker()
            }
        } else if (id == R.id.img_schedule) {
            if (FmUtils.isRapidClick()) return
            if (!FmUtils2.isHeadsetConnected()) {
                ToastUtils.showShort(R.string.plug_in_earphone)
                return
            }
            reportClick("timer", radioDelegate.current as LiveStreamInfo?)

            // Each opening refreshes the dialog's list. The stored selection is restored only when
            // the saved end time sp_key_play_schedule_times is still in the future. Otherwise the
            // first entry is selected.
            if (scheduleDialog == null) {
                scheduleDialog = createScheduleDialog()
            }

            val schedu_adapter = scheduleDialog!!.adapter
            schedu_adapter?.notifyDataSetChanged()

            val dialogWindow: Window = scheduleDialog!!.window!!
            dialogWindow.setGravity(80)
            dialogWindow.setWindowAnimations(R.style.AlarmDialogStytle)
            if (!mActivity.isFinishing) {
                scheduleDialog!!.show()
                if (PreferenceCache.getLong(mActivity, "sp_key_play_schedule_times") - System.currentTimeMillis() <= 0L) {
                    scheduleDialog!!.selectedIndex = 0
                } else {
                    val prefActivity: BaseActivity = mActivity
                    if (PreferenceCache.mmkv == null) {
                        PreferenceCache.mmkv = PreferenceCache.getMmkv(prefActivity)
                    }
                    val selectTime: Int = if (PreferenceCache.mmkv != null) {
                        PreferenceCache.mmkv.getInt("schedule_time_select_key", 0)
                    } else {
                        PreferenceCache.getPreferences(prefActivity).getInt("schedule_time_select_key", 0)
                    }
                    scheduleDialog!!.selectedIndex = selectTime
                }
            }
        } else if (id == R.id.tv_record || id == R.id.img_record) {
            if (FmUtils.isRapidClick()) return
            if (!FmUtils2.isHeadsetConnected()) {
                ToastUtils.showShort(R.string.plug_in_earphone)
                return
            }
            // Recording needs live playback, so a tap while nothing plays only shows a toast.
            if (!FmPlayerManager.isPlaying) {
                ToastUtils.showShort(R.string.toast_need_listen_before_record)
                return
            }
            // Except when isSpreadtrumPlatform() is true or the board string contains "mt",
            // recording needs the speaker on. The user is asked to turn it on, and the dialog is
            // reported as shown.
            if (!FmUtils2.isSpreadtrumPlatform() && !SystemProperties.get("ro.board.platform", "none").contains("mt") &&
                !isSpeaker
            ) {
                val builder = TRDialogBuilder()
                builder.message = getString(R.string.dialog_speaker_title)
                builder.leftButtonText = getString(com.transsion.baseui.resource.R.string.common_cancel)
                builder.rightButtonText = getString(R.string.dialog_speaker_turn_on)
                builder.rightButtonColor = ContextCompat.getColor(mContext, com.transsion.baseui.resource.R.color.brand)
                builder.leftButtonColor = com.transsion.baseui.resource.R.drawable.bg_common_button
                builder.listener = RecordGtDialogListener(this@FMRadioFragment)
                builder.build().show(childFragmentManager, "FMRadioFragment")
                val map = hashMapOf<String, String?>(Pair("dialog_name", "fm/record_qcom"), Pair("ops", ""))
                AppLogUtils.logDebugIfEnabled("FmReport", "reportDialogShow = $map", false)
                app.analytics4.AnalyticsReporter.reportDialogShow(map, "fm_player")
                return
            }
            // On API 33 and above, storage means READ_MEDIA_AUDIO. Below 33, it means both
            // external-storage read and write.
            val sdkInt = Build.VERSION.SDK_INT
            val storagePermissionOk: Boolean
            if (sdkInt >= 33) {
                val permissionContext: Context = mActivity
                storagePermissionOk =
                    permissionContext.checkSelfPermission("android.permission.READ_MEDIA_AUDIO") == 0
            } else {
                val permissionContext: Context = mActivity
                storagePermissionOk =
                    permissionContext.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0 &&
                        permissionContext.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0
            }
            val recordPermissionOk = mActivity.checkSelfPermission("android.permission.RECORD_AUDIO") == 0

            // Request codes: 1000 asks for storage and record together, 1001 for storage only and
            // 1002 for record only. onRequestPermissionsResult checks by these same codes. With
            // everything granted, recording toggles at once.
            if (!storagePermissionOk && !recordPermissionOk) {
                if (sdkInt >= 33) {
                    requestPermissions(
                        arrayOf("android.permission.READ_MEDIA_AUDIO", "android.permission.RECORD_AUDIO"),
                        1000
                    )
                } else {
                    requestPermissions(
                        arrayOf(
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.RECORD_AUDIO"
                        ),
                        1000
                    )
                }
            } else if (!storagePermissionOk) {
                if (sdkInt >= 33) {
                    requestPermissions(arrayOf("android.permission.READ_MEDIA_AUDIO"), 1001)
                } else {
                    requestPermissions(
                        arrayOf(
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"
                        ),
                        1001
                    )
                }
            } else if (!recordPermissionOk) {
                requestPermissions(arrayOf("android.permission.RECORD_AUDIO"), 1002)
            } else {
                startOrStopRecord()
            }
        } else if (id == R.id.iv_tab_fm) {
            mActivity.finish()
        } else if (id == R.id.tv_refresh || id == R.id.iv_refresh) {
            if (!FmUtils2.isHeadsetConnected()) {
                ToastUtils.showShort(R.string.plug_in_earphone)
                return
            }
            reportClick("refresh", radioDelegate.current as LiveStreamInfo?)
            // A tap during a scan cancels it. The query listener is removed, and the list is
            // restored from stationList, or the no_data view is shown when that list is empty.
            if (isScanning) {
                FmPlayService.getInstance().removeQueryListener(scanPresenter!!.d as SearchListener)
                isScanning = false
                isRefreshing = false
                if (list.isEmpty()) {
                    val adapter = stationPagerAdapter!!.getAdapter(1)
                    adapter.setNewInstance(null)
                    adapter.setEmptyView(R.layout.no_data)
                } else {
                    stationPagerAdapter!!.updateList(1, list)
                }
                updateRefreshView()
            } else {
                AppLogUtils.logDebugIfEnabled("FMRadioFragment", "requestScanLocal", true)
                if (!FmUtils2.isHeadsetConnected()) {
                    val dialogActivity: Activity? = mActivity
                    if (dialogActivity != null && !dialogActivity.isFinishing) {
                        val builder = RadioDelegate(mActivity, 0)
                        val titleParams = builder.content as DialogParams
                        titleParams.title = titleParams.context.getText(R.string.fm_radio_permission_reminder)
                        val messageParams = builder.content as DialogParams
                        messageParams.message =
                            messageParams.context.getText(R.string.local_no_headset_when_scan_message)
                        builder.setPositiveButton(getString(R.string.ok), DismissDialogListener())
                        promptDialog = builder.create()
                        promptDialog!!.show()
                    }
                } else {
                    // Message 16 is queued 15 s ahead, and the scan only starts if one is not
                    // already running. The loading view and the refresh label update together.
                    handler.sendEmptyMessageDelayed(16, 15000L)
                    if (!isScanning) {
                        player.startScan()
                        isScanning = true
                        isRefreshing = true
                        showLoading()
                        requestStations(true)
                        loadFavorites()
                        updateRefreshView()
                    }
                }
                // Any refresh that is not a cancel also reloads the list ad from a reset state.
                loadAd(true)
            }
        } else if (id == R.id.iv_menu) {
            // Shows the feedback popup anchored to the menu button, moved down by
            // CommonUtils.c(20.0f). The later assignments override the earlier ones, so the final
            // values are no shadow and an x offset of -1.
            val popupInfo = PopupInfo()
            popupInfo.hasShadowBg = true
            val notDismiss = false
            popupInfo.atView = null
            popupInfo.popupAnimation = null
            popupInfo.maxWidth = 0
            popupInfo.offsetX = 0
            popupInfo.isDestroyOnDismiss = false
            popupInfo.offsetX = -1
            popupInfo.offsetY = CommonUtils.c(20.0f)
            popupInfo.hasShadowBg = notDismiss
            popupInfo.atView = menuView
            val popup: BasePopupView = FeedbackPopup(mActivity, true, FeedbackCallback(13))
            popup.popupInfo = popupInfo
            popup.show()
        }
    }

    /**
     * Undoes what initView and loadData registered: the query listener, the recorder callback and
     * fragment, the receivers, the player listener, both FM callbacks, the online service binding
     * and the list listeners. It also clears dialogs, handler messages, the snackbar and the ad
     * helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        val presenter = scanPresenter
        if (presenter != null) {
            FmPlayService.getInstance().removeQueryListener(presenter.d as SearchListener)
        }
        if (recordManager != null) {
            RecordManager.setFragment(null)
            RecordManager.setCallback(null)
        }
        val receiver = broadcastReceiver
        if (receiver != null) {
            receiver.unregisterCallback(headsetCallback)
            val globalReceiver = broadcastReceiver!!
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and that case is caught and ignored. The references are cleared in
            // either case.
            try {
                val contextRef = globalReceiver.activityRef
                if (contextRef != null && contextRef.get() != null) {
                    (globalReceiver.activityRef.get() as Context).unregisterReceiver(globalReceiver.dialog)
                }
            } catch (e_: IllegalArgumentException) {
                e_.toString()
            }
            globalReceiver.dialog = null
            globalReceiver.activityRef = null
        }
        FmReportUtils.reportExit(false)

        val listeners = FmPlayerManager.listeners
        var i = listeners.size - 1
        // Walks the list backwards so that removeAt does not shift the entries still to be
        // checked.
        while (i >= 0) {
            if ((listeners[i] as WeakReference<*>).get() === this) {
                listeners.removeAt(i)
            }
            i--
        }

        FmPlayService.getInstance().unregisterCallback(radioCallback)
        val dialog: Dialog? = promptDialog
        if (dialog != null) {
            dialog.dismiss()
            promptDialog = null
        }
        handler.removeCallbacksAndMessages(null)
        dismissSnackbar()
        adHelper.reset(0)
        val bindContext: Context = mContext
        if (OnlineServiceBinder.isBound) {
            OnlineServiceBinder.isBound = false
            bindContext.unbindService(OnlineServiceBinder.connection)
        }
        // rootView is lateinit in FMRadioBaseFragment and is kept for the next onCreateView.
        val b_0 = stationPagerAdapter!!.getAdapter(0)
        b_0.setOnItemClickListener(null)
        b_0.setOnItemChildClickListener(null)
        val b_1 = stationPagerAdapter!!.getAdapter(1)
        b_1.setOnItemClickListener(null)
        b_1.setOnItemChildClickListener(null)
        // Must run before recordManager is set to null, since stopRecord returns early without a
        // manager.
        if (isRecording()) {
            stopRecord(false)
        }
        FmPlayService.getInstance().unregisterCallback(onlineCallback)
        recordManager = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFmFavoriteEvent(messageEvent: FavoriteChangedEvent) {
        AppLogUtils.logDebugIfEnabled("FMRadioFragment", "onFmFavoriteEvent", false)
        val info: LiveStreamInfo? = getStation(currentIndex, stationList)
        if (info != null && !isFavorite(info)) {
            addFavorite(info)
        }
    }

    /**
     * Hiding dismisses the snackbar and reports an exit. Showing checks the antenna, loads an ad,
     * runs one-time first-show work and may open the external FM activity.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isHiddenState = hidden
        if (hidden) {
            dismissSnackbar()
            FmReportUtils.reportExit(false)
        } else {
            if (!FmUtils2.isHeadsetConnected()) {
                onPlugOff(false)
            } else {
                loadAd(false)
            }
            if (!firstShown) {
                val scroll: View? = scrollView
                scroll?.postDelayed(DelayedAction(this@FMRadioFragment, 3), 200L)
                firstShown = true
            }
            if (needOpenFmForDev) {
                gotoFmMainActivityForDev()
                needOpenFmForDev = false
            }
            // This path runs only on API 30 and below, and only when isSpreadtrumPlatform() is
            // true.
            if (Build.VERSION.SDK_INT <= 30 && FmUtils2.isSpreadtrumPlatform()) {
                val lastRestartTime: Long = PreferenceCache.getLong(mActivity, "sp_key_last_restart_time")
                // Wall-clock time of the last boot
                val now: Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()
                // The derived boot time stays almost constant within one boot, so after the first
                // launch is stored, later shows in the same boot fall within the 100 ms slack and
                // are skipped. A new boot gives a later time and opens the activity once more.
                if (now > lastRestartTime + 100L) {
                    try {
                        val intent = Intent()
                        intent.setClassName("com.transsion.fmradio", "com.android.fmradio.FmMainActivity")
                        startActivity(intent)
                        if (activity != null) {
                            activity?.overridePendingTransition(
                                R.anim.activity_player_open_enter,
                                R.anim.fm_radio_none
                            )
                        }
                        AppLogUtils.logDebugIfEnabled("FMRadioFragment", "open com.transsion.fmradio", true)
                    } catch (e_: Exception) {
                        e_.printStackTrace()
                    }
                    AppLogUtils.logDebugIfEnabled("FMRadioFragment", "gotoFmMainActivity()", true)
                    val prefActivity: BaseActivity = mActivity
                    if (PreferenceCache.mmkv == null) {
                        PreferenceCache.mmkv = PreferenceCache.getMmkv(prefActivity)
                    }
                    if (PreferenceCache.mmkv != null) {
                        PreferenceCache.mmkv.putLong("sp_key_last_restart_time", now)
                    } else {
                        val editor = PreferenceCache.getPreferences(prefActivity).edit()
                        editor.putLong("sp_key_last_restart_time", now)
                        editor.apply()
                    }
                }
            }
        }
    }

    /**
     * Exposure and stay are reported before the base pause runs, while hasStations still reflects
     * the visible page.
     */
    override fun onPause() {
        AppLogUtils.logDebugIfEnabled("FMRadioFragment", "onPause mIsLoadEd = $mIsLoadEd", true)
        flushExposure(hasStations())
        FmReportUtils.reportStay(hasStations())
        dismissSnackbar()
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayInfoEvent(messageEvent: PlayInfoEvent) {
        if (isRecording()) {
            stopRecord(false)
        }
    }

    /**
     * Finds where each requested permission sits in the results and turns the grants into flags.
     * It then either shows the matching explanation dialog or starts or stops recording. The flags
     * are checked according to the request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        var readPermissionIndex = -1
        var writePermissionIndex = -1
        var recordPermissionIndex = -1
        var mediaPermissionIndex = -1

        // Permissions that do not belong to the running API level are skipped. RECORD_AUDIO falls
        // through to the shared assignment after the if/else on either level.
        for (i in permissions.indices) {
            if (Build.VERSION.SDK_INT >= 33) {
                if (TextUtils.equals(permissions[i], "android.permission.READ_MEDIA_AUDIO")) {
                    mediaPermissionIndex = i
                    continue
                }
                if (!TextUtils.equals(permissions[i], "android.permission.RECORD_AUDIO")) {
                    continue
                }
            } else {
                if (TextUtils.equals(permissions[i], "android.permission.READ_EXTERNAL_STORAGE")) {
                    readPermissionIndex = i
                    continue
                }
                if (TextUtils.equals(permissions[i], "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    writePermissionIndex = i
                    continue
                }
                if (!TextUtils.equals(permissions[i], "android.permission.RECORD_AUDIO")) {
                    continue
                }
            }
            recordPermissionIndex = i
        }

        var readGranted = false
        var granted = false
        var writeGranted = false
        var recordGranted = false
        // A result of 0 is PERMISSION_GRANTED. For example, on API 33 a request 1000 with results
        // [0, -1] gives granted true and recordGranted false.
        for (i in grantResults.indices) {
            if (Build.VERSION.SDK_INT >= 33) {
                if (i == mediaPermissionIndex) {
                    granted = grantResults[i] == 0
                    continue
                }
                if (i != recordPermissionIndex) {
                    continue
                }
            } else {
                if (i == readPermissionIndex) {
                    readGranted = grantResults[i] == 0
                    continue
                }
                if (i == writePermissionIndex) {
                    writeGranted = grantResults[i] == 0
                    continue
                }
                if (i != recordPermissionIndex) {
                    continue
                }
            }
            recordGranted = grantResults[i] == 0
        }
        // Below API 33, storage counts as granted only when both read and write were granted.
        if (Build.VERSION.SDK_INT < 33) {
            granted = readGranted && writeGranted
        }
        // Record permission is checked before storage for code 1000, so a double denial shows the
        // record message. Code 1002 looks only at the record grant.
        when (requestCode) {
            1000 -> {
                if (!recordGranted) {
                    FmUtils2.showPermissionDialog(mActivity, getString(R.string.record_permissions_message))
                    return
                }
                if (!granted) {
                    FmUtils2.showPermissionDialog(mActivity, getString(R.string.to_save_record_permissions_message))
                    return
                }
                startOrStopRecord()
            }
            1001 -> {
                if (!granted) {
                    FmUtils2.showPermissionDialog(mActivity, getString(R.string.to_save_record_permissions_message))
                    return
                }
                startOrStopRecord()
            }
            1002 -> {
                if (!recordGranted) {
                    FmUtils2.showPermissionDialog(mActivity, getString(R.string.record_permissions_message))
                    return
                }
                startOrStopRecord()
            }
            else -> {
            }
        }
    }

    /**
     * A loaded fragment with a headset and an empty station list loads its data again. Without a
     * headset, the resume shows the plug-off state without a stay report.
     */
    override fun onResume() {
        val support = FmUtils2.isHeadsetConnected()
        AppLogUtils.logDebugIfEnabled(
            "FMRadioFragment",
            "onResume mIsLoadEd = $mIsLoadEd antennaAvailable = $support",
            false
        )
        val loaded = mIsLoadEd
        val list = stationList
        if (loaded) {
            super.onResume()
            if (support && list.isEmpty()) {
                loadData()
            }
        } else {
            super.onResume()
        }
        val info = radioDelegate.current as LiveStreamInfo?
        val allListEmpty = list.isEmpty()
        val hasPlaylist = !allListEmpty
        // isLoadSuccess follows whether stationList has entries, and exposure tracking resumes
        // when the list is collapsed.
        if (support) {
            SystemClock.elapsedRealtime()
            FmReportUtils.isLoadSuccess = hasPlaylist
            FmReportUtils.getFmId(info)
            if (!allListEmpty) {
                FmReportUtils.isLoadSuccess = true
            }
            if (scrollView!!.state == 1) {
                reportVisibleExposure()
            }
        } else {
            onPlugOff(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopFMRecordEvent(messageEvent: StopRecordEvent) {
        AppLogUtils.logDebugIfEnabled(
            "FMRadioFragment",
            "onStopFMRecordEvent isRecording = " + isRecording(),
            false
        )
        if (isRecording()) {
            stopRecord(false)
        }
    }

    /**
     * A null argument falls back to the station at currentIndex, and nothing happens without one.
     * Removal maps the frequency through FavoriteResultConsumer mode 1 on the io scheduler, and
     * mode 2 receives the result on the main thread.
     */
    fun toggleFavorite(info: LiveStreamInfo?) {
        var liveInfo: LiveStreamInfo? = info
        if (liveInfo == null) {
            liveInfo = getStation(currentIndex, stationList)
        }
        if (liveInfo == null) {
            return
        }
        val favorite = isFavorite(liveInfo)
        reportClick(if (favorite) "unfavorite" else "favorite", liveInfo)
        if (!favorite) {
            addFavorite(liveInfo)
        } else {
            Observable.just(liveInfo.frequency)
                .map(FavoriteResultConsumer(this@FMRadioFragment, liveInfo, 1))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FavoriteResultConsumer(this@FMRadioFragment, liveInfo, 2))
        }
    }

    /**
     * Does nothing unless a listener is pending. The flag and the field are cleared before
     * removal, so a second call cannot remove anything twice.
     */
    fun removePreDrawListener() {
        if (!preDrawPending) {
            return
        }
        preDrawPending = false
        val listener = preDrawListener
        preDrawListener = null
        val root: View? = rootView
        if (listener != null && root != null) {
            val observer: ViewTreeObserver = root.viewTreeObserver
            // removeOnPreDrawListener throws IllegalStateException on an observer that is no
            // longer alive, so a dead observer is skipped.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(listener)
            }
        }
    }

    /**
     * Adds the delegate's current station to stationList when no station has its frequency.
     * Frequencies at or below 0 and live stations are never added.
     */
    fun insertCurrentPlayInfo() {
        val curPlayInfo = radioDelegate.current as LiveStreamInfo
        val stationList = this.stationList
        var hasFreq = false
        for (liveInfo in stationList) {
            if (liveInfo.frequency == curPlayInfo.frequency) {
                hasFreq = true
                break
            }
        }
        if (curPlayInfo.frequency <= 0) {
            return
        }
        // For example, frequencies [875, 1005, 1060] with 980 playing give index 1 and the list
        // [875, 980, 1005, 1060]. A frequency above every entry leaves the index at -1, and the
        // station is appended.
        if (!hasFreq && !curPlayInfo.isLive) {
            // Keep the list sorted by frequency
            var index = 0
            while (true) {
                if (index >= stationList.size) {
                    index = -1
                    break
                }
                if (stationList[index].frequency > curPlayInfo.frequency) {
                    break
                }
                index++
            }
            if (index != -1) {
                stationList.add(index, curPlayInfo)
                return
            }
            stationList.add(curPlayInfo)
        }
    }

    /**
     * Refills the delegate's content with play items made from stationList, but only when the
     * delegate has no playlist yet. An existing playlist is left as it is.
     */
    fun syncPlaylist() {
        if (!radioDelegate.hasPlaylist()) {
            val delegate = radioDelegate
            val list = stationList
            PlaylistBean()
            @Suppress("UNCHECKED_CAST")
            val items = delegate.content as CopyOnWriteArrayList<Any?>
            items.clear()
            items.addAll(RadioDelegate.toPlayItems(list))
        }
    }

    /**
     * Recomputes each station's like flag from favoriteList, pushes the list to page 1 and redraws
     * the like icon. It is skipped during a scan. An empty favourites list applies
     * StationConsumer(2) to every station instead.
     */
    fun refreshLikeState() {
        if (isScanning) return
        val empty = favoriteList.isEmpty()
        val list = stationList
        if (empty) {
            list.forEach(StationConsumer(2))
        } else {
            // A station is liked when its frequency is among the favourites.
            list.forEach { info -> info.setLike(favoriteList.any { it.frequency == info.frequency }) }
        }
        stationPagerAdapter!!.updateList(1, list)
        updateLikeView()
    }

    /**
     * Any animation is cancelled before dismiss. The wrapper is then set to null, so
     * showNoAntennaSnackbar can create a new snackbar.
     */
    fun dismissSnackbar() {
        removePreDrawListener()
        val wrapper = actionSnackbar
        if (wrapper != null) {
            val snackbar = wrapper.snackbar
            val snackbarView = snackbar.view
            snackbarView.clearAnimation()
            snackbarView.animate().setDuration(0L).cancel()
            snackbar.dismiss()
            actionSnackbar = null
        }
    }

    /**
     * Reports every pending entry with the current source. The flag is passed unchanged as
     * reportExposure's third argument, and callers pass hasStations() or false. The map and the
     * source are cleared afterwards, even when the map is empty.
     */
    fun flushExposure(isFavorite: Boolean) {
        val map = exposureMap
        if (map.isEmpty()) {
            exposureSource = ""
            return
        }

        for (value in map.values) {
            FmReportUtils.reportExposure(value, exposureSource, isFavorite)
        }
        map.clear()

        exposureSource = ""
    }

    /**
     * Returns recordFile's name cut at the first occurrence of the format extension. For example,
     * "rec.aac" with extension ".aac" gives "rec". An extension at position 0 or not found keeps
     * the whole name, and no file gives null.
     */
    fun getRecordFileName(): String? {
        val file = recordFile
        if (file != null) {
            val name = file.name
            val seekPos = name.indexOf(RecordService.a.format.extension)
            return if (seekPos > 0) {
                name.substring(0, seekPos)
            } else {
                name
            }
        }
        return null
    }

    /**
     * While recording, this recomputes from recordStartTime, so a start at 10000 ms and a current
     * time of 75400 ms give 65400. Once recording has stopped, it returns the last value computed.
     */
    fun getRecordDuration(): Long {
        if (isRecording()) {
            recordDuration = SystemClock.elapsedRealtime() - recordStartTime
        }
        return recordDuration
    }
}
