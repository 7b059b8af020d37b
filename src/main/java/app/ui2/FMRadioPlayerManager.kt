/*
 * Drives local FM radio playback as one shared object. It keeps the current station as a MHz
 * frequency, a name and a LiveStreamInfo copy in MultiStateHolder. It sends tune commands through
 * CommandDispatcher and mirrors the state into the media notification bridge, floating view,
 * reports and listeners. Play requests run through normalizeStreamInfo, then playStation, then
 * setCurrentStation, then command 0, with syncState first restoring a saved snapshot once. The
 * tuner answers through the FmPlayCallback overrides, which track play and pause edges, update
 * reports and the notification, and notify listeners.
 */
package app.ui2

import android.app.Application
import android.content.ContentValues
import android.os.SystemClock
import android.text.TextUtils
import app.context2.CommandDispatcher
import app.events.FmPlayStateEvent
import state.EventStore
import app.support.AppLogUtils
import app.support.tasks.ParcelHelper
import app.util.SharedHelpers
import com.dorverix.fmplay.FmManager
import com.dorverix.fmplay.FmPlayCallback
import com.dorverix.utils.FmServiceUtils
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.audio.floating.floatingview.PlayPauseProgressBar
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.heartbeat.HeartbeatSessionState
import com.transsion.fm.player.viewcard.radio.RadioServiceSupplier
import com.transsion.fm.radio.FMRadioFragment
import com.transsion.fm.radio.bean.LiveStreamInfo
import com.transsion.fm.radio.notification.FmMediaNotificationBridge as FmMediaNotificationBridge2
import com.transsion.fm.radio.utils.FmReportUtils
import com.transsion.fm.radio.utils.FmUtils
import com.transsion.fm.radio.utils.FmUtils2
import floating.view.state.PlaybackSessionState
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Extends FmPlayCallback so that FmManager can call onPlayerChanged, onPsText and
 * onFrequencyChanged once ensurePlayManager has registered this object.
 */
object FMRadioPlayerManager : FmPlayCallback() {

    /**
     * Held weakly, so a collected listener is skipped by notifyListeners, but its empty reference
     * stays in the list.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<WeakReference<FmPlayStatusListener>>()

    /**
     * payload holds a clone of the current station's LiveStreamInfo and is the fallback source of
     * frequency and name; extra holds the stream list searched by tuneToFrequency.
     */
    @JvmField
    val playbackState = MultiStateHolder.getInstance()

    /**
     * Stays null until ensurePlayManager fetches the player from FmManager.
     */
    @JvmField
    var playManager: EventStore? = null

    /**
     * Last tuned frequency in MHz (raw values go through FmUtils2.toFrequency); 0 means none is
     * known yet.
     */
    @JvmField
    var frequency: Float = 0f

    @JvmField
    var stationName: String? = null

    /**
     * Last playing state seen by onPlayerChanged, compared with the new one to tell a start,
     * resume or pause.
     */
    @JvmField
    var wasPlaying: Boolean = false

    /**
     * Makes syncState run once; it is set before the null-snapshot check, so a missing snapshot is
     * not retried.
     */
    @JvmField
    var initialized: Boolean = false

    /**
     * False while playManager is still null.
     */
    @JvmStatic
    val isPlaying: Boolean
        get() = playManager?.isPlaying() == true

    /** Whether the tuner is playing, as the radio page asks it. */
    fun isStarted(): Boolean = isPlaying

    /** Plays a station the radio page picked. */
    fun play(streamInfo: LiveStreamInfo?) = playStationInfo(streamInfo)

    /** Tunes to a frequency in MHz (e.g. 100.5) with no station picked. */
    fun playFrequency(frequency: Float) = tuneToFrequency(frequency)

    @JvmStatic
    fun playStationInfo(streamInfo: LiveStreamInfo?) {
        // A null station is ignored.
        val info = streamInfo ?: return
        Throwable().stackTrace.getOrNull(1)?.toString()
        // playStation gets no explicit frequency, so the target comes from the normalized info or
        // the last known frequency.
        val normalized = normalizeStreamInfo(info)
        val target = normalized
        playStation(target, null)
    }

