/*
 * Pairs the global player's current item, possibly null, with whether it is playing.
 */
package com.transsion.fm.album.detail.viewmodel

import app.audio.AudioMediaItem
import com.transsion.base.deps.player.GlobalAudioPlayer

private suspend fun AlbumDetailViewModel.fetchPlayerState(): Pair<AudioMediaItem?, Boolean> {
    return Pair(GlobalAudioPlayer.currentItem, GlobalAudioPlayer.isPlaying())
}
