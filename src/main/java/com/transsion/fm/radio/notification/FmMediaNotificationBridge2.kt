/*
 * Routes local FM radio playback into a floating player view and a media session. startPlayback
 * resolves a frequency and a display name, builds a MediaItem and its metadata, and takes over the
 * floating view's player and callbacks through attachBridge. It then starts the local FM session
 * and saves the playing state. pausePlayback, refreshPlayback and switchStation all read and
 * update the same current-station fields. detachBridge puts back the player and callbacks that
 * were installed before, but only in slots that still hold the bridge's own objects.
 */
package com.transsion.fm.radio.notification

import android.app.PendingIntent
import android.content.Intent
import com.blankj.utilcode.util.CommonUtils
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.audio.floating.floatingview.PlayPauseProgressBar
import com.transsion.audio.floating.mediasession.MediaBrowserCompatHelper
import com.transsion.audio.floating.mediasession.MediaItemSessionAction
import com.transsion.fm.radio.bean.LiveStreamInfo
import com.transsion.fm.radio.utils.FmUtils
import com.transsion.fm.radio.utils.FmUtils2
import com.transsion.fm.radio.utils.StreamInfoUtils
import com.transsion.player.mediasession.MediaItem
import app.utils.AppUtils
import app.gesture.DbQueryDispatcher
import floating.view.state.FloatingViewExtraData
import floating.view.state.MediaPlayer2
import floating.view.state.PlaybackCallback
import floating.view.state.PlaybackSessionRegistry
import app.ui2.MultiStateHolder
import java.util.Locale
import kotlin.math.abs

object FmMediaNotificationBridge {

    /**
     * Skip direction; startPlayback resets pendingSkipAction to null.
     */
    enum class SkipAction {
        NEXT,
        PREVIOUS
    }

    /**
     * The player the floating view held before attachBridge, restored by detachBridge; the
     * bridge's own binder is never stored here.
     */
    var savedCallback: MediaPlayer2? = null

    /**
     * Guards attach and detach. A second attach without this guard would find the bridge's own
     * player installed, filter it out, and overwrite savedCallback with null, so the original
     * player would be lost.
     */
    var active: Boolean = false

    /**
     * Last item built by startPlayback or switchStation; pausePlayback and refreshPlayback do
     * nothing while this is null.
     */
    var currentItem: MediaItem? = null

    var currentMetadata: FloatingViewExtraData? = null

    /**
     * Last resolved frequency in MHz, 0 when none. It is the fallback when a new request carries
     * no usable frequency.
     */
    var currentFrequency: Float = 0f

    var currentStationName: String? = null

    var currentStream: LiveStreamInfo? = null

    var savedListener: PlaybackCallback? = null

    private var savedExtraListener: DbQueryDispatcher? = null

    var pendingSkipAction: SkipAction? = null

    /**
     * Set by attachBridge; detachBridge touches extraDataListener only while this is true.
     */
    var overrideSet: Boolean = false

    /**
     * Compared by identity (===) to tell whether the bridge still owns the floating view's player
     * slot.
     */
    val mediaController2Binder = MediaPlayer2 { }

    val placeholderListener = FmPlaybackCallback()

    /**
     * Installs this bridge's player and callbacks on the floating view, remembering the previous ones.
     */
    fun attachBridge() {
        if (active) return
        val existingCallback = FloatingViewManager.player
        // Filtering out the bridge's own objects keeps detachBridge from restoring the bridge to
        // itself.
        savedCallback = existingCallback?.takeIf { it !== mediaController2Binder }
        val existingListener = FloatingViewManager.playbackCallback
        savedListener = existingListener?.takeIf { it !== placeholderListener }
        savedExtraListener = FloatingViewManager.extraDataListener?.takeIf { it !== placeholderExtraListener }
        FloatingViewManager.player = mediaController2Binder
        FloatingViewManager.playbackCallback = placeholderListener
        FloatingViewManager.extraDataListener = placeholderExtraListener
        overrideSet = true
        active = true
    }

