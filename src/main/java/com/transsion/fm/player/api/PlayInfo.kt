package com.transsion.fm.player.api

import com.transsion.base.common.data.bean.Album
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.model.RecommendData

/**
 * What the player is to play next after a recommendation: the sound (when it is known already),
 * its type, the album and subject ids, the recommendation it came from, the album (for an album
 * switch) and whether the sound is to start playing as the next one.
 */
data class PlayInfo(
    val currentSound: PlayerSubject?,
    val currentSubjectType: Int?,
    val currentAlbumId: String,
    val currentSubjectId: String,
    val recommendData: RecommendData?,
    val currentAlbum: Album? = null,
    val needToPlayNext: Boolean = false
)
