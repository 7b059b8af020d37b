/*
 * Reacts to pager swipes in the Listen Now sheet. When a drag starts, it records whether playback
 * should continue, and when scrolling settles it reports browse events. Each selected page updates
 * the view model index, may start playback and rebinds the player view. The drag decision is kept
 * in coordinator.pendingAutoPlay: onPageSelected reads it and reaching idle clears it, so it only
 * takes effect when selection fires before idle. Apart from that reset, nothing here runs while
 * suppressed is set or no host is attached.
 */
package com.transsion.fm.home.listennow.core

import androidx.viewpager2.widget.ViewPager2
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.fm.home.listennow.ListenNowDialogFragment

/**
 * [ViewPager2.OnPageChangeCallback] for [ListenNowDialogFragment]; page changes are ignored while
 * `coordinator.suppressed` is set.
 */
internal class PagerPageChangeListener(
    private val coordinator: PagerCoordinator,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            // This is cleared before the suppressed check, so a stale decision never carries over
            // to a later selection.
            coordinator.pendingAutoPlay = null
        }
        if (coordinator.suppressed) return
        val host = coordinator.host ?: return
        val f = host.delegate as ListenNowDialogFragment
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                var autoPlay = false
                val controller = f.listenNowController
                if (controller != null) {
                    val currentItem = f.viewModel.currentItem()
                    val currentSubjectId = currentItem
                        ?.let { f.subjectBridge?.b?.findSubject(it) }
                        ?.subjectId
                    // A playing flag set by playItem is enough on its own; otherwise the current
                    // subject must match what the player or the view model holds.
                    if (controller.playing) {
                        autoPlay = true
                    } else if (!currentSubjectId.isNullOrEmpty()) {
                        // Keep playing after the swipe if the current item is playing, pending or loaded.
                        val playingId = GlobalAudioPlayer.currentItem?.subjectId
                        val uiState = controller.viewModel.uiState.value
                        val isPlayingCurrent = GlobalAudioPlayer.isPlaying() && playingId == currentSubjectId
                        val isPending = uiState.pendingPlayingId == currentSubjectId
                        val isLoaded = uiState.playingId == currentSubjectId && playingId == currentSubjectId
                        autoPlay = isPlayingCurrent || isPending || isLoaded
                    }
                }
                f.pagerController?.pendingAutoPlay = autoPlay
                f.cancelScheduledTask()
                // pendingFlag marks a user drag, so onPageSelected reports a swipe event only for
                // selections that follow a drag.
                f.pendingFlag = true
            }
            ViewPager2.SCROLL_STATE_IDLE -> {
                f.reportBrowseEvents()
                f.pendingFlag = false
            }
            else -> Unit
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Adapter positions are mapped to item indices before they are compared with the view
        // model's currentIndex.
        val wrapped = coordinator.adapter.wrapPosition(position)

        val autoPlay = coordinator.pendingAutoPlay ?: false
        if (coordinator.suppressed) {
            return
        }
        val host = coordinator.host ?: return
        val f = host.delegate as ListenNowDialogFragment
        val prev = f.viewModel.uiState.value.currentIndex
        // With prev 2, a wrapped index of 3 reports swipe_left and 1 reports swipe_right; equal
        // indices report nothing.
        if (f.pendingFlag && wrapped != prev) {
            f.reportPlayEvent(if (wrapped > prev) "swipe_left" else "swipe_right")
        }
        f.viewModel.setCurrentIndex(wrapped)
        if (autoPlay) {
            f.listenNowController?.playCurrentItem(trigger = "scene_listen_now_dialog")
        }
        renderCurrentPosition()
    }

    /**
     * Binds the current item to the player view.
     */
    private fun renderCurrentPosition() {
        val host = coordinator.host ?: return
        val f = host.delegate as ListenNowDialogFragment
        // If any piece is missing, the rebind is skipped without failing.
        val item = f.viewModel.currentItem() ?: return
        val bridge = f.subjectBridge ?: return
        val holder = bridge.b ?: return
        val currentSubject = holder.findSubject(item) ?: return
        val itemInfo = holder.buildCanvasPlayList(item, currentSubject, f.viewModel.uiState.value)

        val controller = f.listenNowController ?: return
        val handler = controller.lazyHelper.value ?: return
        val binding = f.binding ?: return
        f.subjectBridge ?: return
        binding.renderer.bind(itemInfo, handler, f.playerConfig)
    }
}