    /**
     * Each slot is restored only if the bridge's object is still in it, so a player or callback
     * installed by someone else after attach is left alone.
     */
    fun detachBridge() {
        if (!active) return
        if (FloatingViewManager.player === mediaController2Binder) {
            // With nothing saved, the slot is cleared instead.
            savedCallback?.takeIf { it !== mediaController2Binder }?.let { FloatingViewManager.player = it }
                ?: run { FloatingViewManager.player = null }
        }
        if (FloatingViewManager.playbackCallback === placeholderListener) {
            savedListener?.takeIf { it !== placeholderListener }?.let { FloatingViewManager.playbackCallback = it }
                ?: run { FloatingViewManager.playbackCallback = null }
        }
        if (overrideSet) {
            if (FloatingViewManager.extraDataListener === placeholderExtraListener) {
                FloatingViewManager.extraDataListener = savedExtraListener
            }
            overrideSet = false
        }
        active = false
        // Clearing the saved references makes the next attach record fresh originals.
        savedCallback = null
        savedListener = null
        savedExtraListener = null
    }

    /**
     * Marks the item paused, pauses the session, shows STOP, saves the state as not playing, and
     * sends the item to the media browser helper with action code 1 once it is connected.
     */
    fun pausePlayback() {
        val item = currentItem ?: return
        item.state = "pause"
        PlaybackSessionRegistry.pauseLocalFm()
        FloatingViewManager.dispatchPlayStatus(PlayPauseProgressBar.MediaPlayStauts.STOP)
        FmUtils.savePlaybackState(currentStream, currentFrequency, false)
        (MediaBrowserCompatHelper.lazyHelper.value as MediaBrowserCompatHelper).whenConnected(MediaItemSessionAction(item, 1))
    }

    fun startPlayback(
        stream: LiveStreamInfo?,
        frequency: Float?,
        stationName: String?
    ) {
        currentStream = stream
        // A raw stream frequency of zero or less counts as missing.
        val frequencyFromStream = stream?.frequency?.takeIf { it > 0 }?.let { FmUtils2.toFrequency(it) }
        val frequencyFromName = stationName.parseStationFrequency()
            ?: stream?.stationName.parseStationFrequency()
            ?: stream?.ps.parseStationFrequency()
        // Priority: a positive argument, then the stream's converted frequency, then the previous
        // frequency. A name-parsed value replaces this base when the base is 0 or less, or differs
        // by more than 0.05. For example, base 98.0 with name "FM 101.5" gives 101.5, while name
        // "98.03" keeps 98.0.
        val baseFrequency = frequency?.takeIf { it > 0f } ?: frequencyFromStream ?: currentFrequency
        val resolvedFrequency = when {
            frequencyFromName != null && (baseFrequency <= 0f ||
                    abs(frequencyFromName - baseFrequency) > 0.05f) -> frequencyFromName
            else -> baseFrequency
        }
        currentFrequency = resolvedFrequency
        // The argument and ps must be non-blank, but stationName is taken as is. The formatted
        // frequency is the last resort.
        val resolvedName = stationName?.takeIf { it.isNotBlank() }
            ?: stream?.ps?.takeIf { it.isNotBlank() }
            ?: stream?.stationName
            ?: currentFrequency.formatFrequency()
        currentStationName = resolvedName
        val mediaItem = buildMediaItem(currentStream, currentFrequency, resolvedName)
        val metadata = buildMetadata(stream)
        currentItem = mediaItem
        currentMetadata = metadata
        // Enables the floating view and sets its page only when it is off, so an enabled view
        // keeps its current page.
        FloatingViewManager.apply {
            if (!enabled) {
                enabled = true
                currentPageName = "/common/fm_float_player"
            }
        }
        // Attach comes before setPlaybackData and the PLAY dispatch, so both reach the floating
        // view while the bridge's player and callbacks are installed.
        attachBridge()
        pendingSkipAction = null
        PlaybackSessionRegistry.startLocalFm(mediaItem, metadata, currentFrequency, true, true)
        FloatingViewManager.apply {
            setPlaybackData(mediaItem, metadata)
            dispatchPlayStatus(PlayPauseProgressBar.MediaPlayStauts.PLAY)
        }
        FmUtils.savePlaybackState(currentStream, currentFrequency, true)
        (MediaBrowserCompatHelper.lazyHelper.value as MediaBrowserCompatHelper).whenConnected(MediaItemSessionAction(mediaItem, 0))
    }

