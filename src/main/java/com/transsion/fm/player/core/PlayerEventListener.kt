/*
 * Turns player lifecycle callbacks into state on the shared PlayerSubjectController: play-state
 * codes, the pending auto-play flag, progress position and duration, and the auto-play countdown
 * job. The subject type decides what else happens. Type "2" subjects start a "radio_duration"
 * GlobalTimer on start, stop it on pause, and schedule a countdown after a play error. Type "1"
 * subjects cache progress per subject and call nextCallback when completion lands near the end.
 * onLoadingBegin and onLoadingEnd work as a pair to time loads through AppHelper.startTime, and
 * many of the remaining callbacks are empty.
 */
package com.transsion.fm.player.core

import android.os.SystemClock
import androidx.media3.common.MediaItem
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.audio.floating.floatingview.PlayPauseProgressBar
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.GlobalTimer
import com.transsion.base.deps.player.PlayerFlags
import com.transsion.base.deps.player.data.LongValueCache
import com.transsion.fm.player.R
import com.transsion.player.orplayer.PlayError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.AppHelper
import app.support.AppLogUtils
import app.player5.MediaSource
import player.PageLifecycle
import app.core2.ApiRequests
import floating.view.state.PlaybackSessionRegistry
import toast.ToastUtils
import media.track.TrackGroup
import media.track.TrackGroupList

class PlayerEventListener(private val presenter: PlayerSubjectController) : PageLifecycle {
    override fun onSetDataSource() {
        presenter.prepareSource()
    }

    override fun initPlayer() = Unit

    override fun onPrepare(mediaSource: MediaSource?) {
        GlobalAudioPlayer.mainHandler
        presenter.setPlayState(3)
        // Returning here leaves pendingAutoPlay untouched, so the deferred play still runs on a
        // later prepare that isn't skipped.
        if (PlayerFlags.skipPrepare.get()) return
        if (presenter.pendingAutoPlay) {
            // The flag is cleared before play() so one request gives at most one automatic start.
            presenter.pendingAutoPlay = false
            GlobalAudioPlayer.play()
        }
    }

    override fun onVideoStart(mediaSource: MediaSource?) {
        AppHelper.loadSuccess = true
        if (!GlobalAudioPlayer.isPlaying()) {
            GlobalAudioPlayer.play()
        }
        // subjectType goes through toString(), so a null subject yields "null" and never matches.
        if (presenter.subject?.subjectType.toString() == "2") {
            GlobalTimer.startTimer("radio_duration", Long.MAX_VALUE, null)
        }
        presenter.setPlayState(1)
    }

    override fun onVideoPause(mediaSource: MediaSource?) {
        PlaybackSessionRegistry.setAudioStreamPlaying(false)
        FloatingViewManager.dispatchPlayStatus(
            PlayPauseProgressBar.MediaPlayStauts.STOP
        )
        if (presenter.subject?.subjectType.toString() == "2") {
            // The timer's job is cancelled and its entry removed, so the next onVideoStart
            // registers a fresh "radio_duration" timer; with no entry the safe call does nothing.
            val timers = GlobalTimer.timers
            AppLogUtils.logError("GlobalTimer", "stopTimer ${timers["radio_duration"]}", true)
            timers["radio_duration"]?.job?.cancel()
            timers.remove("radio_duration")
        }
        presenter.setPlayState(3)
    }

    override fun onCompletion(mediaSource: MediaSource?) {
        if (presenter.subject?.subjectType.toString() != "1") return
        val itemSubjectId = mediaSource?.mediaItem?.subjectId
        val subjectId = presenter.subject?.subjectId
        val currentPosition = GlobalAudioPlayer.getCurrentPosition()
        val duration = GlobalAudioPlayer.getDuration()
        // Both ids must be non-empty and equal, so completion of an item from some other subject
        // never advances playback.
        val idMatched =
            !itemSubjectId.isNullOrEmpty() && !subjectId.isNullOrEmpty() && itemSubjectId == subjectId
        // Completion alone isn't enough; position must also be near the duration before the next
        // item is requested.
        if (idMatched && GlobalAudioPlayer.isNearEnd(currentPosition, duration)) {
            ApiRequests.nextCallback?.next()
        }
    }

