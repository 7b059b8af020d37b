/*
 * Finishes a track resolution. It writes the resolved item over the first list entry with the same
 * subjectId. Then, only if the view model's playIndex still equals the generation captured at
 * creation, it starts playback on the main thread.
 */
package com.transsion.player.player.viewmodel

import app.audio.AudioMediaItem
import com.transsion.base.deps.player.GlobalAudioPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ResolveCallback(
    private val viewModel: AudioPlayerViewModel,
    private val generation: Int,
    private val onUiReady: ((AudioMediaItem) -> Unit)?,
    private val playTrigger: String
) : (AudioMediaItem?) -> Unit {
    override fun invoke(resolved: AudioMediaItem?) {
        if (resolved == null) return
        val vm = viewModel
        val listIndex = vm.mediaItems.indexOfFirst { it.subjectId == resolved.subjectId }
        if (listIndex >= 0) vm.mediaItems[listIndex] = resolved
        // A changed playIndex means a newer selection was made, so the list update above is kept
        // but nothing plays.
        if (vm.playIndex != generation) return
        CoroutineScope(Dispatchers.Main).launch {
            onUiReady?.let { callback -> callback(resolved) }
            GlobalAudioPlayer.setDataSource(resolved, playTrigger)
            GlobalAudioPlayer.play()
        }
    }
}
