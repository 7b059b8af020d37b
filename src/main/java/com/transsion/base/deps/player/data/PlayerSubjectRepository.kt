package com.transsion.base.deps.player.data

/** The player's store of known subjects (AudioDataPool): a changed subject replaces the cached copies. */
object PlayerSubjectRepository {
    @JvmStatic
    fun updateSubject(subject: PlayerSubject?) = AudioDataPool.updateSound(subject)
}
