/*
 * Performs one preload step for a PreloadHelper. Mode 0 starts the first download that is still
 * needed. Any other mode forwards to scheduleLoadNext, which posts a mode 0 task onto
 * PreloadManager.handler.
 */
package com.transsion.player.syvanix.preload

import android.util.Log

class PreloadTask(
    private val helper: PreloadHelper,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val currentPosition = helper.currentPosition
                if (currentPosition < 0 || helper.currentUuid != null || helper.paused) return

                val snapshot = helper.mediaSources
                val listSize = snapshot.size
                val currentItem = snapshot.getOrNull(currentPosition)
                val expectedItemId = currentItem?.id
                Log.e("FMPreloadHelper", "loadNext, currentPosition:$currentPosition, listSize:$listSize, currentItemId:$expectedItemId")

                val currentId = snapshot.getOrNull(currentPosition)?.id

                // preloadQueue is scanned first, skipping the item at currentPosition.
                helper.preloadQueue.forEachIndexed { index, mediaSource ->
                    if (mediaSource.id == currentId) return@forEachIndexed
                    // forEachIndexed is inline, so this return leaves run() itself as soon as a
                    // request starts.
                    if (helper.preloadSource(mediaSource, index, "preloadOnly")) return
                }

                // Covers up to five items after currentPosition: at position 2 with 5 items that
                // is indexes 3 and 4, and with 20 items indexes 3 to 7.
                val maxIndex = (currentPosition + 6).coerceAtMost(listSize)
                for (index in (currentPosition + 1) until maxIndex) {

                    val mediaSource = snapshot.getOrNull(index) ?: continue
                    if (helper.preloadSource(mediaSource, index, "playback")) return
                }
                Log.e("FMPreloadHelper", "all preload complete")
            }

            else -> {
                helper.scheduleLoadNext()
            }
        }
    }
}