    /**
     * Restarts only on a real change. For example, 98.0 to 98.005 with the same name is ignored. A
     * null name keeps the current one.
     */
    fun refreshPlayback(stationName: String?, frequency: Float) {
        if (currentItem == null) return
        val resolvedName = stationName ?: currentStationName
        val frequencyChanged = abs(frequency - currentFrequency) > 0.01f
        val nameChanged = resolvedName != currentStationName
        if (!frequencyChanged && !nameChanged) return
        startPlayback(currentStream, frequency, resolvedName)
    }

    /**
     * Moves through the holder's stream list with wraparound. With size 5, index 4 forward gives
     * 0, and index 0 backward gives (0-1+5)%5=4. With no match, forward starts at the first entry
     * and backward at the last. It updates the current fields and the holder payload but neither
     * starts playback nor touches the floating view. It returns null for an empty list or when
     * there is no frequency.
     */
    fun switchStation(forward: Boolean): Pair<MediaItem, FloatingViewExtraData>? {
        val holder = MultiStateHolder.getInstance()
        @Suppress("UNCHECKED_CAST")
        val list = MultiStateHolder.resetPlayingStreams(holder.extra as List<*>?) as ArrayList<LiveStreamInfo>
        if (list.isEmpty()) return null
        val currentIndex = findStreamIndex(list)
        val targetIndex = when {
            currentIndex == -1 -> if (forward) 0 else list.size - 1
            forward -> (currentIndex + 1) % list.size
            else -> (currentIndex - 1 + list.size) % list.size
        }
        val target = list.getOrNull(targetIndex) ?: return null
        // Falls back to the list entry itself when clone() returns null.
        val normalized = target.clone() ?: target

        // 转换频率

        val frequency = if (normalized.frequency > 0) FmUtils2.toFrequency(normalized.frequency) else currentFrequency.takeIf { it > 0f } ?: 0f
        // Returning here leaves all current fields unchanged, because they are assigned only
        // below.
        if (frequency <= 0f) return null
        // Uses ps, stationName, then title, each only if non-blank, else the formatted frequency.
        val stationName = normalized.ps?.takeIf { it.isNotBlank() } ?: normalized.stationName?.takeIf { it.isNotBlank() } ?: normalized.title?.takeIf { it.isNotBlank() } ?: frequency.formatFrequency()
        currentStream = normalized
        currentFrequency = frequency
        currentStationName = stationName

        MultiStateHolder.getInstance().payload = normalized.clone()
        val mediaItem = buildMediaItem(normalized, frequency, stationName)
        val metadata = buildMetadata(normalized)
        currentItem = mediaItem
        currentMetadata = metadata
        return Pair(mediaItem, metadata)
    }

    // Matches the current station by resource URL first, then by frequency.
    private fun findStreamIndex(streams: List<LiveStreamInfo>): Int {
        currentStream?.resourceUrl?.takeIf { it.isNotBlank() }?.let { resourceUrl ->
            val index = streams.indexOfFirst { resourceUrl == it.resourceUrl }
            if (index != -1) return index
        }
        // The frequency match converts back to the raw form and needs exact equality with the list
        // entry's frequency.
        val frequencyValue = currentFrequency.takeIf { it > 0f }?.let { FmUtils2.toRawFrequency(it) }
        if (frequencyValue != null) {
            val index = streams.indexOfFirst { it.frequency == frequencyValue }
            if (index != -1) return index
        }
        // -1 makes switchStation start from one end of the list.
        return -1
    }

