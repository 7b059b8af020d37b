/*
 * Waits 3.5 seconds after a playback error, then asks to move to the next item on the main thread.
 */
package com.transsion.fm.player.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class PlayErrorRetry {

    suspend fun retry() {
        // 协程延迟，可以取消
        // 有一个3500ms的延迟（delay(3500)）
        delay(3500)
        // If the coroutine is cancelled during the delay, this skip never happens.
        withContext(Dispatchers.Main) {
            // 尝试播放下一首
            PlayErrorNext().notifyNext()
        }
    }

}
