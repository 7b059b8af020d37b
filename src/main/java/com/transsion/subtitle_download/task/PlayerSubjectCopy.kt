package com.transsion.subtitle_download.task

import com.transsion.base.deps.player.data.PlayerSubject

/** A copy of this subject that the player's list may edit (TaskHelper's copy, as an extension). */
fun PlayerSubject.copyPlayerSubject(): PlayerSubject = TaskHelper.copyPlayerSubject(this)
