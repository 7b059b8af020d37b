/*
 * Keeps a radio big-card carousel in step with the global audio player. When playback starts for
 * an item in the card's content list, it scrolls the looping list to that item, rebinds the card,
 * shows the play button as playing, and may ask the progress improver to warm up nearby item URLs.
 * Pause and error events for the previewed item reset the play button, and every other callback
 * does nothing. All state lives on the passed-in carousel (previewIndex, currentIndex, holder,
 * operateItem), which this listener both reads and writes.
 */
package com.transsion.fm.home.operate.provider

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.media3.common.MediaItem
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.RadioPreloadConfig
import com.transsion.base.deps.player.improve.WarmupUrlInfo
import com.transsion.player.orplayer.PlayError
import player.PageLifecycle as PlayerListener
import app.player5.MediaSource
import media.track.TrackGroup
import media.track.TrackGroupList

class OperatePlayerListener(val carousel: RadioBigCardProvider) : PlayerListener {

  override fun onPlayerRelease(currentSource: MediaSource?) {
    // No-op
  }

  override fun onPlayerReset() {
    // No-op
  }

  override fun setOnSeekCompleteListener() {
    // No-op
  }

  override fun onMediaItemTransition(mediaId: String?, info: MediaItem?, reason: Int) {
    // No-op
  }

  override fun onMediaItemTransition(mediaId: String?) {
    // No-op
  }

  override fun initPlayer() {
    // No-op
  }

  override fun onPrepare(currentSource: MediaSource?) {
    // No-op
  }

  override fun onLoadingBegin(currentSource: MediaSource?) {
    // No-op
  }

  override fun onLoadingEnd(currentSource: MediaSource?) {
    // No-op
  }

  override fun onBufferedPosition(bufferedPosition: Long, currentSource: MediaSource?) {
    // No-op
  }

  override fun onProgress(positionMs: Long, currentSource: MediaSource?) {
    // No-op
  }

  override fun onIsPlayingChanged(isPlaying: Boolean) {
    // No-op
  }

  override fun onLoopingStart() {
    // No-op
  }

  override fun onVideoStart(currentSource: MediaSource?) {
    // The position is -1 when the source has no subject id, the card has no content list, or no
    // item matches.
    val position = getPositionBySubjectId(carousel, currentSource?.mediaItem?.subjectId)
    if (position >= 0 && position != carousel.previewIndex) {
      // The fallback of 1 only applies when the list is missing. Here position >= 0 means the list
      // exists and is non-empty, so the modulo never divides by zero.
      val contentCount = carousel.operateItem?.contentItems?.size ?: 1
      // Jump to the matching item near the middle of the looping list
      carousel.currentIndex = 1073741821 - 1073741823 % contentCount + position
      (carousel.recyclerView?.layoutManager as? LinearLayoutManager)
        ?.scrollToPositionWithOffset(carousel.currentIndex, 0)
      // Without a bound holder, previewIndex keeps its old value, and the warm-up below is built
      // around that old index.
      val holder = carousel.holder
      if (holder != null) {
        carousel.previewIndex = position
        carousel.bindCard(holder, true)
      }
    }
    if (position >= 0) {
      carousel.updatePlayButton(false, true)
      if (RadioPreloadConfig.isWarmupEnable()) {
        val items = carousel.operateItem?.contentItems
        if (items != null && items.isNotEmpty()) {
          val playingSubject = items.getOrNull(carousel.previewIndex)?.sound
          // A time-based id stands in when the previewed item has no sound.
          val sessionId = playingSubject?.subjectId ?: System.currentTimeMillis().toString()
          val warmups = mutableListOf<WarmupUrlInfo>()
          // Warms the next two items and the previous one.
          for (offset in listOf(1, 2, -1)) {
            // This wraps around the list. With 3 items and previewIndex 0, offset -1 gives ((-1 %
            // 3) + 3) % 3 = 2.
            val idx =
              ((carousel.previewIndex + offset) % items.size + items.size) % items.size
            // In a one-item list every offset wraps back to the current item, so nothing is added.
            if (idx == carousel.previewIndex) continue
            val url = items.getOrNull(idx)?.sound?.resources?.radioList
              ?.getOrNull(0)?.url
            if (url != null) {
              // The index passed here is the unwrapped previewIndex + offset, not idx.
              warmups.add(
                WarmupUrlInfo(url, carousel.previewIndex + offset, carousel.previewIndex)
              )
            }
          }
          // Runs even when no URL was found, passing an empty list.
          GlobalAudioPlayer.progressImprover.warmup(sessionId, ArrayList(warmups))
        }
      }
    } else {
      carousel.updatePlayButton(false, false)
    }
  }

  override fun onVideoPause(currentSource: MediaSource?) {
    // The button is reset only when the paused source is the item currently previewed on the card.
    if (currentSource?.mediaItem?.subjectId == carousel.operateItem?.contentItems?.get(
        carousel.previewIndex
      )?.sound?.subjectId
    ) {
      carousel.updatePlayButton(false, false)
    }
  }

  override fun onCompletion(currentSource: MediaSource?) {
    // No-op
  }

  override fun onPlayError(errorInfo: PlayError, currentSource: MediaSource?) {
    // As with pause, a playback error only resets the button for the previewed item.
    if (currentSource?.mediaItem?.subjectId == carousel.operateItem?.contentItems?.get(
        carousel.previewIndex
      )?.sound?.subjectId
    ) {
      carousel.updatePlayButton(false, false)
    }
  }

  override fun onVideoSizeChanged(width: Int, height: Int) {
    // No-op
  }

  override fun onRenderFirstFrame() {
    // No-op
  }

  override fun onSetDataSource() {
    // No-op
  }

  override fun onAliyunDecodeErrorChangeSoftwareDecoder(currentSource: MediaSource?) {
    // No-op
  }

  override fun onTracksChange(trackGroups: TrackGroupList?) {
    // No-op
  }

  override fun onTracksVideoBitrateChange(bitrate: Int) {
    // No-op
  }

  override fun onTracksAudioBitrateChange(bitrate: Int) {
    // No-op
  }

  override fun canNonSubscriberPlay(canPlay: Boolean, previewDuration: Int, position: Int, tag: TrackGroup?) {
    // No-op
  }

  override fun onTwoStageRadioTransitionToLive(currentSource: MediaSource?) {
    // No-op
  }

  override fun onFocusChange(hasFocus: Boolean) {
    // No-op
  }

  /**
   * Returns the index of the first item whose sound has this subject id, or -1.
   */
  private fun getPositionBySubjectId(carousel: RadioBigCardProvider, subjectId: String?): Int {
    if (subjectId == null) return -1
    val items = carousel.operateItem?.contentItems ?: return -1
    return items.indexOfFirst { it.sound?.subjectId == subjectId }
  }
}
