package com.transsion.base.deps.player

import com.transsion.base.deps.player.data.AlbumPlayList
import com.transsion.base.deps.player.data.PlayerSubject

/**
 * Where the playback queue gets its albums' episodes and its sounds from (the player module's
 * service, registered as [PlayerObserver]). Null answers mean no data or a failed request.
 */
interface AudioPlaybackDataProvider {
    /** The album's episodes from [epFrom] to [epTo]. */
    suspend fun getAlbumPlayList(albumId: String, epFrom: Int, epTo: Int): AlbumPlayList?

    /** One page of the album's episodes. */
    suspend fun getAlbumPlayListByPage(albumId: String, page: Int, pageSize: Int = 10): AlbumPlayList?

    /** The sound's details with its playable url. */
    suspend fun getSoundInfo(subjectId: String): PlayerSubject?

    suspend fun getAlbumPlayListByEp(albumId: String, startEp: Int, endEp: Int): AlbumPlayList? =
        getAlbumPlayList(albumId, startEp, endEp)

    suspend fun getSubjectDetail(subjectId: String): PlayerSubject? = getSoundInfo(subjectId)
}
