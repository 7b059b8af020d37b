/*
 * Bridges player lifecycle callbacks to a bidding buy-out ad view, and only three callbacks act
 * while the rest are empty. Preparing the source hands off to the PlayerHolder to begin playback.
 * The first rendered frame tells the view its material has loaded. A play error forwards the error
 * message to the view. The listener keeps no state, so events are handled in whatever order the
 * player delivers them.
 */
package com.transsion.ad.bidding.base

import com.transsion.player.orplayer.PlayError
import app.player5.MediaSource
import player.PageLifecycle
import player.PlayerHolder
import media.track.TrackGroupList

class BiddingPlayerListener(
    private val view: AbsBiddingBuyOutView,
    private val callback: PlayerHolder
) : PageLifecycle {
    //android play core 内核相关回调，一般不处理
    override fun initPlayer() {
    }

    override fun onSetDataSource() {
    }

    override fun setOnSeekCompleteListener() {
    }

    override fun onMediaItemTransition(mediaItem: String) {
    }

    //监听播放状态变化
    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onFocusChange(hasFocus: Boolean) {
    }

    override fun onCompletion(mediaSource: MediaSource?) {
    }

    override fun onPlayerReset() {
    }

    override fun onPrepare(mediaSource: MediaSource?) {
        // Nothing else in this class starts playback, so it begins only after the player reports
        // the source prepared.
        callback.startPlayback()
    }

    override fun onPlayerRelease(mediaSource: MediaSource?) {

    }

    //监听到错误
    override fun onPlayError(errorInfo: PlayError, mediaSource: MediaSource?) {
        view.reportError(errorInfo.errorMessage)
    }

    override fun onAliyunDecodeErrorChangeSoftwareDecoder(mediaSource: MediaSource?) {

    }

    override fun onLoadingBegin(mediaSource: MediaSource?) {

    }

    override fun onLoadingEnd(mediaSource: MediaSource?) {

    }

    //监听视频出第一帧
    override fun onRenderFirstFrame() {
        // Loaded is signalled on the first frame rather than on prepare, so a source that prepares
        // but never renders never reports loaded.
        view.onMaterialLoaded()
    }

    override fun onVideoStart(mediaSource: MediaSource?) {

    }

    override fun onVideoPause(mediaSource: MediaSource?) {
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
    }

    //监听具体播放进度的回调
    override fun onProgress(progress: Long, mediaSource: MediaSource?) {

    }

    override fun onTracksChange(trackGroupList: TrackGroupList?) {
    }

    override fun onTracksVideoBitrateChange(bitrate: Int) {
    }

    override fun onTracksAudioBitrateChange(bitrate: Int) {
    }

    override fun onBufferedPosition(position: Long, mediaSource: MediaSource?) {
    }

    override fun onLoopingStart() {

    }
}
