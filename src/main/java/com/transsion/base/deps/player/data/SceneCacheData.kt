package com.transsion.base.deps.player.data

/**
 * Subjects cached for a scene, keyed by id, with isAlbum telling the two kinds apart.
 */
data class SceneCacheData(
    val isAlbum: Boolean,
    val id: String,
    val subjectType: String?,
    val playerSubjects: List<PlayerSubject>
)
