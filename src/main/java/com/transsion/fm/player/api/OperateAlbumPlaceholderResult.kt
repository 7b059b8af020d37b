/*
 * Carries what RemoteDataManager.fetchOperateAlbumPlaceholder returns: an album id, the episodes
 * fetched for it and the first of them, taken from the same list, so it is never missing. Two
 * results are equal when all three properties are equal, and hashCode mixes the same three.
 */
package com.transsion.fm.player.api

import com.transsion.base.deps.player.data.PlayerSubject

class OperateAlbumPlaceholderResult(
    val albumId: String,
    val subjects: ArrayList<PlayerSubject>,
    val firstSubject: PlayerSubject
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperateAlbumPlaceholderResult) return false
        if (this.albumId != other.albumId) return false
        if (this.subjects != other.subjects) return false
        if (this.firstSubject != other.firstSubject) return false
        return true
    }

    override fun hashCode(): Int {
        var result = albumId.hashCode()
        result = 31 * result + subjects.hashCode()
        result = 31 * result + firstSubject.hashCode()
        return result
    }

    override fun toString(): String {
        return "OperateAlbumPlaceholderResult(albumId=" +
            albumId + ", subjects=" +
            subjects + ", firstSubject=" +
            firstSubject + ")"
    }

}
