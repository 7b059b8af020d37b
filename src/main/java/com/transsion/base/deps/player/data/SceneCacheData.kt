package com.transsion.base.deps.player.data

/**
 * Subjects cached for a scene, keyed by id, with isAlbum telling the two kinds apart.
 */
data class SceneCacheData(
    val id: String,
    val playerSubjects: MutableList<PlayerSubject>,
    val isAlbum: Boolean,
    val subjectType: String?
) {
    /** The id under the name the scene providers key their caches by. */
    val cacheId: String get() = id
}