    @JvmStatic
    fun syncState() {
        if (initialized) return
        val snapshot = FmUtils.restorePlaybackState()
        initialized = true
        if (snapshot == null) return
        // Cloned so that filling in the frequency and name below leaves snapshot.playInfo, which
        // feeds the notification, as saved.
        val stored = snapshot.playInfo?.clone()
        if (stored != null) {
            val freqInfo = stored
            // A saved station with no raw frequency takes it from the saved MHz value, and its
            // name becomes that value as text, e.g. 100.5 gives "100.5".
            if (freqInfo.frequency <= 0 && snapshot.frequencyMHz > 0f) {
                freqInfo.frequency = FmUtils2.toRawFrequency(snapshot.frequencyMHz)
                freqInfo.stationName = snapshot.frequencyMHz.toString()
            }
            playbackState.payload = stored.clone()
            stationName = stored.stationName
        }
        // Only a positive saved frequency replaces the field, so 0 keeps the current value.
        if (snapshot.frequencyMHz > 0f) {
            frequency = snapshot.frequencyMHz
        }
        wasPlaying = snapshot.isPlaying
        FmMediaNotificationBridge2.savedCallback
        val streamInfo = snapshot.playInfo
        if (streamInfo != null) {
            // The MHz value comes from the snapshot first, then from the stream's raw frequency,
            // then from the bridge's current frequency.
            val mhz = when {
                snapshot.frequencyMHz > 0f -> snapshot.frequencyMHz
                streamInfo.frequency > 0 -> FmUtils2.toFrequency(streamInfo.frequency)
                else -> FmMediaNotificationBridge2.currentFrequency
            }
            // A blank station name falls back to the formatted frequency.
            val notifyName = streamInfo.stationName?.takeIf { it.isNotBlank() }
                ?: FmMediaNotificationBridge2.run { mhz.formatFrequency() }
            FmMediaNotificationBridge2.currentStream = streamInfo
            FmMediaNotificationBridge2.currentFrequency = mhz
            FmMediaNotificationBridge2.currentStationName = notifyName
            val item = FmMediaNotificationBridge2.buildMediaItem(streamInfo, mhz, notifyName)
            val playing = snapshot.isPlaying
            item.state = if (playing) "play" else "pause"
            FmMediaNotificationBridge2.currentItem = item
            val metadata2 = FmMediaNotificationBridge2.buildMetadata(streamInfo)
            FmMediaNotificationBridge2.currentMetadata = metadata2
            // The session starts with the restored playing flag passed twice; the bridge is
            // attached only when that flag is true.
            PlaybackSessionState.startLocalFm(item, metadata2, mhz, playing, playing)
            if (playing) {
                FmMediaNotificationBridge2.attachBridge()
            }
            FmMediaNotificationBridge2.pendingSkipAction = null
            // The floating view is updated only when local FM owns the current session and the
            // floating view is enabled.
            if (PlaybackSessionState.currentSource == PlaybackSessionRegistry.Source.LOCAL_FM && FloatingViewManager.enabled) {
                FloatingViewManager.setPlaybackData(item, metadata2)
                FloatingViewManager.dispatchPlayStatus(if (playing) PlayPauseProgressBar.MediaPlayStauts.PLAY else PlayPauseProgressBar.MediaPlayStauts.STOP)
            }
            // Writes back the bridge values just set, so the saved state matches what the
            // notification shows.
            FmUtils.savePlaybackState(
                FmMediaNotificationBridge2.currentStream,
                FmMediaNotificationBridge2.currentFrequency,
                playing
            )
        }
    }

