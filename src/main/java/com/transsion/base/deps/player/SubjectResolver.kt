package com.transsion.base.deps.player

/**
 * Finds the playable address of a subject that the playlist holds without one. The answer comes
 * back through the callback, once.
 */
interface SubjectResolver {

    fun resolve(subjectId: String, callback: ResolveCallback)

    interface ResolveCallback {
        fun onResultSucceeded(audioUri: String?, cover: String?)

        fun onResultFailed(error: String)
    }
}
