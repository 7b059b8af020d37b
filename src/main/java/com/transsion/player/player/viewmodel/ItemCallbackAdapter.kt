/*
 * Adapts a callback taking a MediaItem and FloatingViewExtraData into a function of one
 * AudioMediaItem, the shape of playAdjacent's onSucceed parameter. Each invoke maps the item with
 * AudioMediaMapper.toMediaItem and with AppUtils' copyAudioInfo, then passes both results to
 * callback.
 */
package com.transsion.player.player.viewmodel

import app.audio.AudioMediaItem
import app.utils.AppUtils
import com.transsion.player.mediasession.MediaItem
import floating.view.state.FloatingViewExtraData
import mapper.AudioMediaMapper

class ItemCallbackAdapter(
    private val mode: Int,
    private val callback: (MediaItem, FloatingViewExtraData) -> Unit
) : (AudioMediaItem) -> Unit {
    override fun invoke(item: AudioMediaItem) {
        val ffPlayerSubject: FloatingViewExtraData
        val mediaItem: MediaItem
        when (mode) {
            0 -> {
                mediaItem = AudioMediaMapper.toMediaItem(item)
                ffPlayerSubject = with(AppUtils) { item.copyAudioInfo() }
            }

            else -> {
                mediaItem = AudioMediaMapper.toMediaItem(item)
                ffPlayerSubject = with(AppUtils) { item.copyAudioInfo() }
            }

        }
        callback(mediaItem, ffPlayerSubject)
    }

}