    @JvmStatic
    fun normalizeStreamInfo(input: LiveStreamInfo): LiveStreamInfo {
        syncState()
        val target = input.clone()
        target.stationName = input.stationName
        target.frequency = input.frequency
        target.isLike = input.isLike
        target.resourceUrl = input.resourceUrl
        target.playIngProgress = input.playIngProgress
        target.isPlaying = input.isPlaying
        target.title = input.title
        target.ps = input.ps
        target.setLiveExtra(input.isLive)
        if (target.frequency <= 0) {
            target.stationName?.toFloatOrNull()?.let { freq ->
                target.frequency = FmUtils2.toRawFrequency(freq)
            }
        }
        if (target.frequency <= 0) {
            val state = playbackState.payload as LiveStreamInfo?
            state?.frequency
                ?.takeIf { it > 0 }
                ?.let { target.frequency = it }
        }
        if (TextUtils.isEmpty(target.stationName) && target.frequency > 0) {
            target.stationName = FmUtils2.formatFrequency(target.frequency)
        }
        // The returned copy always has live and shows turned off, whatever input.isLive held.
        target.setLiveExtra(false)
        target.setShows(false)
        return target
    }

    @JvmStatic
    fun setCurrentStation(streamInfo: LiveStreamInfo) {
        val snapshot = streamInfo.clone()
        if (TextUtils.isEmpty(snapshot.stationName) && snapshot.frequency > 0) {
            snapshot.stationName = FmUtils2.formatFrequency(snapshot.frequency)
        }
        playbackState.payload = snapshot.clone()
        if (snapshot.frequency > 0) {
            frequency = FmUtils2.toFrequency(snapshot.frequency)
        }
        stationName = snapshot.stationName
        FmMediaNotificationBridge2.savedCallback
        FmMediaNotificationBridge2.refreshPlayback(stationName, frequency)
    }

    override fun onPlayerChanged(player: EventStore) {
        val prevPlaying = wasPlaying
        val currentPlaying = player.isPlaying()
        val info = playbackState.payload as LiveStreamInfo?
        val freq = info?.frequency
        val name = info?.stationName
        AppLogUtils.logError(
            "FMRadioPlayerManager",
            "localStatusChange wasPlaying=$prevPlaying isPlaying=$currentPlaying freq=$freq name=$name",
            true
        )
        // Playing to not playing reports a pause; not playing to playing reports a resume if a
        // pause start time is recorded, else a new start.
        if (prevPlaying && !currentPlaying) {
            FmReportUtils.onPlayPause()
        } else if (!prevPlaying && currentPlaying) {
            if (FmReportUtils.isPlaying && FmReportUtils.pauseStartTime > 0L) {
                // Resume after a pause: add the paused time and restart the heartbeat
                FmReportUtils.onPlayResume()
            } else {
                FmReportUtils.onPlayStart(info)
            }
        }
        wasPlaying = currentPlaying
        notifyListeners()
        // The notification name prefers the PS text in stationName over the payload name. The MHz
        // value prefers the field over the payload and may end up null. Command 18 is sent in both
        // branches.
        if (player.isPlaying()) {
            val saved = playbackState.payload as LiveStreamInfo?
            val sysName = stationName?.takeIf { it.isNotBlank() } ?: saved?.stationName
            val mhzStart = if (frequency > 0f) frequency else {
                saved?.takeIf { it.frequency > 0 }?.let { FmUtils2.toFrequency(it.frequency) }
            }
            FmManager.getInstance()
            CommandDispatcher.sendToServer(18, null)
            FmMediaNotificationBridge2.savedCallback
            FmMediaNotificationBridge2.startPlayback(saved, mhzStart, sysName)
            // Ends the play check that playStation began with reportPlayCheck.
            FmReportUtils.cancelPlayCheck(true)
        } else {
            EventBus.getDefault().post(FmPlayStateEvent())
            FmMediaNotificationBridge2.savedCallback
            FmMediaNotificationBridge2.pausePlayback()
            FmManager.getInstance()
            CommandDispatcher.sendToServer(18, null)
        }
    }

    override fun onPsText(text: String) {
        // Blank PS text is ignored so a known station name is not wiped.
        if (text.isNotBlank()) {
            stationName = text
            FmMediaNotificationBridge2.savedCallback
            FmMediaNotificationBridge2.refreshPlayback(stationName, frequency)
        }
    }

