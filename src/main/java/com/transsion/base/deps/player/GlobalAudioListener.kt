/*
 * Receives callbacks from the shared audio player, updates state held on GlobalAudioPlayer, then
 * passes most callbacks unchanged to each entry in playerListeners. Changes in playing state
 * start, resume or pause a heartbeat session on heartbeatManager, and progress ticks add to that
 * session's play time. playSession collects start, buffering, pause, bitrate and error figures,
 * which onPlayError reports before it clears the session. The current play info (used here as
 * playbackState) is refreshed from player.currentSource on set-data-source, prepare and
 * loading-begin, so that later error, start and pause callbacks can check whether they concern the
 * current source. Progress is sent to listeners, floating views and the media browser helper no
 * more than about once a second, and while playing it is saved at most every ten seconds.
 */
package com.transsion.base.deps.player

import androidx.databinding.ContentHelpers
import androidx.room.coroutines.DeferredAction
import app.audio.AudioMediaItem
import player.PageLifecycle
import collection.CollectionUtils2
import dispatch.EventDispatcher
import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.audio.floating.floatingview.FloatingViewManager as FmFloatingStatusRepo
import com.transsion.audio.floating.floatingview.PlayPauseProgressBar
import com.transsion.audio.floating.mediasession.MediaBrowserCompatHelper
import com.transsion.audio.floating.mediasession.MediaItemSessionAction
import com.transsion.base.deps.player.GlobalAudioPlayer.PlayerCallbackState
import com.transsion.base.deps.player.GlobalAudioPlayer.completionTimestamp
import com.transsion.base.deps.player.GlobalAudioPlayer.currentItem
import com.transsion.base.deps.player.GlobalAudioPlayer.dataSourceReady
import com.transsion.base.deps.player.GlobalAudioPlayer.dispatcher
import com.transsion.base.deps.player.GlobalAudioPlayer.dualLock
import com.transsion.base.deps.player.GlobalAudioPlayer.foregroundState
import com.transsion.base.deps.player.GlobalAudioPlayer.heartbeatManager
import com.transsion.base.deps.player.GlobalAudioPlayer.isPlaying
import com.transsion.base.deps.player.GlobalAudioPlayer.playSession
import com.transsion.base.deps.player.GlobalAudioPlayer.preloadEnabled
import com.transsion.base.deps.player.GlobalAudioPlayer.currentPlayInfo as playbackState
import com.transsion.base.deps.player.GlobalAudioPlayer.player
import com.transsion.base.deps.player.GlobalAudioPlayer.playerListeners
import com.transsion.base.deps.player.GlobalAudioPlayer.saveProgress
import com.transsion.base.deps.player.GlobalAudioPlayer.trackingEnabled
import com.transsion.base.deps.player.continuouslisten.ContinuousListenManager
import com.transsion.base.deps.player.heartbeat.HeartbeatSessionState
import com.transsion.base.deps.utils.ActivityLifecycleManager
import com.transsion.player.fm.dual.StandbyState
import com.transsion.player.fm.dual.StandbyStateStore
import com.transsion.player.orplayer.PlayError
import app.support.AppLogUtils
import app.media4.ActiveMedia
import floating.view.state.PlaybackSessionRegistry as FmPlaybackSessionRegistry
import app.player5.MediaSource
import com.cloud.sdk.commonutil.util.TaskExecutor
import media.track.TrackGroup
import media.track.TrackGroupList
import valueutil.ValueUtils
import kotlin.concurrent.withLock

/**
 * The only state kept in this class is lastProgressTime, which throttles onProgress; everything
 * else it reads or writes lives on GlobalAudioPlayer.
 */
class GlobalAudioListener : PageLifecycle {
    override fun onVideoSizeChanged(w: Int, h: Int) {
        AppLogUtils.logDebugArgs("FM/GlobalAudioPlayer", arrayOf("onVideoSizeChanged"), false)
        playerListeners.forEach { it.onVideoSizeChanged(w, h) }
    }

    override fun initPlayer() {
        AppLogUtils.logError("FM/GlobalAudioPlayer", "initPlayer", true)
        playerListeners.forEach { it.initPlayer() }
    }

