/*
 * Describes one page of the player: the subject shown, its album and sound ids, an optional
 * subject list, recommendation data, and flags for loading, playing and download origin.
 * isIndependent and operateAlbumId are derived from the recommendation fields. equals and hashCode
 * give value equality over every constructor property. identityTag names the particular instance,
 * for cases where equal pages must still be told apart.
 */
package com.transsion.fm.player.api

import app.analytics.AppStateHolder
import com.transsion.base.common.data.bean.Album
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.model.RecommendData

class PageItemData(
    var playerSubject: PlayerSubject?,
    var subjectType: Int?,
    val albumId: String,
    val soundId: String,
    var subjectList: MutableList<PlayerSubject>? = null,
    val recommendData: RecommendData? = null,
    val recommendAlbum: Album? = null,
    var isLoaded: Boolean = false,
    val isPlaying: Boolean = false,
    val isFromDownload: Boolean = false,
    var extendedPlaylist: AppStateHolder? = null,
    val radioScheduleInfo: RadioScheduleInfo? = null
) {
    /** The album an operation list's album entry stands for (its recommended album), or "". */
    val operateAlbumId: String
        get() = recommendAlbum?.albumId.orEmpty()

    /** A page the recommendations added, outside the list the player was opened from. */
    val isIndependent: Boolean
        get() = recommendData != null

    /**
     * Compares all twelve constructor properties in declaration order; the derived properties need
     * no check because they follow from recommendData and recommendAlbum.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageItemData) return false
        if (this.playerSubject != other.playerSubject) return false
        if (this.subjectType != other.subjectType) return false
        if (this.albumId != other.albumId) return false
        if (this.soundId != other.soundId) return false
        if (this.subjectList != other.subjectList) return false
        if (this.recommendData != other.recommendData) return false
        if (this.recommendAlbum != other.recommendAlbum) return false
        if (this.isLoaded != other.isLoaded) return false
        if (this.isPlaying != other.isPlaying) return false
        if (this.isFromDownload != other.isFromDownload) return false
        if (this.extendedPlaylist != other.extendedPlaylist) return false
        if (this.radioScheduleInfo != other.radioScheduleInfo) return false
        return true
    }

    /**
     * Combines the same twelve properties with the usual 31 multiplier, and a null property adds
     * 0. playerSubject, subjectType, subjectList, isLoaded and extendedPlaylist are var, so
     * changing any of them changes the hash; a page held as a key in a hash map or set must not
     * have them changed while it is there.
     */
    override fun hashCode(): Int {
        var result = this.playerSubject?.hashCode() ?: 0
        result = 31 * result + (this.subjectType?.hashCode() ?: 0)
        result = 31 * result + this.albumId.hashCode()
        result = 31 * result + this.soundId.hashCode()
        result = 31 * result + (this.subjectList?.hashCode() ?: 0)
        result = 31 * result + (this.recommendData?.hashCode() ?: 0)
        result = 31 * result + (this.recommendAlbum?.hashCode() ?: 0)
        // java.lang.Boolean.hashCode yields 1231 for true and 1237 for false, so each flag adds a
        // distinct term.
        result = 31 * result + java.lang.Boolean.hashCode(this.isLoaded)
        result = 31 * result + java.lang.Boolean.hashCode(this.isPlaying)
        result = 31 * result + java.lang.Boolean.hashCode(this.isFromDownload)
        result = 31 * result + (this.extendedPlaylist?.hashCode() ?: 0)
        result = 31 * result + (this.radioScheduleInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PageItemData(playerSubject=" +
            this.playerSubject + ", subjectType=" +
            this.subjectType + ", albumId=" +
            this.albumId + ", soundId=" +
            this.soundId + ", subjectList=" +
            this.subjectList + ", recommendData=" +
            this.recommendData + ", recommendAlbum=" +
            this.recommendAlbum + ", isLoaded=" +
            this.isLoaded + ", isPlaying=" +
            this.isPlaying + ", isFromDownload=" +
            this.isFromDownload + ", extendedPlaylist=" +
            this.extendedPlaylist + ", radioScheduleInfo=" +
            this.radioScheduleInfo + ")"
    }

    /**
     * Built on System.identityHashCode rather than hashCode, so two pages that are equal by value
     * usually get different tags. A page also keeps its tag when its var properties change.
     */
    fun identityTag(): String {
        return "PageItemData@" + Integer.toHexString(System.identityHashCode(this))
    }
}