    /**
     * Only records the new station, using the MHz text as name and resource URL; it does not start
     * playback.
     */
    override fun onFrequencyChanged(frequency: Float) {
        val rawFreq = FmUtils2.toRawFrequency(frequency)
        val stationInfo = LiveStreamInfo()
        stationInfo.frequency = rawFreq
        stationInfo.stationName = frequency.toString()
        stationInfo.resourceUrl = frequency.toString()
        setCurrentStation(stationInfo)
    }

    fun ensurePlayManager() {
        syncState()
        // Fetches and registers only while playManager is null, so repeated calls do not register
        // the callback twice.
        if (playManager == null) {
            playManager = FmManager.getInstance().player
            FmManager.getInstance().registerCallback(this)
        }
    }

    /**
     * Starts nothing. It returns whether the tuner is playing and, when it is, pauses
     * GlobalAudioPlayer so only one source plays.
     */
    fun resumeIfPlaying(): Boolean {
        ensurePlayManager()
        return if (playManager?.isPlaying() == true) {
            if (GlobalAudioPlayer.isPlaying()) {
                GlobalAudioPlayer.pausePlayback()
            }
            true
        } else {
            false
        }
    }

    /**
     * Walks the list from the end. Each live listener is cast to FMRadioFragment and handed this
     * object.
     */
    fun notifyListeners() {
        var index = listeners.size - 1
        while (index >= 0) {
            val listener = listeners.get(index).get()
            if (listener != null) {
                (listener as FMRadioFragment).onPlayStatusChanged(this)
            }
            index--
        }
    }

    /**
     * Reports the pause and stops the player before notifying listeners, then pauses the
     * notification and posts FmPlayStateEvent.
     */
    fun stop() {
        ensurePlayManager()
        FmReportUtils.onPlayPause()
        playManager?.stop()
        notifyListeners()
        FmMediaNotificationBridge2.savedCallback
        FmMediaNotificationBridge2.pausePlayback()
        EventBus.getDefault().post(FmPlayStateEvent())
    }

    /** A station scan is starting: the scan retunes the tuner, so what plays is stopped first. */
    fun startScan() {
        if (isPlaying) {
            stop()
        }
    }

    fun tuneToFrequency(frequency: Float) {
        // Converts MHz to the raw value used to match stations.
        val rawFreq = FmUtils2.toRawFrequency(frequency)
        syncState()
        val streams = MultiStateHolder.resetPlayingStreams(playbackState.extra as CopyOnWriteArrayList<*>) as ArrayList<LiveStreamInfo>
        // Picks a station with the same raw frequency from the reset stream list, then the current
        // payload, else a new entry named by the formatted frequency.
        val fromStream = streams.firstOrNull { it.frequency == rawFreq }
        val target = fromStream
            ?: (playbackState.payload as LiveStreamInfo?)
                ?.takeIf { it.frequency == rawFreq }
                ?: LiveStreamInfo().also {
                    it.frequency = rawFreq
                    it.stationName = FmUtils2.formatFrequency(rawFreq)
                    it.setLiveExtra(false)
                    it.setShows(false)
                }
        // The MHz value is passed on as the explicit frequency, so it wins over any derived one in
        // playStation.
        playStation(normalizeStreamInfo(target), frequency)
    }

