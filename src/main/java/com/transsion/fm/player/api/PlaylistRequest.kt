package com.transsion.fm.player.api

import com.transsion.base.deps.player.data.PlayerSubject

/**
 * What the player's playlist is (re)loaded for: the current sound and its album, the sound to
 * land on, where the request came from, and how the list is to be treated.
 */
data class PlaylistRequest(
    val subject: PlayerSubject?,
    val subjectType: Int?,
    val albumId: String,
    val subjectId: String,
    val ops: String?,
    val openFrom: String?,
    val sceneParams: SceneParams?,
    val useSubjectJson: Boolean,
    val reload: Boolean,
    val fromDownload: Boolean,
    val radioScheduleInfo: RadioScheduleInfo?,
)
