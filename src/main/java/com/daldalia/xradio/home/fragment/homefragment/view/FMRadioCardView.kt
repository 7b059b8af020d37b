/*
 * A FrameLayout card that lets the user tune local FM stations on a horizontal wheel and start or
 * pause playback. Stations arrive through onStationsReceived. They are filtered to the 87.5–108.0
 * MHz band into playQueue, shown on the wheel as frequency strings, and saved to shared
 * preferences so the next init can show them before any scan. Wheel positions index playQueue
 * directly, so both must come from the same filtered list. refreshState, onPlayEvent, setIsLoading
 * and refreshStatus redraw the button, Lottie animation and status row from PlaylistManager,
 * PlayManager and headset state.
 */
package com.daldalia.xradio.home.fragment.homefragment.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.daldalia.xradio.R
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.home.activity.MainActivity
import com.daldalia.xradio.play.FMPlayInfoActivity
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.play.PlaylistBean
import com.daldalia.xradio.views.HWheelPicker
import com.daldalia.xradio.views.fmradiocard.FMRadioSeekView
import com.transsion.bean.LiveStreamInfo
import unnamed.AnalyticsManager
import unnamed.AnalyticsPageCode
import unnamed.AnimatorEndListener
import unnamed.ClickUtils
import unnamed.ColorUtils
import unnamed.DeviceUtils
import unnamed.EventDispatcher
import unnamed.LogUtils2
import unnamed.PlayStateEvent
import unnamed.PlaylistManager
import unnamed.SpUtil
import unnamed.ToastUtils
import unnamed.TrackingHelper