    fun playStation(streamInfo: LiveStreamInfo, frequencyHz: Float?) {
        syncState()
        val previous = (playbackState.payload as LiveStreamInfo?)?.clone()
        val normalized = normalizeStreamInfo(streamInfo)
        // Compares raw frequencies when both are positive, else non-blank names. Examples: 1005
        // and 1005 are the same; 0/"A" and 0/"A" are the same. If either name is blank the station
        // counts as changed. With no previous station nothing counts as changed.
        val stationChanged = previous?.let { old ->
            val oldFreq = old.frequency
            val newFreq = normalized.frequency
            val sameFreq = if (oldFreq > 0 && newFreq > 0) {
                oldFreq == newFreq
            } else {
                val oldName = old.stationName
                val newName = normalized.stationName
                if (!oldName.isNullOrBlank() && !newName.isNullOrBlank()) {
                    oldName == newName
                } else {
                    false
                }
            }
            !sameFreq
        } ?: false

        setCurrentStation(normalized)

        // Ends the report for the previous station and starts one for the new station.
        if (stationChanged) {
            FmReportUtils.onPlayStop(previous)
            SystemClock.elapsedRealtime()
            FmReportUtils.isLoadSuccess = true
            FmReportUtils.getFmId(normalized)
        }

        // Reset so the next playing callback is counted as a start or resume.
        wasPlaying = false
        // The explicit frequency comes first, then the normalized raw frequency in MHz, then the
        // last MHz field, else 0.
        val targetFrequency = when {
            frequencyHz != null && frequencyHz > 0f -> frequencyHz
            normalized.frequency > 0 -> FmUtils2.toFrequency(normalized.frequency)
            frequency > 0f -> frequency
            else -> 0f
        }

        if (normalized.frequency <= 0 && targetFrequency > 0f) {
            normalized.frequency = FmUtils2.toRawFrequency(targetFrequency)
        }

        // Pauses the global player and reports an "fm_takeover" interruption before tuning.
        if (GlobalAudioPlayer.isPlaying()) {
            GlobalAudioPlayer.pausePlayback()
        }
        GlobalAudioPlayer.reportInterruption(
            "fm_takeover",
            "Interruption"
        )

        // With no usable frequency, only the listeners hear about the change and nothing is tuned.
        if (targetFrequency <= 0f) {
            notifyListeners()
            return
        }

        ensurePlayManager()
        // If the player is still null, no command is sent but the listeners are still notified.
        playManager?.let { manager ->
            frequency = targetFrequency
            Throwable().stackTrace.getOrNull(1)?.toString()
            AppLogUtils.logError("TrFmPlayManager", "play freq $targetFrequency", true)
            val ctx = manager.appContext as Application
            // Command 0 carries the MHz frequency and package name and is sent only when the FM
            // service is available.
            if (FmServiceUtils.isServiceAvailable(ctx)) {
                val cv = ContentValues()
                cv.put("cmd_key_frequency", targetFrequency)
                cv.put("cmd_key_pkg_name", ctx.packageName)
                CommandDispatcher.sendToServer(0, cv)
            }
            FmReportUtils.reportPlayCheck()
            EventBus.getDefault().post(FmPlayStateEvent())
        }
        notifyListeners()
    }

    /**
     * Selecting the current frequency toggles playback; any other station, or a tuner that is not
     * playing, goes to playStation.
     */
    fun playStream(streamInfo: LiveStreamInfo) {
        val normalized = normalizeStreamInfo(streamInfo)
        val current = playbackState.payload as LiveStreamInfo?
        if (current != null && current.frequency == normalized.frequency) {
            ensurePlayManager()
            // True only while the tuner plays, so this branch normally stops the player.
            if (resumeIfPlaying()) {
                val manager = playManager
                if (manager != null && manager.isPlaying()) {
                    manager.stop()
                } else {
                    manager?.let { mgr ->
                        val number = current.frequency
                        ParcelHelper.logWithSuffix(number, "play station ", "TrFmPlayManager", true)
                        val context = mgr.appContext as Application
                        if (FmServiceUtils.isServiceAvailable(context)) {
                            val values = ContentValues()
                            // The divisor depends on a system property: raw 10050 / 100 gives
                            // 100.5, or raw 1005 / 10 gives 100.5.
                            val divisor = if (SharedHelpers.getSystemBoolean("ro.mtk_fm_50khz_support")) {
                                100f
                            } else {
                                10f
                            }
                            values.put("cmd_key_frequency", number.toFloat() / divisor)
                            values.put("cmd_key_pkg_name", context.packageName)
                            CommandDispatcher.sendToServer(0, values)
                        }
                    }
                }
                // After the toggle, listeners are told, the notification is paused, and
                // playStation is skipped.
                notifyListeners()
                FmMediaNotificationBridge2.savedCallback
                FmMediaNotificationBridge2.pausePlayback()
                return
            }
        }
        playStation(normalized, null)
    }
}