    fun currentFrequencyLabel(): String {
        // Strips "MHz" in any case and trims. When that leaves nothing, currentFrequency is
        // formatted instead, and "" is returned when that is not positive either.
        val label = StreamInfoUtils.frequencyLabel(currentStream).replace("MHz", "", ignoreCase = true).trim()
        if (label.isBlank()) {
            return currentFrequency.takeIf { it > 0f }?.let {
                FmUtils2.formatFrequency(FmUtils2.toRawFrequency(it)).replace("MHz", "", ignoreCase = true).trim()
            } ?: ""
        }
        return label
    }

    fun buildMediaItem(
        stream: LiveStreamInfo?,
        frequency: Float,
        stationName: String?
    ): MediaItem {
        // resourceUrl and mediaId get the same value: the stream URL if present, else the
        // frequency text such as "98.5".
        val mediaId = stream?.resourceUrl ?: frequency.toString()
        val description = if (frequency > 0f) frequency.formatFrequency() else ""
        return MediaItem(
            stationName,
            description,
            null,
            0L,
            -1L,
            resourceUrl = mediaId,
            mediaId = mediaId,
            extra = "",
        ).apply {
            pendingIntent = buildLaunchIntent()
            state = "play"
        }
    }

    fun buildMetadata(stream: LiveStreamInfo?): FloatingViewExtraData {
        // Only the stream's ps varies; every other field is fixed.
        return FloatingViewExtraData(
            stream?.ps, null, 2, null, null, null, null, null, null, null, null, 0, true, null, null
        )
    }

    /**
     * Bounds for a number parsed from a name to count as a frequency.
     */
    private const val FREQUENCY_CANDIDATE_MIN = 60f

    private const val FREQUENCY_CANDIDATE_MAX = 150f

    /**
     * Matches the first integer or decimal; "FM 101.5 Radio" gives "101.5".
     */
    val frequencyPattern = Regex("""\d+(?:\.\d+)?""")

    /**
     * Opens the app's launch activity, or a MAIN/LAUNCHER intent limited to this package, with
     * bottomTab set to FM. The fixed request code 0 with FLAG_UPDATE_CURRENT makes calls reuse one
     * PendingIntent and refresh its extras.
     */
    fun buildLaunchIntent(): PendingIntent {
        val context = CommonUtils.f()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.packageName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("bottomTab", "FM")
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Shows two decimals when the system property is true, else one; for example, 98.5f gives
     * "98.50 MHz" or "98.5 MHz". Locale.ENGLISH keeps the dot separator, and non-positive values
     * give "".
     */
    fun Float.formatFrequency(): String {
        if (this <= 0f) return ""
        val audioManager = FmUtils2.audioManager
        val precision = when {
            AppUtils.getSystemBoolean("ro.mtk_fm_50khz_support") -> "%.2f MHz"
            else -> "%.1f MHz"
        }
        return String.format(Locale.ENGLISH, precision, this)
    }

    /**
     * Only the first number is checked. "Radio 2 - 98.1" yields 2, which is out of range, so the
     * result is null and 98.1 is never tried.
     */
    fun String?.parseStationFrequency(): Float? {
        if (this.isNullOrBlank()) return null
        val match = frequencyPattern.find(this)?.value ?: return null
        val value = match.toFloatOrNull() ?: return null
        if (value < FREQUENCY_CANDIDATE_MIN || value > FREQUENCY_CANDIDATE_MAX) return null
        return value
    }

    /**
     * Installed while the bridge is attached: when the floating view gets extra data for a stream
     * that is not local FM, it reports the FM stop and detaches the bridge.
     */
    val placeholderExtraListener = DbQueryDispatcher(2)

}
