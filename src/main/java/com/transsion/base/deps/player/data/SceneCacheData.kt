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

    /** The album's id when this entry caches an album, else null. */
    val albumId: String? get() = if (isAlbum) id else null

    /** The album's sounds, under the name the playback manager reads them by. */
    val soundList: List<PlayerSubject> get() = playerSubjects
}
