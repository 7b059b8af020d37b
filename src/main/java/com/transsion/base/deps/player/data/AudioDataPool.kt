/*
 * Keeps a process-wide, in-memory cache of playable subjects in two maps keyed by id: plain
 * subject lists and album playlists. Every read and write takes the same lock, so a merge or
 * removal is seen whole from any thread. Lists are merged by subjectId, keeping the first entry
 * seen, then sorted by orderCode with nulls last. updateSound changes cached items in place
 * through copyFields, and it appends a subject only when no cached copy exists.
 */
package com.transsion.base.deps.player.data

object AudioDataPool {

    private val audioListCache = mutableMapOf<String, List<PlayerSubject>>()

    private val albumListCache = mutableMapOf<String, AlbumPlayList>()

    private val lock = Any()

    fun addAudioList(id: String, list: List<PlayerSubject>) {
        synchronized(lock) {
            val old = audioListCache[id] ?: emptyList()
            // distinctBy keeps the first occurrence, so a cached entry wins over a new one with
            // the same subjectId; e.g. old [A(1)] plus [A(5), B(null)] gives [A(1), B(null)].
            val merged = (old + list)
                .distinctBy { it.subjectId }
                .sortedWith(compareBy(nullsLast()) { it.orderCode })

            audioListCache[id] = merged
        }
    }


    fun addAlbum(albumId: String, album: AlbumPlayList?) {
        if (album == null) return

        synchronized(lock) {
            // An album with no sounds returns without touching the cache, so an existing entry is
            // never replaced by an empty page.
            if (album.soundList.isEmpty()) return
            val old = albumListCache[albumId]

            if (old == null) {
                albumListCache[albumId] = album
            } else {
                val mergedSounds = (old.soundList + album.soundList)
                    .distinctBy { it.subjectId }
                    .sortedWith(compareBy(nullsLast()) { it.orderCode })

                // The new page's pager replaces the old one, while relativePosition is kept from
                // the first cached copy.
                val mergedAlbum = AlbumPlayList(
                    pager = album.pager,        // 只覆盖 pager
                    soundList = mergedSounds,
                    relativePosition = old.relativePosition
                )
                albumListCache[albumId] = mergedAlbum
            }
        }
    }


    fun getAlbum(albumId: String): AlbumPlayList? = synchronized(lock) { albumListCache[albumId] }

    fun findSubject(subjectId: String): PlayerSubject? {
        synchronized(lock) {
            // Plain lists are searched before albums, so a subject cached in both returns its
            // plain-list instance.
            for (list in audioListCache.values) {
                val subject = list.find { it.subjectId == subjectId }
                if (subject != null) return subject
            }

            for (album in albumListCache.values) {
                val subject = album.soundList.find { it.subjectId == subjectId }
                if (subject != null) return subject
            }
            return null
        }
    }

    fun removeAlbum(albumId: String?) {
        if (albumId.isNullOrEmpty()) return
        synchronized(lock) {
            albumListCache.remove(albumId)
            // The same id is also dropped from the plain-list map, since updateSound can store a
            // subject there under its album id.
            audioListCache.remove(albumId)
        }
    }

    fun removeSubject(subjectId: String?) {
        if (subjectId.isNullOrEmpty()) return
        synchronized(lock) {
            val albumIter = albumListCache.entries.iterator()
            while (albumIter.hasNext()) {
                val entry = albumIter.next()

                val newList = entry.value.soundList.filterNot { it.subjectId == subjectId }

                // Only entries that actually contained the subject are rewritten, and an album
                // left with no sounds is removed rather than kept empty.
                if (newList.size != entry.value.soundList.size) {
                    if (newList.isEmpty()) {
                        albumIter.remove()
                    } else {
                        albumListCache[entry.key] = AlbumPlayList(
                            pager = entry.value.pager,
                            soundList = newList,
                            relativePosition = entry.value.relativePosition
                        )
                    }
                }
            }

            val audioIter = audioListCache.entries.iterator()
            while (audioIter.hasNext()) {
                val entry = audioIter.next()

                val newList = entry.value.filterNot { it.subjectId == subjectId }

                if (newList.size != entry.value.size) {
                    if (newList.isEmpty()) {
                        audioIter.remove()
                    } else {
                        audioListCache[entry.key] = newList
                    }
                }
            }
        }
    }

    fun updateSound(soundInfo: PlayerSubject?) {
        if (soundInfo == null) return
        synchronized(lock) {
            val subjectId = soundInfo.subjectId ?: ""
            if (subjectId.isEmpty()) return
            // A subjectType of 2 picks the radio list from resources for the check below; any
            // other type uses the audio list.
            val isRadioUpdate = soundInfo.subjectType == 2
            var updated = false
            audioListCache.values.forEach { list ->
                val item = list.find { it.subjectId == subjectId }
                if (item != null) {
                    // copyFields changes the cached object itself, so every list holding that
                    // instance sees the new values.
                    copyFields(soundInfo, item)
                    updated = true
                }
            }
            albumListCache.values.forEach { list ->
                val item = list.soundList.find { it.subjectId == subjectId }
                if (item != null) {
                    copyFields(soundInfo, item)
                    updated = true
                }
            }

            val albumId = soundInfo.belongToAlbum?.albumId ?: ""
            val sounds = if (isRadioUpdate) {
                soundInfo.resources?.radioList
            } else {
                soundInfo.resources?.audioList
            }

            // Only a subject that is not cached anywhere yet is added under its album (or its own) id.
            val cacheKey = if (albumId.isNotEmpty()) albumId else subjectId
            // A subject whose resources hold no matching sound list is never added, even when
            // nothing was updated.
            if (!updated && cacheKey.length > 0 && !sounds.isNullOrEmpty()) {
                val merged = ((audioListCache[cacheKey] ?: emptyList()) + listOf(soundInfo))
                    .distinctBy { it.subjectId }
                    .sortedWith(compareBy(nullsLast()) { it.orderCode })
                audioListCache[cacheKey] = merged
            }
        }
    }


    /**
     * Copies only the fields src actually carries; a null or empty value on src leaves target's
     * current value in place.
     */
    private fun copyFields(src: PlayerSubject, target: PlayerSubject) {
        if (src.cover != null) target.cover = src.cover
        if (!src.title.isNullOrEmpty()) target.title = src.title
        if (src.favInfo != null) target.favInfo = src.favInfo
        if (src.belongToAlbum != null) target.belongToAlbum = src.belongToAlbum
        if (src.resources != null) target.resources = src.resources
        if (src.subjectType != null) target.subjectType = src.subjectType
        if (!src.playCnt.isNullOrEmpty()) target.playCnt = src.playCnt
    }
}