/**
 * Covers the two setOnTouchListener lambdas in init, which forward raw touch events between the
 * wheel and the seek view without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class FMRadioCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // List of preset frequencies for the FM radio
    private val presetFrequencies = arrayListOf("88.3", "91.5", "95.6", "98.4", "103.5", "105.5")

    // Default frequency to be played
    private val defaultFrequency = 100.5f

    // List to hold the queue of stations
    private val playQueue = ArrayList<LiveStreamInfo>()

    // Loading state
    private var loading: Boolean = false

    // ObjectAnimator for rotating the status icon
    private var rotateAnimator: ObjectAnimator? = null

    // ValueAnimator for color transition
    private var colorAnimator: ValueAnimator? = null

    // Lazy loading of PlaylistManager
    private val dataManagerLazy = lazy { PlaylistManager.getInstance() }
    /**
     * Both managers are resolved on first use; the Lazy objects are kept in their own fields next
     * to the delegated properties.
     */
    private val mDataManager by dataManagerLazy

    // Lazy loading of PlayManager
    private val playManagerLazy = lazy { PlayManager.getInstance(context) }
    private val mPlayManager by playManagerLazy

    // Handler for managing delayed tasks
    private val handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so refreshState touches the views on the UI thread; the only
        // message handled is the one posted by postDelayedRefresh.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_REFRESH_STATE -> refreshState()
            }
        }
    }

    // UI components
    private var statusIcon: ImageView? = null
    /**
     * Assigned once in init from the inflated layout; they stay null only if the layout lacks the
     * id.
     */
    private var statusText: TextView? = null
    private var playButton: ImageView? = null
    private var refreshButton: ImageView? = null
    private var wheelPicker: HWheelPicker<String>? = null
    private var playingAnimation: LottieAnimationView? = null

    // Refresh listener
    private var refreshListener: OnRefreshListener? = null

    /**
     * Sets the refresh listener.
     * @param refreshListener The listener to be set.
     */
    fun setRefreshListener(refreshListener: OnRefreshListener) {
        // Only one listener is kept; each call replaces the previous one.
        this.refreshListener = refreshListener
    }

    /**
     * Interface for refresh events.
     */
    interface OnRefreshListener {
        /**
         * Called when the refresh button is tapped. That button is visible only after showError,
         * and only while a headset is plugged in.
         */
        fun onRefresh()
    }

    /**
     * Initializes the view, setting up listeners and components.
     */
    init {
        // Inflate the layout for this view
        LayoutInflater.from(context).inflate(R.layout.view_fm_radio_card_view, this, true)
        // The background is picked once at construction from the dark mode setting.
        findViewById<ImageView>(R.id.iv_background).setImageResource(
            if (DeviceUtils.isDarkMode(context)) R.drawable.bg_fmradio_darkmode
            else R.drawable.bg_fmradio_lightmode
        )

        // Initialize UI components
        statusIcon = findViewById(R.id.iv_status)
        statusText = findViewById(R.id.tv_status)
        playButton = findViewById(R.id.iv_fm_play)
        refreshButton = findViewById(R.id.iv_refresh)
        wheelPicker = findViewById(R.id.wheel_pick)
        playingAnimation = findViewById(R.id.lav_playing_local_fm)

        // Restores the frequency strings written by saveStations. An empty set falls back to
        // presetFrequencies.
        val wheelData =
            SpUtil.getStringSet(context, FM_STATION_SP, HashSet<String>())
        if (wheelData.isNotEmpty()) {
            // The set comes back unordered, so it is sorted by numeric value. For example "88.3"
            // sorts before "103.5".
            wheelPicker?.dataList = wheelData.toMutableList().sortedBy { it.toFloatOrNull() }
            // When the current item is not live, the wheel moves to its stationName. Matching is
            // by exact text, so a name of "103.5" only matches the wheel entry "103.5", and no
            // match leaves the position alone.
            wheelPicker?.dataList?.let {
                val detail = mDataManager.currentInfo
                if (detail != null && !detail.isLive()) {
                    val index = it.indexOf(detail.stationName ?: "")
                    // indexOf gives -1 when the name is absent, so only a found index moves the
                    // wheel.
                    if (index >= 0 && index < it.size) {
                        wheelPicker?.currentPosition = index
                    }
                }
            }
        } else {
            // playQueue stays empty here, so a wheel selection over these presets plays
            // defaultFrequency (100.5) when FM is supported, not the chosen preset.
            wheelPicker?.dataList = presetFrequencies
        }

        // Set up touch listeners for the wheel picker and seek view
        val seekView = findViewById<FMRadioSeekView>(R.id.seek_view)
        // While the wheel is scrolling, its events are replayed on the seek view. Returning false
        // lets each view still handle its own touch, and the seek view forwards every event back
        // to the wheel.
        wheelPicker?.setOnTouchListener { view, e ->
            if (wheelPicker != null && wheelPicker!!.isScrolling()) {
                seekView.onTouchEvent(e)
            }
            false
        }
        seekView.setOnTouchListener { view, e ->
            wheelPicker?.onTouchEvent(e)
            false
        }

        // Set up wheel picker change listener
        wheelPicker?.setOnWheelChangeListener(object : HWheelPicker.OnWheelChangeListener<String> {
            // Without a headset, only the toast is shown. The player screen opens only when the
            // context is MainActivity, because overridePendingTransition needs an Activity;
            // tracking runs either way.
            override fun onWheelClicked(item: String, position: Int) {
                if (!DeviceUtils.isHeadsetPlugged()) {
                    ToastUtils.show(R.string.plug_in_earphone)
                    return
                }
                if (context is MainActivity) {
                    val intentPlayInfo = Intent(
                        context,
                        FMPlayInfoActivity::class.java
                    )
                    intentPlayInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intentPlayInfo)
                    context.overridePendingTransition(
                        R.anim.activity_player_open_enter,
                        R.anim.none
                    )
                    AnalyticsManager.getInstance().reportFmCardClick()
                    AnalyticsManager.getInstance().reportPlaySource("fmRadio")
                }
                TrackingHelper.track()
            }

            // position indexes playQueue, which holds because the wheel data is built from
            // playQueue. With a non-empty queue and an out-of-range position, nothing is played.
            override fun onWheelSelected(item: String?, position: Int) {
                LogUtils2.d(TAG, "onWheelSelected:${visibility == View.VISIBLE}")
                if (DeviceUtils.isHeadsetPlugged()) {
                    TrackingHelper.track()
                    if (playQueue.isNotEmpty() && position in playQueue.indices) {
                        mPlayManager.playStation(
                            playQueue[position], AnalyticsPageCode.build("003")
                        )
                        AnalyticsManager.getInstance().reportWheelSelect()
                        AnalyticsManager.getInstance().reportPlaySource("fmRadio")
                    } else if (playQueue.isEmpty() && DeviceUtils.isFmSupported()) {
                        mPlayManager.playFrequency(defaultFrequency)
                    }
                } else {
                    // Flashes the status text and icon to the highlight colour and back, drawing
                    // attention to the earphone hint.
                    setHintTextColor(false)
                    ToastUtils.show(R.string.plug_in_earphone)
                }
            }
        })

        // Set up click listeners for the play and refresh buttons
        playButton?.setOnClickListener {
            // Taps that ClickUtils counts as too fast are dropped before any playback call.
            if (ClickUtils.isFastClick()) {
                // Ignore multiple consecutive clicks
                return@setOnClickListener
            }
            if (DeviceUtils.isHeadsetPlugged()) {
                TrackingHelper.track()
                // With no scanned queue, the button can only start the fixed default frequency,
                // and only on devices with FM support.
                if (playQueue.isEmpty()) {
                    if (DeviceUtils.isFmSupported()) {
                        mPlayManager.playFrequency(defaultFrequency)
                    }
                } else {
                    // The shared playlist is reset to playQueue before each toggle, even when the
                    // position check below then returns early.
                    mDataManager.setPlaylist(playQueue, PlaylistBean())
                    val position = wheelPicker?.currentPosition ?: 0
                    if (position >= playQueue.size) return@setOnClickListener
                    mPlayManager.playOrPause(
                        playQueue[position], AnalyticsPageCode.build("003")
                    )
                    // The state read after the toggle picks the analytics event: playing reports a
                    // play click, otherwise a pause click.
                    if (mPlayManager.isPlaying()) {
                        AnalyticsManager.getInstance().reportPlayClick()
                    } else {
                        AnalyticsManager.getInstance().reportPauseClick()
                    }
                    AnalyticsManager.getInstance().reportPlaySource("fmRadio")
                }
            } else {
                setHintTextColor(false)
                ToastUtils.show(R.string.plug_in_earphone)
                AnalyticsManager.getInstance().reportNoEarphone()
            }
        }
        // Delegates the rescan to the owner through OnRefreshListener, then tracks the tap.
        refreshButton?.setOnClickListener {
            refreshListener?.onRefresh()
            TrackingHelper.track()
        }
    }

    /**
     * Gets the icon for the play state.
     * @return The drawable resource ID for the play icon.
     */
    private val playIcon: Int
        get() = if (DeviceUtils.isDarkMode(context)) {
            // Shown while playback runs (refreshState, onPlayEvent); it is looked up on each
            // access, so it follows the current dark mode.
            R.drawable.ic_fm_card_play_darkmode
        } else {
            R.drawable.ic_fm_card_play_lightmode
        }

    /**
     * Gets the icon for the stop state.
     * @return The drawable resource ID for the stop icon.
     */
    private val stopIcon: Int
        get() = if (DeviceUtils.isDarkMode(context)) {
            // Shown whenever playback is stopped, paused, in error or lacks a headset.
            R.drawable.ic_fm_card_stop_darkmode
        } else {
            R.drawable.ic_fm_card_stop_lightmode
        }

    /**
     * Animates the color of the hint text and icon.
     * @param isDefault Whether to animate from the highlight color back to the default color;
     * if false, the reverse animation follows afterwards.
     */
    private fun setHintTextColor(isDefault: Boolean) {
        // With isDefault false, the colour goes from c_DEDEDE to c_FFFF8900, and the end listener
        // later runs the reverse pass with isDefault true.
        val startColor = if (isDefault) context.getColor(R.color.c_FFFF8900)
        else context.getColor(R.color.c_DEDEDE)
        val endColor = if (isDefault) context.getColor(R.color.c_DEDEDE)
        else context.getColor(R.color.c_FFFF8900)
        // A single 150 ms animator is created lazily and reused for every flash.
        if (colorAnimator == null) {
            colorAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 150L
            }
        }
        // Old update listeners are removed because each one captures its own start and end
        // colours; otherwise an earlier direction would keep painting.
        colorAnimator?.removeAllUpdateListeners()
        colorAnimator?.addUpdateListener {
            val interpolatedColor = ColorUtils.blend(
                startColor,
                endColor,
                it.animatedValue as Float
            )
            statusText?.setTextColor(interpolatedColor)
            statusIcon?.drawable?.setTint(interpolatedColor)
        }
        colorAnimator?.removeAllListeners()
        // Only the highlight pass schedules the return pass, 100 ms after it ends, so one flash
        // takes about 150 + 100 + 150 ms. The return pass replaces this listener and schedules
        // nothing.
        colorAnimator?.addListener(object : AnimatorEndListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                postDelayed({
                    if (!isDefault) {
                        setHintTextColor(true)
                    }
                }, 100)
            }
        })
        colorAnimator?.start()
    }

    /**
     * Refreshes the state of the FM radio card view.
     */
    fun refreshState() {
        // Without a headset, the earphone-missing UI replaces everything else.
        if (DeviceUtils.isHeadsetPlugged()) {
            val detail = mDataManager.currentInfo
            // With no current item or an empty real queue, the card just shows the stop icon and
            // pauses the animation.
            if (detail == null ||
                (mDataManager.realPlayQueue == null || mDataManager.realPlayQueue
                    .isEmpty())
            ) {
                playButton?.setImageResource(stopIcon)
                playingAnimation?.pauseAnimation()
                return
            }
            // A live stream is not on the wheel. The card only shows its animation area when it
            // has a queue, and keeps the stop icon.
            if (detail?.isLive() == true) {
                if (playQueue.isNotEmpty()) {
                    setStatusVisibility(true)
                }
                playButton?.setImageResource(stopIcon)
                playingAnimation?.pauseAnimation()
            } else {
                val sourceList =
                    mDataManager.realPlayQueue
                // Only a local queue replaces playQueue, filtered to the band so that wheel and
                // queue positions stay aligned.
                if (sourceList.isNotEmpty() && mDataManager.isLocalQueue()) {
                    playQueue.clear()
                    playQueue.addAll(mDataManager.realPlayQueue.onFmBand())
                    wheelPicker?.dataList = playQueue.toFrequencyStrings()
                }
                // indexOf yields -1 when stationName is not on the wheel; the elvis 0 applies only
                // when the wheel or its list is null.
                val index = wheelPicker?.dataList?.indexOf(detail?.stationName) ?: 0
                wheelPicker?.currentPosition = index
                // While playing, the playlist is set back to playQueue and a PlayStateEvent is
                // posted so other listeners resync.
                if (mPlayManager.isPlaying()) {
                    if (playQueue.isNotEmpty()) {
                        mDataManager.setPlaylist(playQueue, PlaylistBean())
                    }
                    if (mDataManager.realPlayQueue
                            .isNotEmpty()
                    ) {
                        EventDispatcher.getDefault().post(PlayStateEvent())
                    }
                    playButton?.setImageResource(playIcon)
                    playingAnimation?.playAnimation()
                } else {
                    playButton?.setImageResource(stopIcon)
                    playingAnimation?.pauseAnimation()
                }
                // loading is cleared whenever playQueue has items, so the next check reduces to
                // whether playQueue is non-empty.
                if (playQueue.isNotEmpty()) {
                    loading = false
                }
                if (playQueue.isNotEmpty() && !loading) {
                    setStatusVisibility(true)
                }
            }
        } else {
            // Also clears loading and pauses the spinner.
            showEarphoneMissing()
        }
    }

    /**
     * Converts a list of LiveStreamInfo to a list of frequency strings.
     * @return The list of frequency strings.
     */
    fun List<LiveStreamInfo>.toFrequencyStrings(): ArrayList<String> {
        // Example: frequency 1035 gives 1035 / 10 = 103.5, giving "103.5". Float.toString keeps
        // one decimal for whole values, so 1000 gives "100.0", and stationName must match that
        // form for the lookups to succeed.
        val stations = this
        val stationsList = ArrayList<String>()
        stations.onFmBand().forEach {
            // Frequency is held in tenths of a MHz, so 1035 becomes "103.5". Stations off the band
            // are dropped, so the result can be shorter than the input; the queue keeps the same
            // stations (onFmBand), so that wheel and queue positions stay the same.
            val frequency = it.frequency.toFloat() / 10f
            stationsList.add(frequency.toString())
        }
        return stationsList
    }

    /** The stations that the wheel shows: those from 87.5 to 108.0 MHz, in their order. */
    private fun List<LiveStreamInfo>.onFmBand() = filter { it.frequency.toFloat() / 10f in 87.5f..108.0f }

    /**
     * Handles play state events.
     * @param event The play state event.
     */
    fun onPlayEvent(event: PlayStateEvent) {
        // The queue is rebuilt from the shared playlist only when it is empty, so an existing
        // queue is not replaced by play events. Any FM playback ends loading and shows the
        // animation.
        if (mPlayManager.isFmPlaying()) {
            if (playQueue.isEmpty()) {
                val detail = mDataManager.currentInfo
                val sourceList =
                    mDataManager.realPlayQueue
                if (sourceList.isNotEmpty() && mDataManager.isLocalQueue()) {
                    playQueue.clear()
                    playQueue.addAll(mDataManager.realPlayQueue.onFmBand())
                    wheelPicker?.dataList = playQueue.toFrequencyStrings()
                }
                val index = wheelPicker?.dataList?.indexOf(detail?.stationName) ?: 0
                wheelPicker?.currentPosition = index
            }
            loading = false
            setStatusVisibility(true)
            playButton?.setImageResource(playIcon)
            playingAnimation?.playAnimation()
        } else {
            playButton?.setImageResource(stopIcon)
            playingAnimation?.pauseAnimation()
        }
    }

    /**
     * Posts a delayed refresh message.
     */
    fun postDelayedRefresh() {
        // Earlier pending messages are removed first, so several calls within 500 ms collapse into
        // one refreshState run.
        handler.removeMessages(MSG_REFRESH_STATE)
        val message = Message.obtain()
        message.what = MSG_REFRESH_STATE
        handler.sendMessageDelayed(message, 500)
    }

    /**
     * Shows the earphone missing UI.
     */
    fun showEarphoneMissing() {
        // Resetting loading keeps a later refreshStatus from bringing the spinner back while the
        // headset is out.
        loading = false
        setStatusVisibility(false)
        statusIcon?.rotation = 0f
        statusIcon?.setImageResource(R.drawable.ic_earphone)
        statusText?.text = context.getString(R.string.plug_in_earphone)
        playButton?.setImageResource(stopIcon)
        playingAnimation?.pauseAnimation()
        rotateAnimator?.pause()
    }

    /**
     * Sets the loading state.
     * @param value The loading state to be set.
     */
    fun setIsLoading(value: Boolean) {
        // The flag is stored before the UI reacts, so refreshStatus sees the new value.
        loading = value
        if (DeviceUtils.isHeadsetPlugged()) {
            refreshStatus()
        } else {
            showEarphoneMissing()
        }
    }

    /**
     * Refreshes the status UI.
     */
    fun refreshStatus() {
        // There are three outcomes: a ready queue schedules a debounced refreshState, loading
        // shows the searching spinner, and anything else shows the error UI. For example,
        // setIsLoading(true) with a headset gives the spinner.
        if (playQueue.isNotEmpty() && !loading) {
            postDelayedRefresh()
            return
        }
        if (loading) {
            setStatusVisibility(false)
            statusIcon?.setImageResource(R.drawable.ic_refresh)
            statusText?.text = context.getString(R.string.searching_radio_station)
            // The spinner is created when missing and otherwise resumed. showEarphoneMissing and
            // showError pause it and reset the rotation to 0.
            if (rotateAnimator == null) {
                // One full turn every 500 ms, repeating without end. The statusIcon!! assumes init
                // found iv_status.
                rotateAnimator = ObjectAnimator.ofFloat(statusIcon!!, "rotation", 0f, 360f).apply {
                    duration = 500
                    repeatMode = ObjectAnimator.RESTART
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                }
                rotateAnimator?.start()
            } else {
                rotateAnimator?.resume()
            }
        } else {
            showError("No local station received")
        }
    }

    /**
     * Shows the error UI.
     * @param message The error message.
     */
    fun showError(message: String = "") {
        LogUtils2.e(TAG, message)
        // The refresh button is requested here, so the user can rescan. The message only goes to
        // the log, and the screen shows the no_radio_stations text.
        setStatusVisibility(false, true)
        statusIcon?.rotation = 0f
        statusIcon?.setImageResource(R.drawable.ic_earphone)
        statusText?.text = context.getString(R.string.no_radio_stations)
        playButton?.setImageResource(stopIcon)
        playingAnimation?.pauseAnimation()
        rotateAnimator?.pause()
    }

    /**
     * Handles the reception of stations.
     * @param stations The list of stations.
     * @param isVisible Whether the view is visible.
     */
    fun onStationsReceived(
        stations: List<LiveStreamInfo>,
        isVisible: Boolean
    ) {
        // An empty list or a missing headset both lead to the error UI, not the earphone-missing
        // UI.
        if (stations.isNotEmpty() && DeviceUtils.isHeadsetPlugged()) {
            // Every received station is passed in, and the band filter inside toFrequencyStrings
            // decides what is stored.
            saveStations(stations)
            playQueue.clear()
            playQueue.addAll(stations.onFmBand())
            wheelPicker?.dataList = playQueue.toFrequencyStrings()
            // The shared playlist is seeded only when it is empty, so an existing playlist
            // survives unless autoplay below replaces it.
            if (mDataManager.realPlayQueue.isEmpty()) {
                mDataManager.setPlaylist(playQueue, PlaylistBean())
            }
            // The default station is the current item, unless that item is live or has no
            // stationName. In that case it becomes the first received station, which may lie off
            // the band and is then replaced by the first queue entry below.
            var defaultPlayInfo = mDataManager.currentInfo
            if (defaultPlayInfo != null && (defaultPlayInfo.isLive() || TextUtils.isEmpty(
                    defaultPlayInfo.stationName
                ))
            ) {
                defaultPlayInfo = stations[0]
            }
            var isFind = false
            // return@forEach only skips to the next element, so every entry is compared, and
            // isFind stays true once set.
            playQueue.forEach {
                if (defaultPlayInfo?.frequency == it.frequency) {
                    isFind = true
                    return@forEach
                }
            }
            if (!isFind) {
                defaultPlayInfo = playQueue.firstOrNull()
            }
            // The default is null only when no current item exists and playQueue is empty, which
            // happens when every station lies outside the band.
            if (defaultPlayInfo == null) return
            // The wheel position is found by matching stationName against the queue's frequency
            // strings.
            val index = playQueue.toFrequencyStrings().indexOf(defaultPlayInfo!!.stationName)
            wheelPicker?.currentPosition = index
            // Autoplay happens only when nothing is preparing or already playing on FM, and only
            // while the card is visible.
            if (!mPlayManager.isPreparing() && !mPlayManager.isFmPlaying()) {
                if (isVisible) {
                    mDataManager.setPlaylist(playQueue, PlaylistBean())
                    mPlayManager.playOrPause(defaultPlayInfo, AnalyticsInfo())
                    EventDispatcher.getDefault().post(PlayStateEvent())
                    AnalyticsManager.getInstance().reportAutoPlay(defaultPlayInfo!!.stationName)
                }
            }
            // If FM is already playing, the card syncs through onPlayEvent and tells other
            // listeners.
            if (mPlayManager.isFmPlaying()) {
                onPlayEvent(PlayStateEvent())
                EventDispatcher.getDefault().post(PlayStateEvent())
            }
            // With a filled queue and loading false, this schedules the debounced refreshState;
            // while loading, the spinner keeps running.
            refreshStatus()
        } else {
            showError("No local station received")
        }
    }

    /**
     * Saves the station list.
     * @param stationList The list of stations.
     */
    fun saveStations(stationList: List<LiveStreamInfo>) {
        // A set merges duplicate frequencies and drops order, which is why init sorts the values
        // again.
        val data: HashSet<String> = HashSet(stationList.toFrequencyStrings())
        SpUtil.putStringSet(context, FM_STATION_SP, data)
    }

    /**
     * Sets the visibility of the status UI.
     * @param isShow Whether to show the animation view.
     * @param isShowRefresh Whether to show the refresh button.
     */
    fun setStatusVisibility(isShow: Boolean, isShowRefresh: Boolean = false) {
        // isShow true hides the icon and text but keeps their space, and shows the playing
        // animation; false does the reverse. The refresh button is removed unless requested with a
        // headset plugged in.
        statusIcon?.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
        statusText?.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
        playingAnimation?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        refreshButton?.visibility =
            if (isShowRefresh && DeviceUtils.isHeadsetPlugged()) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching drops the spinner, so a card that is still loading rebuilds it when attached
        // again.
        if (loading && rotateAnimator == null) {
            refreshStatus()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling and clearing the animator lets the next refreshStatus create a fresh one
        // bound to statusIcon.
        rotateAnimator?.cancel()
        rotateAnimator = null
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TAG = "FMRadioCardView--->"
        /**
         * Used only as the message code for this view's handler, both to send and to remove
         * pending refreshes.
         */
        private const val MSG_REFRESH_STATE = 0x111111
        /**
         * Preference key shared by the restore in init and by saveStations.
         */
        private const val FM_STATION_SP = "fm_radio_station"
    }
}
