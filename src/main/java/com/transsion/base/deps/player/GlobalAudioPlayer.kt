/*
 * Keeps one shared AudioPlayer for the whole process and keeps it in step with the floating view,
 * the playback session registry, the heartbeat and the play-history store. A new item goes through
 * setDataSource: it closes and reports the previous AudioPlaySession, resets the player, recreates
 * it if needed, and then prepareSource prepares it and starts an IO coroutine that seeks to the
 * saved progress. Most calls that touch the player run under playerLock. playSession is the
 * analytics record for the current item. It is created when the source changes, closed with
 * reportPlayEnd on a switch, interruption, seek or completion, and then set to null. onComplete
 * saves progress, notifies the registered PageLifecycle listeners and, unless the player activity
 * is open, asks the floating view callback to skip to the next item.
 */
package com.transsion.base.deps.player

import android.os.Handler
import android.os.Looper
import androidx.room.MultiLambda
import appcounter.AppUtils
import app.support.AppLogUtils
import app.audio.AudioMediaItem
import app.player2.AudioPlayer
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.audio.floating.floatingview.PlayPauseProgressBar
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry.Source
import com.transsion.audio.floating.mediasession.SkipCallback
import com.transsion.base.deps.player.data.LongValueCache
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.heartbeat.PlaybackHeartbeat
import com.transsion.base.deps.player.improve.DefaultPlayerWarmup
import com.transsion.base.deps.player.improve.OkHttpClientHolder
import com.transsion.base.deps.utils.ActivityLifecycleManager
import com.transsion.base.deps.utils.toPlaybackItem
import com.transsion.fm.history.HistoryServiceImpl
import com.transsion.player.fm.FMAudioCacheMode
import floating.view.state.PlaybackSessionRegistry
import app.registry3.HistoryService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.security.ImageHelper
import app.tls.AdPlanConverter
import app.player5.MediaSource
import player.PageLifecycle
import playitem.PlayItemConverter
import app.audioplay.AudioPlaySession
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.withContext

object GlobalAudioPlayer {
    private const val TAG = "FM/GlobalAudioPlayer"
    private const val TAG_WARM_UP = "WarmUp"

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The lock is reentrant, so setDataSource and resetPlayer can hold it and still call
     * initializePlayer, clearPlaylist or resetPlayer, which take it again.
     */
    val playerLock = ReentrantLock()
    /** Guards the standby (dual) player's state and [dataSourceReady] between prepare and loading. */
    val dualLock = ReentrantLock()
    var player: AudioPlayer? = null
    var currentItem: AudioMediaItem? = null
    /**
     * It starts with empty ids and NONE. onComplete sets ON_COMPLETE only when the finished source
     * id equals its subjectId.
     */
    internal val currentPlayInfo: CurrentPlayInfo = CurrentPlayInfo("", "", PlayerCallbackState.NONE, 0, null)
    /** What the player is playing and the last state its callback reported. */
    val playbackState: CurrentPlayInfo? get() = currentPlayInfo
    val dispatcher = com.facebook.biddingkit.logging.PlayerBridge(12)
    /**
     * The supplier gives the heartbeat (isPlaying, position, duration) of the live player, or null
     * while no player exists.
     */
    val heartbeatManager = PlaybackHeartbeat {
        player?.let {
            Triple(it.isPlaying, it.currentPosition, it.duration)
        }
    }
    /**
     * The first initializePlayer call flips this and builds the player. After that, a rebuild
     * happens only when player is null.
     */
    private val initialized = AtomicBoolean(false)
    var playSession: AudioPlaySession? = null
    @JvmField
    var foregroundState: Int = 1
    private val historyService: HistoryService? by lazy { HistoryServiceImpl() }
    val playerListeners = CopyOnWriteArrayList<PageLifecycle>()
    internal val progressImprover = DefaultPlayerWarmup()
    val analyticsLazy = lazy {
        OkHttpClientHolder(progressImprover.okHttpClient)
    }
    /**
     * Every session constructor reads this with getAndSet(false), so only the first session
     * created after it is set records true. userInitiated is only read and never cleared here.
     */
    val autoPlayPending = AtomicBoolean(false)
    /** A page reset the player to play another subject; setDataSource clears it with the new source. */
    @Volatile
    var switchPending = false
    val userInitiated = AtomicBoolean(false)
    private val byteCounter = AppUtils(12)
    private val callbackHolder = GlobalAudioListener()

