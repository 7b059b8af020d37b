package com.transsion.base.deps.player

import androidx.media3.common.MediaItem
import player.PageLifecycle

/**
 * A player listener that only wants to know which item plays and whether it plays: the player's
 * item changes arrive as [onPlayItem] (the status left for the listener to read), its play state
 * as [onPlayStatus] with 1 for playing and 0 for not playing.
 */
interface PlayerItemListener : PageLifecycle {
    fun onPlayItem(item: PlayerItem<*>?)

    fun onPlayStatus(status: Int)

    override fun onIsPlayingChanged(isPlaying: Boolean) = onPlayStatus(if (isPlaying) 1 else 0)

    override fun onMediaItemTransition(mediaId: String?, mediaItem: MediaItem?, reason: Int) =
        onPlayItem(PlayerItem(mediaId, null, mediaItem))
}
