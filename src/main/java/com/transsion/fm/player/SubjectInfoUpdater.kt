/*
 * Stores the subject as the controller's current subject and copies soundId and albumId onto the
 * activity only when non-empty, so empty strings keep the earlier ids.
 */
package com.transsion.fm.player

import com.transsion.base.deps.player.data.PlayerSubject

class SubjectInfoUpdater(val delegate: AudioPlayerSourceController) : (PlayerSubject, String, String) -> Unit {
    override fun invoke(subject: PlayerSubject, soundId: String, albumId: String) {
        delegate.currentSubject = subject
        if (soundId.length > 0) {
            delegate.activity.subjectId = soundId
        }
        if (albumId.length > 0) {
            delegate.activity.albumId = albumId
        }
    }
}
