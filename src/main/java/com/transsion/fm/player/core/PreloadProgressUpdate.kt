/*
 * Shows a loaded history position on the page's progress bar, but only while the controller still
 * holds the subject it was loaded for.
 */
package com.transsion.fm.player.core

import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.player.viewcard.PlayerPageViewManager

internal class PreloadProgressUpdate(
    private val controller: PlayerSubjectController,
    private val subjectId: String,
    private val manager: PlayerPageViewManager,
    private val historyProgress: Long,
    private val durationMs: Long
) {
    fun update() {
        // 更新播放进度条
        // 双重检查 - 可能在协程执行过程中用户切换了歌曲
        val currentSubject: Subject? = controller.currentSubject
        // A null current subject never matches, so in that case the bar is left as it is.
        if (currentSubject?.subjectId == subjectId) {
            manager.updatePlayerProgress(historyProgress, durationMs)
        }
    }
}