    override fun onAliyunDecodeErrorChangeSoftwareDecoder(mediaIdOrUrl: MediaSource?) = Unit

    override fun onVideoSizeChanged(width: Int, height: Int) = Unit

    override fun onPlayError(errorInfo: PlayError, mediaSource: MediaSource?) {
        PlaybackSessionRegistry.setAudioStreamPlaying(false)
        FloatingViewManager.dispatchPlayStatus(
            PlayPauseProgressBar.MediaPlayStauts.STOP
        )
        presenter.setPlayState(3)
        AppHelper.loadSuccess = false
        if (presenter.subject?.subjectType.toString() == "2") {
            // Any earlier countdown is cancelled first, so repeated errors restart a single
            // countdown instead of stacking several.
            presenter.countdownJob?.cancel()
            presenter.countdownJob = null
            ToastUtils.showToast("", R.string.radio_detail_auto_play_failed_countdown, 0, 0, 0, 0)
            presenter.countdownJob =
                CoroutineScope(Dispatchers.IO).launch { presenter.autoPlayCountdown() }
        }
    }

    override fun onBufferedPosition(bufferedPositionMs: Long, mediaSource: MediaSource?) = Unit

    override fun onLoadingBegin(mediaSource: MediaSource?) {
        presenter.setPlayState(2)
        AppHelper.startTime = SystemClock.elapsedRealtime()
    }

    override fun onLoadingEnd(mediaSource: MediaSource?) {
        // This depends on onLoadingBegin having set startTime: begin at 10000 ms and end at 10350
        // ms gives loadDuration 350.
        AppHelper.loadDuration = SystemClock.elapsedRealtime() - AppHelper.startTime
        val state =
            if (GlobalAudioPlayer.isPlaying()) 1 else 3
        presenter.setPlayState(state)
    }

    override fun onTracksChange(trackGroups: TrackGroupList?) = Unit

    override fun canNonSubscriberPlay(
        canDownload: Boolean,
        freeCount: Int,
        playedCount: Int,
        type: TrackGroup?
    ) = Unit

    override fun onTwoStageRadioTransitionToLive(mediaSource: MediaSource?) = Unit

    override fun onLoopingStart() = Unit

    override fun onPlayerRelease(mediaSource: MediaSource?) = Unit

    override fun onTracksVideoBitrateChange(videoBitrate: Int) = Unit

    override fun onTracksAudioBitrateChange(audioBitrate: Int) = Unit

    override fun onFocusChange(isFocusAcquired: Boolean) = Unit

    override fun onRenderFirstFrame() = Unit

    override fun setOnSeekCompleteListener() = Unit

    override fun onProgress(currentTimeMs: Long, mediaSource: MediaSource?) {
        if (presenter.subject?.subjectType.toString() != "1") return
        val currentId = GlobalAudioPlayer.currentItem?.subjectId
        if (currentId != presenter.subject?.subjectId) return
        // The position is cached under the subject id before the view checks, so it is stored even
        // when no page is shown.
        LongValueCache.putLong(currentTimeMs, currentId)

        val totalTime = GlobalAudioPlayer.getDuration()
        presenter.progressPosition = currentTimeMs
        presenter.progressDuration = totalTime
        // The presenter's progress fields are already updated, so a missing or detached view only
        // skips the redraw.
        val view = presenter.pageViewManager ?: return
        if (view.isAttachedToWindow()) {
            view.updatePlayerProgress(currentTimeMs, totalTime)
        }
    }

    override fun onPlayerReset() = Unit
    override fun onIsPlayingChanged(isPlaying: Boolean) = Unit
    override fun onMediaItemTransition(mediaId: String?) = Unit
    override fun onMediaItemTransition(
        mediaId: String?,
        mediaItem: MediaItem?,
        reason: Int
    ) = Unit
}
