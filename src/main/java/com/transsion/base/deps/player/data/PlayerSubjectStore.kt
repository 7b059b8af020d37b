package com.transsion.base.deps.player.data

/** The player's cached subjects under the names the list pages use; the cache is [AudioDataPool]. */
object PlayerSubjectStore {
    /** The cached subject with this id, in any cached list or album. */
    @JvmStatic
    fun find(subjectId: String): PlayerSubject? = AudioDataPool.findSubject(subjectId)

    /** Writes the subject's changed fields back into every cached copy. */
    @JvmStatic
    fun save(subject: PlayerSubject) = AudioDataPool.updateSound(subject)
}
