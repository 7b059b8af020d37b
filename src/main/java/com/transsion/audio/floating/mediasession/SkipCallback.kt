package com.transsion.audio.floating.mediasession

import callback.SkipResultCallback
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.player.mediasession.MediaItem
import floating.view.state.FloatingViewExtraData

/**
 * Where a media-button skip landed (kind 0 next, 1 previous): the floating player shows the new
 * item.
 */
class SkipCallback(private val kind: Int) : SkipResultCallback {
    override fun invoke(mediaItem: MediaItem, extraData: FloatingViewExtraData) {
        FloatingViewManager.setPlaybackData(mediaItem, extraData)
    }
}