    internal var trackingEnabled = false
    internal var playTrigger: String? = null
    internal var pendingStartTime: Long = 0L
    internal var preloadEnabled: Boolean = false
    /**
     * Together with pendingSeekId, saveProgress uses this to replace a zero position for that
     * subject. It then clears both once that subject is saved.
     */
    internal var pendingSeekPosition: Long = 0L
    internal var pendingSeekId: String? = null
    internal var completionTimestamp: Long = 0L
    @Volatile
    internal var dataSourceReady: Boolean = false

    @JvmStatic fun isPlaying(): Boolean = player?.isPlaying == true

    internal fun getCurrentPosition(): Long {
        return playerLock.withLock { player?.currentPosition ?: 0L }
    }

    /**
     * Updates the heartbeat flags first, then the playlist, then per-state play-time accounting.
     * For example, a change from 1 to 2 calls accumulateFloatPlay and stamps bgStartTime if it is
     * still 0.
     */
    @JvmStatic
    fun onForegroundChanged(state: Int) {
        val previous = foregroundState
        foregroundState = state
        // state 2 is the background state
        val isBackground = state == 2
        val heartbeat = heartbeatManager
        val session = heartbeat.session
        // With no heartbeat session, only the foreground value and the later steps change.
        if (session != null) {
            session.isInBackground = isBackground
            session.reportProcessStatus = !isBackground
            val sessionId = session.sessionIdEx
            // When the heartbeat is idle, its timer is cancelled. When it is active, a report goes
            // out at once with stepDuration zeroed and reportProcessStatus cleared, and the next
            // beat is rescheduled.
            if (!heartbeat.active) {
                heartbeat.timer.cancel()
                AppLogUtils.logError(
                    "PlaybackHeartbeat",
                    "foregroundChanged session=$sessionId isBg=$isBackground but not playing, skip heartbeat",
                    false
                )
            } else {
                AppLogUtils.reportHeartbeat(session)
                session.stepDuration = 0L
                session.reportProcessStatus = null
                heartbeat.scheduleNext()
                AppLogUtils.logError(
                    "PlaybackHeartbeat",
                    "foregroundChanged session=$sessionId isBg=$isBackground",
                    false
                )
            }
        }
        // Any state other than 0 empties the player's playlist and posts resolveResponse.
        if (state != 0) {
            clearPlaylist()
            resolveResponse()
        }
        // Accounting runs only when tracking is enabled. The foreground value above is updated
        // either way.
        if (!trackingEnabled) return
        when (previous) {
            1 -> {
                playSession?.accumulateFloatPlay()
            }
            2 -> {
                playSession?.accumulateBgPlay()
            }
        }
        // A start time is stamped only when it is 0, so a span already open is not restarted.
        when (state) {
            1 -> {
                playSession?.takeIf { it.floatStartTime == 0L }?.floatStartTime = System.currentTimeMillis()
            }
            2 -> {
                playSession?.takeIf { it.bgStartTime == 0L }?.bgStartTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Marks the current session as preload type 5 only when its item uri equals the given url.
     */
    internal fun updateWarmupType(url: String) {
        playSession?.takeIf { url == it.item.uri }?.let {
            AppLogUtils.logError(
                TAG_WARM_UP,
                "【updateWarmupType】preloadType:5, url:$url",
                false
            )
            it.preloadType = "5"
        }
    }

    /**
     * Replaces currentItem and starts a fresh session without reporting the previous one. A null
     * item leaves playSession null.
     */
    fun updateCurrentPlayContext(item: AudioMediaItem?, preloadType: String) {
        AppLogUtils.logError(
            TAG_WARM_UP,
            "【updateCurrentPlayContext】preloadType:${preloadType}, url:${item?.uri}",
            false
        )
        currentItem = item
        playSession = item?.let {
            AudioPlaySession(
                it,
                System.currentTimeMillis(),
                pendingStartTime,
                preloadType,
                UUID.randomUUID().toString(),
                playTrigger,
                autoPlayPending.getAndSet(false),
                userInitiated.get()
            )
        }
    }

    /**
     * The whole switch runs under playerLock, so no other locked call sees a half-reset player.
     */
    fun setDataSource(source: AudioMediaItem?, trigger: String) {
        playerLock.withLock {
            // The heartbeat is stopped first, so its last snapshot supplies the session id and
            // play duration for the end report.
            val lastHeartbeat = heartbeatManager.stopSession()
            val newId = source?.subjectId.orEmpty()
            val currentId = getCurrentDataSource()?.id
            // The previous session is reported only when the subject id changes. With the same id
            // it is replaced further down without a report. A null source compares as "".
            if (currentId != newId) {
                playSession?.run {
                    // The duration passed is the player's value when positive, otherwise 0.
                    reportPlayEnd(lastHeartbeat?.sessionIdEx, lastHeartbeat?.playDurationMs, player?.duration?.takeIf { it > 0 } ?: 0L, "setDataSource")
                }
                playSession = null
            }
            // After the reset, dataSourceReady is false and the registry's audio stream is
            // released. initializePlayer then ensures an instance exists before setSource.
            resetPlayer()
            currentItem = source
            switchPending = false
            playTrigger = trigger
            initializePlayer()

            val wrapped = PlayItemConverter.toMediaSourceCompat(source)
            // A new session, with preload type "0", is created only for a non-null source.
            source?.let {
                playSession = AudioPlaySession(
                    item = it,
                    createTime = System.currentTimeMillis(),
                    loadStartTime = pendingStartTime,
                    preloadType = "0",
                    taskId = UUID.randomUUID().toString(),
                    trigger = trigger,
                    trackPageLoad = autoPlayPending.getAndSet(false),
                    startPageTime = userInitiated.get()
                )
            }
            AppLogUtils.logError(TAG, "[setDataSource] id:${wrapped.id}, url:${wrapped.url}", false)
            player?.setSource(wrapped)
            prepareSource(source, wrapped)
        }
    }

    /**
     * Never touches the player. It closes the current session, then, for a non-null subject,
     * records a session for that subject and reports it ended at once with zero duration and the
     * given reason (or ""). It does not take playerLock.
     */
    internal fun setDataSourceFromSubject(subject: PlayerSubject?, trigger: String?, reason: String?) {
        val lastHeartbeat = heartbeatManager.stopSession()
        playSession?.run {
            reportPlayEnd(lastHeartbeat?.sessionIdEx, lastHeartbeat?.playDurationMs, player?.duration?.takeIf { it > 0 } ?: 0L, "setDataSource")
        }
        playSession = null
        if (subject == null) return
        val item = toPlaybackItem(subject)
        playSession = AudioPlaySession(
            item = item,
            createTime = System.currentTimeMillis(),
            loadStartTime = System.currentTimeMillis(),
            preloadType = "0",
            taskId = UUID.randomUUID().toString(),
            trigger = trigger,
            trackPageLoad = autoPlayPending.getAndSet(false),
            startPageTime = userInitiated.get()
        )
        playSession?.reportPlayEnd("", 0L, 0L, reason ?: "")
        playSession = null
    }

    /**
     * setDataSource calls this under playerLock, but activateDataSource does not.
     */
    fun prepareSource(source: AudioMediaItem?, wrapped: MediaSource) {
        player?.prepare()
        dataSourceReady = true
        // History is not fetched for subject type 2 or for preloaded sources
        if (source?.subjectType != 2 && !wrapped.isPreloaded) {
            // Runs on IO and may seek later on Main, after the player has already started.
            CoroutineScope(Dispatchers.IO).launch {
                fetchHistory(source, wrapped)
            }
        }
        val snapshot = PlayItemConverter.copyPlayerInfo(source)
        // The registry gets the current playing flag and position, with -1 when there is no
        // player.
        PlaybackSessionRegistry.startAudioStream(wrapped.mediaItem, snapshot, player?.isPlaying == true, player?.currentPosition ?: -1L)
        wrapped.mediaItem?.let { FloatingViewManager.setPlaybackData(it, snapshot) }
        AppLogUtils.logDebugArgs(TAG, arrayOf("setDataSource playerMediaItem ${wrapped.mediaItem}"), false)
    }

    /**
     * Unlike setDataSource, this does not reset the player or report the previous session. The
     * session preload type is "3" when wrapped.isPlaying and "0" otherwise.
     */
    fun activateDataSource(source: AudioMediaItem?, wrapped: MediaSource) {
        AppLogUtils.logError(TAG, "[activateDataSource] id:${wrapped.id}, url:${wrapped.url}", false)
        player?.setSource(wrapped)
        updateCurrentPlayContext(source, if (wrapped.isPlaying) "3" else "0")
        prepareSource(source, wrapped)
    }

    internal fun clearPlaylist() {
        playerLock.withLock {
            player?.setPlaylist(emptyList())
        }
        // Waits until no other thread holds the player lock
        playerLock.withLock { }
    }

    private fun resolveResponse() {
        com.cloud.sdk.commonutil.util.TaskExecutor.post(androidx.room.coroutines.DeferredAction(dispatcher, 7))
    }

    /**
     * Stamps restoreTime before play(). The registry and floating view are updated only if the
     * player reports playing right after the call.
     */
    fun play() {
        playerLock.withLock {
            val session = playSession
            session?.restoreTime = System.currentTimeMillis()
            player?.play()
            AppLogUtils.logError(TAG, "play currentPlayItem = ${currentItem?.subjectId}", false)
            if (player?.isPlaying == true) {
                PlaybackSessionRegistry.setAudioStreamPlaying(true)
                val activeSession = PlaybackSessionRegistry.activeAudioSession
                val mediaItem = activeSession?.mediaItem
                val extraData = activeSession?.extraData
                // The active session's data is pushed again to the floating view only when both
                // values exist and isFlagged() is true.
                if (mediaItem != null && extraData != null && FloatingViewManager.isFlagged()) {
                    FloatingViewManager.setPlaybackData(mediaItem, extraData)
                }
                FloatingViewManager.play()
                AppLogUtils.logError(TAG, "play mediaItem = $mediaItem  extraData = $extraData", true)
            }
        }
    }

    @JvmStatic fun pausePlayback() {
        playerLock.withLock {
            player?.pause()
            PlaybackSessionRegistry.setAudioStreamPlaying(false)
            FloatingViewManager.pause()
            AppLogUtils.logError(TAG, "pause", true)
        }
    }

    @JvmStatic
    fun seekTo(timeMs: Long) {
        playerLock.withLock {
            // The session's seek counter goes up even when no player exists.
            playSession?.let { it.seekCount++ }
            player?.seekTo(timeMs)
        }
    }

    /**
     * A listener already registered is ignored. Adding a new one also makes sure the player
     * exists.
     */
    internal fun setPlayerListener(listener: PageLifecycle) {
        playerLock.withLock {
            if (!playerListeners.contains(listener)) {
                initializePlayer()
                // A CopyOnWriteArrayList lets onComplete iterate the listeners without holding
                // playerLock.
                playerListeners.add(listener)
                AppLogUtils.logDebugArgs(TAG, arrayOf("setPlayerListener"), false)
            }
        }
    }

    internal fun removePlayerListener(listener: PageLifecycle) {
        playerLock.withLock {
            playerListeners.remove(listener)
            AppLogUtils.logDebugArgs(TAG, arrayOf("removePlayerListener"), false)
        }
    }

    /**
     * A blank key never matches. An entry matches by its raw map key or by its resolveKey result.
     */
    internal fun hasItem(key: String): Boolean {
        if (key.isBlank()) return false
        playerLock.withLock {
            return player?.getParams()?.any { (entryKey, value) ->
                entryKey == key || resolveKey(entryKey, value) == key
            } == true
        }
    }

    /** Puts [item]'s source into the player's source table, so a later switch to it finds it there. */
    fun preload(item: AudioMediaItem) {
        playerLock.withLock {
            val source = PlayItemConverter.toMediaSourceCompat(item)
            // The map key is the subjectId when it is not blank, otherwise the source url.
            // Preloading the same key again replaces the entry.
            player?.getParams()?.put(item.subjectId?.takeIf { it.isNotBlank() } ?: source.url, source)
        }
    }

    /**
     * Uses the same matching as hasItem, but without playerLock. It returns the first match in the
     * map's iteration order.
     */
    internal fun findItemById(id: String): MediaSource? {
        if (id.isBlank()) return null
        return player?.getParams()?.entries?.firstOrNull { (key, value) ->
            key == id || resolveKey(key, value) == id
        }?.value
    }

    /**
     * A negative player duration is reported as 0, as is a missing player.
     */
    internal fun getDuration(): Long {
        playerLock.withLock {
            val value = player ?: return 0L
            val duration = value.duration
            return if (duration < 0) 0L else duration
        }
    }

    internal fun getCurrentDataSource(): MediaSource? = player?.currentSource

    /**
     * The order of preference is the item subjectId, then mediaId, then the source id, then the
     * item uri, then the fallback. Blank values are skipped. For example, a blank subjectId and a
     * mediaId of "m1" give "m1". The result is null only when every candidate is blank or null.
     */
    fun resolveKey(fallback: String?, source: MediaSource): String? {
        return (source.extraBizData as? AudioMediaItem)?.subjectId?.takeIf { it.isNotBlank() }
            ?: source.mediaItem?.mediaId?.takeIf { it.isNotBlank() }
            ?: source.id?.takeIf { it.isNotBlank() }
            ?: (source.extraBizData as? AudioMediaItem)?.uri?.takeIf { it.isNotBlank() }
            ?: fallback?.takeIf { it.isNotBlank() }
    }

    fun initializePlayer() {
        playerLock.withLock {
            val created = initialized.compareAndSet(false, true)
            val needRebuild = created || player == null
            if (needRebuild) {
                player = AudioPlayer(
                    cacheMode = FMAudioCacheMode.WRITABLE_CACHE
                ).also {
                    // The warmup callbacks are attached only when RadioPreloadConfig enables
                    // warmup, and only on a rebuild.
                    if (RadioPreloadConfig.isWarmupEnable()) {
                        AppLogUtils.logError(TAG_WARM_UP, "register warmup instance", false)
                        it.cacheInfoCallback = MultiLambda(3)
                        it.sourceInfoCallback = MultiLambda(4)
                    }
                }
                // The same callbackHolder is attached to every newly built player.
                player?.setCallback(callbackHolder)
            }
            AppLogUtils.logError(
                TAG,
                "[GlobalAudioPlayer.initializePlayer] created=$created needRebuild=$needRebuild mORPlayer=${player != null}",
                false
            )
        }
    }

    /** Reports the playing session as ended by [trigger] ([reason] is only logged), then resets. */
    internal fun resetPlayer(reason: String, trigger: String) {
        // The report comes first because resetPlayer throws away the snapshot that stopSession
        // returns. Reporting first carries the heartbeat's last values into reportPlayEnd.
        reportInterruption(reason, trigger)
        resetPlayer()
    }

    /**
     * Neither reports nor clears playSession. Callers decide that.
     */
    internal fun resetPlayer() {
        playerLock.withLock {
            dataSourceReady = false
            heartbeatManager.stopSession()
            clearPlaylist()
            resolveResponse()
            // The player instance is reset but kept, so initializePlayer will not rebuild it.
            player?.reset()
            FloatingViewManager.dispatchPlayStatus(PlayPauseProgressBar.MediaPlayStauts.STOP)
            PlaybackSessionRegistry.releaseSource(Source.AUDIO_STREAM)
            AppLogUtils.logError(TAG, "[GlobalAudioPlayer.reset] mORPlayer=${player != null}", false)
        }
    }

    /**
     * Does nothing without a session, and in that case the heartbeat is not stopped either.
     */
    internal fun reportInterruption(reason: String, trigger: String) {
        playerLock.withLock {
            val session = playSession ?: return
            val lastHeartbeat = heartbeatManager.stopSession()
            session.reportPlayEnd(lastHeartbeat?.sessionIdEx, lastHeartbeat?.playDurationMs, player?.duration?.takeIf { it > 0 } ?: 0L, trigger)
            playSession = null
            AppLogUtils.logError(TAG, "reportInterruption reason=$reason", true)
        }
    }

    /**
     * With a null argument, the last known source in currentPlayInfo is used instead.
     */
    internal fun onComplete(wrapped: MediaSource?) {
        val info = currentPlayInfo
        val source = wrapped ?: info.mediaSource
        if (source?.id == info.subjectId) {
            info.playerCallbackState = PlayerCallbackState.ON_COMPLETE
        }
        completionTimestamp = 0L
        val subject = source?.mediaItem
        // Caches the item duration as its progress. The save that follows snaps near-end positions
        // to the full duration.
        LongValueCache.putLong(subject?.duration ?: 0L, subject?.subjectId)
        saveProgress(player?.duration)
        // The session is marked complete and its time accumulated before the end report below.
        playSession?.apply {
            complete = true
            accumulatePlayTime()
        }

        val lastHeartbeat = heartbeatManager.stopSession()
        playSession?.let { session ->
            val snapshot = lastHeartbeat
            session.reportPlayEnd(snapshot?.sessionIdEx, snapshot?.playDurationMs, player?.duration?.takeIf { it > 0 } ?: 0L, "onCompletion")
        }
        playSession = null
        for (listener in playerListeners) listener.onCompletion(source)
        PlaybackSessionRegistry.setAudioStreamPlaying(false)
        var isGoPlayPage = false
        // Looks through the open activities for the player activity by class name. The skip to the
        // next item happens only when none is found.
        for (globalListener in ActivityLifecycleManager.activities) {
            if (globalListener?.javaClass?.name == "com.transsion.fm.appplayer.PlayerActivity") {
                isGoPlayPage = true
                break
            }
        }
        if (!isGoPlayPage) {
            FloatingViewManager.playbackCallback?.skipToNext(SkipCallback(0))
        }
    }

    /**
     * Worked example: with position null, the player position is used, or -1, and the method
     * returns on a negative value or a missing currentItem. For duration 60000 and position 59200,
     * the saved value is 60000.
     */
    internal fun saveProgress(position: Long?) {
        var current = position ?: player?.currentPosition ?: -1L
        val item = currentItem ?: return
        if (current < 0L) return
        val duration = player?.duration ?: 0L
        // Uses the player duration when positive, otherwise the item duration when positive,
        // otherwise 0.
        val safeDuration = if (duration > 0L) duration else item.duration.takeIf { it > 0L } ?: 0L
        val subjectId = item.subjectId
        if (!subjectId.isNullOrBlank() && current >= 0L) {
            playerLock.withLock {
                // A zero position for the subject with a pending seek is replaced by the pending
                // target. Either branch clears the pending seek for that subject.
                if (subjectId == pendingSeekId && current <= 0L && pendingSeekPosition > 0L) {
                    current = pendingSeekPosition
                    pendingSeekId = null
                    pendingSeekPosition = 0L
                } else if (subjectId == pendingSeekId) {
                    pendingSeekId = null
                    pendingSeekPosition = 0L
                }
            }
        }
        // Near the end, the position snaps to the duration. Otherwise it is clamped to the
        // duration. With no known duration, it is saved unchanged.
        if (current >= 0L && safeDuration > 0L && isNearEnd(current, safeDuration)) {
            current = safeDuration
        } else if (current >= 0L && safeDuration > 0L) {
            current = AdPlanConverter.clampPosition(current, safeDuration)
        }
        LongValueCache.putLong(current, subjectId)
        historyService?.insertHistory(item, current, safeDuration)
        AppLogUtils.logError("history", "id:$subjectId save progress: $current totalDuration: ${safeDuration}", false)
    }

    /**
     * Within the last 1000 ms counts as the end. For example, 59000 of 60000 is true, while 58999
     * is false. A negative position or a non-positive duration is never near the end.
     */
    fun isNearEnd(current: Long, duration: Long): Boolean {
        if (current < 0 || duration <= 0) return false
        if (current >= duration) return true
        return duration - current <= 1000L
    }

    /**
     * Ends the session without creating a new one. ensurePlaySession can rebuild it later from
     * currentItem.
     */
    internal fun reportSeek() {
        val session = playSession ?: return
        val lastHeartbeat = heartbeatManager.stopSession()
        session.reportPlayEnd(lastHeartbeat?.sessionIdEx, lastHeartbeat?.playDurationMs, player?.duration?.takeIf { it > 0 } ?: 0L, "seekToDataSource")
        playSession = null
    }

    /**
     * Builds a session only when none exists and currentItem is set. It reuses the stored start
     * time and trigger.
     */
    internal fun ensurePlaySession() {
        if (playSession != null) return
        val item = currentItem ?: return
        playSession = AudioPlaySession(
            item = item,
            createTime = System.currentTimeMillis(),
            loadStartTime = pendingStartTime,
            preloadType = "0",
            taskId = UUID.randomUUID().toString(),
            trigger = playTrigger,
            trackPageLoad = autoPlayPending.getAndSet(false),
            startPageTime = userInitiated.get()
        )
    }




    enum class PlayerCallbackState {
        NONE,
        SET_DATA_SOURCE,
        LOADING_BEGIN,
        ON_START,
        ON_PAUSE,
        ON_COMPLETE,
        ON_ERROR
    }

    enum class AudioPlayResult {
        RELAYED,
        PROMOTED,
        PREPARING,
        IGNORED
    }

    enum class RadioPlayResult {
        RELAYED,
        PROMOTED,
        PREPARING,
        IGNORED
    }

    private suspend fun fetchHistory(
        item: AudioMediaItem?, mediaSource: MediaSource
    ) {
        val subjectId = item?.subjectId.orEmpty()
        val duration = item?.duration ?: 0L
        // The locally cached progress wins when it lies within the item's duration.
        val cacheHistoryTime = LongValueCache.getLong(subjectId)
        // The cache is used only when it is positive and below the item duration. Otherwise the
        // history store decides. With an item duration of 0, every cached value falls through to
        // the store.
        if (cacheHistoryTime == null || cacheHistoryTime <= 0L || cacheHistoryTime >= duration) {
            val historyRecord = (historyService as HistoryServiceImpl?)?.findHistory(subjectId)
            if (historyRecord != null) {
                AppLogUtils.logError("history", "id:$subjectId get progress: ${historyRecord.progress}", false)
                val historyDuration = historyRecord.totalDuration ?: 0L
                // The history record's duration is preferred, then the item's duration.
                val resumeDuration = when {
                    historyDuration > 0L -> historyDuration
                    duration > 0L -> duration
                    else -> 0L
                }
                if (!isNearEnd(historyRecord.progress, resumeDuration)) {
                    withContext(Dispatchers.Main) {
                        val currentPos = player?.currentPosition ?: 0L
                        // The position check runs on Main right before the seek, so the method
                        // only ever seeks forward. For example, a target of 30000 with the current
                        // position at 2000 seeks, while a target of 1500 does not.
                        if (historyRecord.progress <= currentPos) {
                            AppLogUtils.logError(
                                TAG,
                                "[fetchHistory] skipHistorySeek subjectId=$subjectId history=${historyRecord.progress} current=$currentPos reason=behind_current",
                                false
                            )
                            return@withContext
                        }
                        AppLogUtils.logError(
                            TAG,
                            "[fetchHistory] applyHistorySeek subjectId=$subjectId url=${mediaSource.url} target=${historyRecord.progress} current=$currentPos",
                            false
                        )
                        player?.seekTo(historyRecord.progress)
                    }
                }
            }
            return
        }
        // A cached position within the last second leaves playback where it is.
        if (isNearEnd(cacheHistoryTime, duration)) {
            return
        }
        withContext(Dispatchers.Main) {
            val currentPos = player?.currentPosition ?: 0L
            if (cacheHistoryTime <= currentPos) {
                AppLogUtils.logError(
                    TAG,
                    "[fetchHistory] skipCacheSeek subjectId=$subjectId history=$cacheHistoryTime current=$currentPos reason=behind_current",
                    false
                )
                return@withContext
            }
            AppLogUtils.logError(
                TAG,
                "[fetchHistory] applyCacheSeek subjectId=$subjectId url=${mediaSource.url} target=$cacheHistoryTime current=$currentPos",
                false
            )
            player?.seekTo(cacheHistoryTime)
        }
    }
}
