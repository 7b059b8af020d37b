/*
 * Restores a subject's saved playback position. It reads the history record, writes the progress
 * to LongValueCache and to the subject, then runs PreloadProgressUpdate on the main thread so the
 * progress bar moves.
 */
package com.transsion.fm.player.core

import com.transsion.base.deps.player.data.LongValueCache
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.viewcard.PlayerPageViewManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PreloadProgressLoader(
    private val controller: PlayerSubjectController,
    private val subjectId: String,
    private val subject: PlayerSubject,
    private val manager: PlayerPageViewManager,
    private val durationMs: Long
) {

    suspend fun load() {
        // 读取历史进度（可能为null）
        val historyService = controller.historyServiceLazy.value ?: return
        val history = historyService.findHistory(subjectId) ?: return

        // 1. 更新缓存
        LongValueCache.putLong(history.progress, subjectId)
        // 2. 更新PlayerSubject对象的progress字段
        subject.progress = history.progress
        // 3. 切换到主线程更新UI
        withContext(Dispatchers.Main) {
            // Only this UI step is moved to Main; the cache and subject writes above run on the
            // caller's dispatcher.
            PreloadProgressUpdate(
                controller,
                subjectId,
                manager,
                historyProgress = history.progress,
                durationMs = durationMs
            ).update()
        }
    }

}
