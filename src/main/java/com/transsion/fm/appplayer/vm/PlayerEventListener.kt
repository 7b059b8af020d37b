/*
 * Forwards player callbacks into a BasePlayerViewModel, keeping the current subject's isPlaying
 * flag and the play state in step with playback. Start and advancing progress set PLAY, buffering
 * sets LOADING, and pause and completion set PAUSE. An error either retries, fetches a remote URL
 * or shows an error. The callbacks that need a page return early when currentPageModel() gives
 * null.
 */
package com.transsion.fm.appplayer.vm

import androidx.lifecycle.viewModelScope
import player.PageLifecycle as PlayerCallback
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.appplayer.swipe.ISwipeListener
import com.transsion.player.orplayer.PlayError
import kotlinx.coroutines.launch
import app.support.AppLogUtils
import playinfo.SubscriberPlayInfo
import playinfo.TracksInfo
import app.player5.MediaSource

class PlayerEventListener(val viewModel: BasePlayerViewModel) : PlayerCallback {

    override fun canNonSubscriberPlay(isPlayable: Boolean, reason: Int, extra: Int, info: SubscriberPlayInfo?) {
    }

    override fun initPlayer() {
    }

    override fun onAliyunDecodeErrorChangeSoftwareDecoder(sender: MediaSource?) {
    }

    override fun onBufferedPosition(bufferedPosition: Long, sender: MediaSource?) {
    }

    /**
     * Completion sets PAUSE without clearing the subject's isPlaying flag, marks triggerType as
     * trigger_complete, then calls onPlayComplete.
     */
    override fun onCompletion(sender: MediaSource?) {
        viewModel.run {
            val tag = logTag()
            AppLogUtils.logError(tag,
                "【listener】【onCompletion】pos:$position", false)
            playState.l(BasePlayerViewModel.PlayState.PAUSE)
            triggerType = "trigger_complete"
            onPlayComplete()
        }
    }

    override fun onFocusChange(hasFocus: Boolean) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onLoadingBegin(sender: MediaSource?) {
        // 每次缓冲开始，将播放状态改为缓冲中，交由 onProgress 后置恢复
        viewModel.run {
            AppLogUtils.logError(logTag(),
                "【listener】【onLoadingBegin】pos:$position", false)
            val model = currentPageModel() ?: return
            // With isPlaying cleared, only a later onProgress with a larger position sets PLAY
            // again.
            model.currentSubject()?.isPlaying = false
            playState.l(BasePlayerViewModel.PlayState.LOADING)
        }
    }

    override fun onLoadingEnd(sender: MediaSource?) {
    }

    override fun onLoopingStart() {
    }

    override fun onMediaItemTransition(mediaId: String?) {
    }

    /**
     * If the subject still needs a remote URL, the flag is cleared so a second failure takes the
     * pause path. In that case a URL already ready for this subject triggers an immediate replay,
     * and anything else starts a new remote fetch. Subjects that don't need a remote URL pause and
     * show an error.
     */
    override fun onPlayError(errorInfo: PlayError, sender: MediaSource?) {
        viewModel.run {
            AppLogUtils.logError(logTag(),
                "【listener】【onPlayError】pos:$position", false)
            val model = currentPageModel() ?: return
            BasePlayerViewModel.resetPendingState(viewModel)
            val subject = model.currentSubject() ?: return

            subject.isPlaying = false
            if (subject.needLoadRemoteUrl) {
                subject.needLoadRemoteUrl = false
                // 远程地址已为该 subject 准备好时，直接重试播放
                val newUrlReadySubjectId = remoteUrlReadyId
                if (newUrlReadySubjectId == subject.subjectId) {
                    AppLogUtils.logError(logTag(),
                        "【onPlayError】remote url already ready, retry play now", false)
                    // Cleared before playPage, so a ready URL is used for one retry only.
                    remoteUrlReadyId = null
                    playPage(model, ISwipeListener.OverflowDirection.NONE, true)
                } else {
                    remoteUrlReadyId = null
                    // 在线播放错误 -> 请求接口获取播放地址
                    playState.l(BasePlayerViewModel.PlayState.LOADING)
                    // Cancelling first keeps an earlier job held in remoteUrlJob from running
                    // alongside the new fetch.
                    remoteUrlJob?.cancel()
                    remoteUrlJob = viewModelScope.launch {
                        remoteJob(subject)
                    }
                }
            } else {
                playState.l(BasePlayerViewModel.PlayState.PAUSE)
                playerController()
                val rightFile = GlobalAudioPlayer.currentItem?.uri
                // showError gets true when the current item has no non-empty uri.
                showError(!(rightFile != null && rightFile.isNotEmpty()))
            }
        }
    }

    override fun onPlayerRelease(sender: MediaSource?) {
    }

    override fun onPlayerReset() {
    }

    override fun onPrepare(sender: MediaSource?) {
    }

    /**
     * Example: with stored progress 5000, a callback at 5200 sets PLAY, while one at 5000 stores
     * 5000 and leaves the state alone. With no current subject the comparison is against 0, so any
     * positive position sets PLAY.
     */
    override fun onProgress(currentDuration: Long, sender: MediaSource?) {
        viewModel.run {
            val model = currentPageModel() ?: return
            val thisPageSubject = model.currentSubject()
            // 只要进度有推进，就将状态置为 PLAYING
            if (currentDuration > (thisPageSubject?.progress ?: 0L)) {
                model.currentSubject()?.isPlaying = true
                playState.l(BasePlayerViewModel.PlayState.PLAY)
            }
            // Stored after the comparison, so each callback is compared with the position of the
            // one before it.
            model.currentSubject()?.progress = currentDuration
            progressData()?.l(currentDuration)
        }
    }

    override fun onRenderFirstFrame() {
    }

    override fun onSetDataSource() {
    }

    override fun onTracksAudioBitrateChange(bitrate: Int) {
    }

    override fun onTracksChange(tracks: TracksInfo?) {
    }

    override fun onTracksVideoBitrateChange(bitrate: Int) {
    }

    override fun onTwoStageRadioTransitionToLive(sender: MediaSource?) {
    }

    override fun onVideoPause(sender: MediaSource?) {
        viewModel.run {
            AppLogUtils.logError(logTag(),
                "【listener】【onVideoPause】pos:$position", false)
            val model = currentPageModel() ?: return
            // Pause clears pending state before the subject and play state change, the same order
            // used on start and error.
            BasePlayerViewModel.resetPendingState(viewModel)

            model.currentSubject()?.isPlaying = false
            playState.l(BasePlayerViewModel.PlayState.PAUSE)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
    }

    override fun onVideoStart(sender: MediaSource?) {
        viewModel.run {
            AppLogUtils.logError(logTag(),
                "【listener】【onVideoStart】pos:$position", false)
            val model = currentPageModel() ?: return
            BasePlayerViewModel.resetPendingState(viewModel)
            model.currentSubject()?.isPlaying = true
            playState.l(BasePlayerViewModel.PlayState.PLAY)
            // Tracking and the start report only run when a current page exists, because of the
            // return above.
            startProgressTracking()
            reportPlayStart()
        }
    }

    override fun setOnSeekCompleteListener() {
    }

    override fun onMediaItemTransition(mediaId: String?, mediaItem: androidx.media3.common.MediaItem?, reason: Int) {
    }

}
