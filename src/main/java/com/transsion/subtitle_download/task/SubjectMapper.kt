package com.transsion.subtitle_download.task

import com.transsion.base.deps.player.data.PlayerSubject

/** Maps subjects handed in from outside to the player list's own editable copies. */
object SubjectMapper {
    @JvmStatic
    fun toPlayerSubject(subject: PlayerSubject): PlayerSubject = TaskHelper.copyPlayerSubject(subject)
}