    /**
     * The steps run in a fixed order: heartbeat bookkeeping, the continuous-listen flag, an
     * ActiveMedia event for currentItem, the listeners, and last the floating status.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        ValueUtils.logBoolean("onIsPlayingChanged isPlaying = ", "FM/GlobalAudioPlayer", isPlaying, true)
        trackingEnabled = isPlaying
        // Background state is read once per call and written onto the heartbeat session, so a
        // session resumed while the app is in the background is marked that way.
        val isInBackground = !ActivityLifecycleManager.isInForeground()
        heartbeatManager.apply {
            if (isPlaying) {
                val current = session
                // An existing session is resumed, not replaced, so it keeps its sessionIdEx and
                // accumulated playDurationMs; the position is clamped to at least 0 so a negative
                // reading never becomes the baseline.
                if (current != null) {
                    current.isInBackground = isInBackground
                    active = true
                    current.apply {
                        lastPositionMs = positionProvider().coerceAtLeast(0L)
                    }
                    scheduleNext()
                    AppLogUtils.logError("PlaybackHeartbeat", "resume session=${session?.sessionIdEx} isBg=$isInBackground", false)
                } else {
                    // A new session id is the current wall-clock time in milliseconds, written as
                    // a decimal string.
                    val sessionId = System.currentTimeMillis().toString()
                    session = HeartbeatSessionState(
                        sessionIdEx = sessionId,
                        isFm = false,
                        isInBackground = isInBackground,
                        playDurationMs = 0L,
                        lastPositionMs = positionProvider().coerceAtLeast(0L),
                        stepDuration = 0L
                    )
                    active = true
                    scheduleNext()
                    // The position is read again after scheduleNext, so the stored baseline is the
                    // position at that moment rather than at construction.
                    session?.lastPositionMs = positionProvider().coerceAtLeast(0L)
                    AppLogUtils.logError("PlaybackHeartbeat", "start session sessionId=$sessionId isBg=$isInBackground", false)
                }
            } else {
                val current = session
                if (current != null) {
                    // If the session is already inactive, only the timer is cancelled and nothing
                    // is reported, so a repeated pause callback does not report the same step
                    // twice.
                    if (!active) {
                        timer.cancel()
                    } else {
                        // The first pause reports the current step and then resets stepDuration to
                        // 0, so the next report covers only time played after resuming.
                        AppLogUtils.reportHeartbeat(current)
                        current.stepDuration = 0L
                        active = false
                        timer.cancel()
                        SdkHelpers.B(StringBuilder("pause session="), current.sessionIdEx, "PlaybackHeartbeat", false)
                    }
                }
            }
        }
        ContinuousListenManager.updateListening(currentItem?.subjectId, isPlaying)
        // The event uses subjectType 0 when there is no current item.
        EventDispatcher.post(
            ActiveMedia(
                currentItem?.subjectId,
                currentItem?.title,
                currentItem?.subjectType ?: 0,
                isPlaying,
                currentItem
            )
        )
        playerListeners.forEach { it.onIsPlayingChanged(isPlaying) }
        FmPlaybackSessionRegistry.setAudioStreamPlaying(isPlaying)
        FmFloatingStatusRepo.dispatchPlayStatus(
            if (isPlaying) PlayPauseProgressBar.MediaPlayStauts.PLAY else PlayPauseProgressBar.MediaPlayStauts.STOP
        )
        // The floating player's play() is called only when the registry's active audio session has
        // both a media item and extra data and is not a local FM stream.
        if (isPlaying) {
            val aud = FmPlaybackSessionRegistry.activeAudioSession
            val mediaItem = aud?.mediaItem
            val extra = aud?.extraData
            if (mediaItem != null && extra != null && !extra.isLocalFm) {
                FmFloatingStatusRepo.play()
            }
        }
    }

    /**
     * The heartbeat counts only gaps of 1 to 1999 between ticks as played time. For example, ticks
     * at 5000 then 5500 add 500, while a jump from 5500 to 60000 adds nothing and only moves
     * elapsedMillis to 60000, so seeks and restarts are not counted.
     */
    override fun onProgress(progress: Long, mediaSource: MediaSource?) {
        heartbeatManager.apply {
            session?.also { current ->
                val delta = progress - elapsedMillis
                val isNormalTick = delta >= 1L && delta < 2000L
                if (isNormalTick) {
                    current.playDurationMs += delta
                    current.stepDuration += delta
                }
                elapsedMillis = progress
                AppLogUtils.logError(
                    "PlaybackHeartbeat",
                    StringBuilder("onProgress progress=").append(progress).append(" duration=")
                        .append(current.playDurationMs).toString(),
                    false
                )
            }
        }
        player?.duration
        playSession?.also { session ->
            if (!session.started && progress > 0L) {
                session.started = true
                session.readyTime = System.currentTimeMillis()
            }
            if (progress > session.playedTime) {
                session.playedTime = progress
            }
        }
        // While playing, completionTimestamp acts as the time of the last save, so progress is
        // saved at most once every 10 seconds.
        if (isPlaying()) {
            if (System.currentTimeMillis() - completionTimestamp > 10 * 1000L) {
                completionTimestamp = System.currentTimeMillis()
                saveProgress(progress)
            }
        }
        // The code below runs at most once per second; the heartbeat and session updates above run
        // on every tick.
        if (System.currentTimeMillis() - lastProgressTime > 1_000L) {
            lastProgressTime = System.currentTimeMillis()
            playerListeners.forEach { it.onProgress(progress, mediaSource) }
            val mediaItem = mediaSource?.mediaItem
            // Any failure in the floating-view or media-session update is caught and ignored, so
            // it cannot stop later progress ticks.
            try {
                val progressLong = progress.toLong()
                // For radio, floating views are given a fixed 0 out of 1 instead of a real
                // position; views whose weak reference has been cleared are removed from viewRefs
                // during the loop.
                if (FmFloatingStatusRepo.isRadio()) {
                    val iterator = FmFloatingStatusRepo.viewRefs.entries.iterator()
                    while (iterator.hasNext()) {
                        val view = iterator.next().value.get()
                        if (view == null) {
                            iterator.remove()
                            continue
                        }
                        view.updateProgress(0, 1)
                    }
                } else if (mediaItem?.subjectId == FmFloatingStatusRepo.mediaItem?.subjectId) {
                    mediaItem?.position = progressLong
                    if (System.currentTimeMillis() - FmFloatingStatusRepo.lastUpdateTime > FmFloatingStatusRepo.defaultDelayMs) {
                        FmFloatingStatusRepo.lastUpdateTime = System.currentTimeMillis()
                        // Values are clamped into Int range before conversion, so a very large
                        // position cannot wrap to a negative number; a missing duration becomes 0.
                        val safeProgress =
                            progressLong.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
                        val safeDuration =
                            mediaItem?.duration?.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong())?.toInt() ?: 0
                        val iterator = FmFloatingStatusRepo.viewRefs.entries.iterator()
                        while (iterator.hasNext()) {
                            val view = iterator.next().value.get()
                            if (view == null) {
                                iterator.remove()
                                continue
                            }
                            view.updateProgress(safeProgress, safeDuration)
                        }
                        // The rebuilt pending intent is attached to the floating item, and the
                        // media browser helper is asked to apply the update once it is connected.
                        FmFloatingStatusRepo.buildPendingIntent()?.also { FmFloatingStatusRepo.mediaItem?.pendingIntent = it }
                        (MediaBrowserCompatHelper.lazyHelper.value as MediaBrowserCompatHelper)
                            .whenConnected(MediaItemSessionAction(mediaItem, 0))
                    }
                }
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Stores the current source, marks LOADING_BEGIN, counts a buffering event and starts a buffer
     * timer, which onVideoStart closes.
     */
    override fun onLoadingBegin(mediaSource: MediaSource?) {
        AppLogUtils.logError("FM/GlobalAudioPlayer", "onLoadingBegin", true)
        playbackState.subjectId = player?.currentSource?.id
        playbackState.url = player?.currentSource?.url
        playbackState.playerCallbackState = PlayerCallbackState.LOADING_BEGIN
        playbackState.mediaSource = mediaSource
        playSession?.apply {
            bufferCount++
            accumulatePlayTime()
            bufferStartTime = System.currentTimeMillis()
        }
        // A standby match key is looked up only when foregroundState is 0, the current item has
        // subjectType 2, its data source is not ready yet, and the loading source has no subjectId
        // or the same one. The key is kept only if it is non-empty and the standby state is not
        // IDLE.
        val activeStandbySid = if (foregroundState == 0) {
            currentItem?.takeIf {
                it.subjectType == 2 &&
                    !dataSourceReady &&
                    (mediaSource?.mediaItem?.subjectId.isNullOrEmpty() ||
                        mediaSource?.mediaItem?.subjectId == it.subjectId)
            }?.let {
                // The standby info is read under dualLock so it is consistent with writers that
                // hold the same lock.
                val standby = dualLock.withLock { dispatcher.store.getCurrentStandbyInfo() }
                standby.matchKey?.takeIf { sid -> standby.state != StandbyState.IDLE && sid.isNotEmpty() }
            }
        } else {
            null
        }
        if (activeStandbySid != null) {
            TaskExecutor.execute(DeferredAction(dispatcher, 7))
            // taking the lock once waits for a section that currently holds it
            dualLock.withLock { }
        }
        playerListeners.forEach { it.onLoadingBegin(mediaSource) }
    }

    override fun onLoadingEnd(mediaSource: MediaSource?) {
        AppLogUtils.logError("FM/GlobalAudioPlayer", "onLoadingEnd", true)
        playerListeners.forEach { it.onLoadingEnd(mediaSource) }
    }

    override fun onBufferedPosition(bufferedPosition: Long, mediaSource: MediaSource?) {
        AppLogUtils.logDebugArgs("FM/GlobalAudioPlayer", arrayOf("onBufferedPosition"), false)
        playerListeners.forEach { it.onBufferedPosition(bufferedPosition, mediaSource) }
    }

    override fun onPlayError(errorInfo: PlayError, mediaSource: MediaSource?) {
        AppLogUtils.logError("FM/GlobalAudioPlayer", "onPlayError errorInfo = $errorInfo", true)
        val errorCode = errorInfo.errorCode
        val isCurrentSource = mediaSource?.id == playbackState.subjectId
        if (isCurrentSource && errorCode != null && errorCode == 1002) {
            val retryCount = playbackState.tryRecoverPlayCount
            // a 1002 error on the current source is retried up to twice before it is reported
            if (retryCount < 2) {
                playbackState.tryRecoverPlayCount = retryCount + 1
                // Recovery seeks within the current media item index, prepares again and plays,
                // then returns without telling listeners or ending the session. The first two 1002
                // errors are retried and a third is reported, unless onVideoStart resets the count
                // in between.
                player?.exoPlayer?.apply {
                    seekTo(currentMediaItemIndex, -9223372036854775807L)
                }
                player?.prepare()
                player?.exoPlayer?.play()
                return
            }
        }
        // Only an error from the current source changes the stored callback state, but listeners
        // and the floating pause receive every error.
        if (isCurrentSource) {
            playbackState.playerCallbackState = PlayerCallbackState.ON_ERROR
        }
        playerListeners.forEach { it.onPlayError(errorInfo, mediaSource) }
        FmFloatingStatusRepo.pause()
        playSession?.apply {
            // A null error code is recorded as "0" and a null message as an empty string.
            playerErrorCode = errorCode?.toString() ?: 0.toString()
            errorMessage = errorInfo.errorMessage ?: ""
            accumulatePlayTime()
        }
        // The heartbeat session is stopped first so its id and play duration can go into the
        // end-of-play report, with duration falling back to 0 when the player reports none or a
        // non-positive value. Clearing playSession afterwards makes later callbacks skip session
        // bookkeeping until a new session is set.
        val sessionSnapshot = heartbeatManager.stopSession()
        playSession?.reportPlayEnd(
            sessionId = sessionSnapshot?.sessionIdEx,
            playerDuration = sessionSnapshot?.playDurationMs,
            durationFallback = player?.duration?.takeIf { it > 0L } ?: 0L,
            source = "onPlayError"
        )
        playSession = null
    }

    override fun onVideoStart(mediaSource: MediaSource?) {
        AppLogUtils.logDebugArgs("FM/GlobalAudioPlayer", arrayOf("onVideoStart"), false)
        if (mediaSource?.id == playbackState.subjectId) {
            playbackState.playerCallbackState = PlayerCallbackState.ON_START
            // A successful start of the current source resets the retry counter used by
            // onPlayError.
            playbackState.tryRecoverPlayCount = 0
            playbackState.mediaSource = mediaSource
        }
        playSession?.apply {
            val now = System.currentTimeMillis()
            // Buffer time is added only for buffering after the first start, so the initial load
            // is not counted; playStartTime marks the start of each played stretch.
            if (bufferStartTime > 0 && started) {
                bufferTime += now - bufferStartTime
                bufferStartTime = 0
            }
            if (!started) {
                started = true
                readyTime = now
            }
            playStartTime = now
        }
        playerListeners.forEach { it.onVideoStart(mediaSource) }
    }

    override fun onVideoPause(mediaSource: MediaSource?) {
        AppLogUtils.logDebugArgs("FM/GlobalAudioPlayer", arrayOf("onVideoPause"), false)
        if (mediaSource?.id == playbackState.subjectId) {
            playbackState.playerCallbackState = PlayerCallbackState.ON_PAUSE
            playbackState.mediaSource = mediaSource
        }
        playSession?.apply {
            // A pause while preloadEnabled is set only clears that flag; any other pause
            // increments seekCount and accumulates played time.
            if (preloadEnabled) {
                preloadEnabled = false
            } else {
                seekCount++
                accumulatePlayTime()
            }
        }
        // Setting completionTimestamp to 0 lets the first playing progress tick after this pass
        // the 10-second check and save at once.
        completionTimestamp = 0L
        saveProgress(null)
        playerListeners.forEach { it.onVideoPause(mediaSource) }
    }

    override fun onPlayerRelease(mediaSource: MediaSource?) {
        AppLogUtils.logError("FM/GlobalAudioPlayer", "onPlayerRelease", true)
        playerListeners.forEach { it.onPlayerRelease(mediaSource) }
    }

    override fun onPlayerReset() {
        AppLogUtils.logError("FM/GlobalAudioPlayer", "onPlayerReset", true)
        // As on pause, this lets the next playing progress tick save straight away.
        completionTimestamp = 0L
        playerListeners.forEach { it.onPlayerReset() }
    }

    override fun onSetDataSource() {
        AppLogUtils.logError("FM/GlobalAudioPlayer", "onSetDataSource", true)
        playbackState.subjectId = player?.currentSource?.id
        playbackState.url = player?.currentSource?.url
        playbackState.playerCallbackState = PlayerCallbackState.SET_DATA_SOURCE
        playerListeners.forEach { it.onSetDataSource() }
    }

    override fun onAliyunDecodeErrorChangeSoftwareDecoder(mediaSource: MediaSource?) {
        AppLogUtils.logError("FM/GlobalAudioPlayer", "onAliyunDecodeErrorChangeSoftwareDecoder", true)
        playerListeners.forEach { it.onAliyunDecodeErrorChangeSoftwareDecoder(mediaSource) }
    }

    /**
     * Stores the new source, and clears dataSourceReady under dualLock so the standby check in
     * onLoadingBegin treats the new source as not ready.
     */
    override fun onPrepare(mediaSource: MediaSource?) {
        playbackState.subjectId = player?.currentSource?.id
        playbackState.url = player?.currentSource?.url
        playbackState.mediaSource = mediaSource
        dualLock.withLock {
            dataSourceReady = false
        }
        AppLogUtils.logError("FM/GlobalAudioPlayer", "onPrepare", true)
        dataSourceReady = false
        playerListeners.forEach { it.onPrepare(mediaSource) }
    }

    /**
     * Completion goes to GlobalAudioPlayer.onComplete instead of being sent to listeners here.
     */
    override fun onCompletion(mediaSource: MediaSource?) {
        AppLogUtils.logError("FM/GlobalAudioPlayer", "onCompletion", true)
        GlobalAudioPlayer.onComplete(mediaSource)
    }

    override fun onRenderFirstFrame() {
        AppLogUtils.logDebugArgs("FM/GlobalAudioPlayer", arrayOf("onRenderFirstFrame"), false)
        playerListeners.forEach { it.onRenderFirstFrame() }
    }

    override fun onLoopingStart() {
        AppLogUtils.logDebugArgs("FM/GlobalAudioPlayer", arrayOf("onLoopingStart"), false)
        playerListeners.forEach { it.onLoopingStart() }
    }

    override fun setOnSeekCompleteListener() {
        AppLogUtils.logDebugArgs("FM/GlobalAudioPlayer", arrayOf("setOnSeekCompleteListener"), false)
        // Setting completionTimestamp to now after a seek also delays the next periodic save by 10
        // seconds.
        completionTimestamp = System.currentTimeMillis()
        saveProgress(null)
        playerListeners.forEach { it.setOnSeekCompleteListener() }
    }

    override fun onTracksVideoBitrateChange(bitrateMbps: Int) {
        playerListeners.forEach { it.onTracksVideoBitrateChange(bitrateMbps) }
    }

    override fun onTracksAudioBitrateChange(bitrateMbps: Int) {
        AppLogUtils.logDebugArgs("FM/GlobalAudioPlayer", arrayOf("onTracksAudioBitrateChange"), false)
        // The reported audio bitrate is stored on the play session for its end-of-play report.
        playSession?.audioBitrate = bitrateMbps
        playerListeners.forEach { it.onTracksAudioBitrateChange(bitrateMbps) }
    }

    override fun onTracksChange(trackGroups: TrackGroupList?) {
        playerListeners.forEach { it.onTracksChange(trackGroups) }
    }

    /**
     * This single-argument overload does nothing; transitions are handled by the three-argument
     * overload below.
     */
    override fun onMediaItemTransition(index: String?) {
    }

    override fun onMediaItemTransition(index: String?, mediaItem: androidx.media3.common.MediaItem?, type: Int) {
        AppLogUtils.logDebugArgs("FM/GlobalAudioPlayer", arrayOf("onMediaItemTransition"), false)
        // A non-zero transition type is treated as the previous item finishing. currentItem is
        // refreshed only after listeners run, so they still see the previous item, and it becomes
        // null if the new source's extraBizData is not an AudioMediaItem.
        if (type != 0) {
            GlobalAudioPlayer.onComplete(null)
        }
        playerListeners.forEach { it.onMediaItemTransition(index, mediaItem, type) }
        currentItem = player?.currentSource?.extraBizData as? AudioMediaItem
    }

    override fun onFocusChange(focusLoss: Boolean) {
        ValueUtils.logBoolean("onFocusChange focusLoss = ", "FM/GlobalAudioPlayer", focusLoss, true)
        // Losing audio focus pauses playback before listeners are told.
        if (focusLoss) {
            GlobalAudioPlayer.pausePlayback()
        }
        playerListeners.forEach { it.onFocusChange(focusLoss) }
    }

    override fun canNonSubscriberPlay(
        isPlay: Boolean,
        width: Int,
        height: Int,
        trackGroup: TrackGroup?
    ) {
    }

    /**
     * This callback only logs the source id and forwards nothing.
     */
    override fun onTwoStageRadioTransitionToLive(mediaSource: MediaSource?) {
        SdkHelpers.y(
            "[two-stage] cached → live transition for ",
            mediaSource?.id,
            "FM/GlobalAudioPlayer",
            false
        )
    }

    /**
     * Time of the last throttled progress pass; it starts at 0 so the first tick always passes.
     */
    var lastProgressTime = 0L
}
