/*
 * Fetches one ten-item page of an album's playlist from the manager's data provider, or null when
 * no provider is set.
 */
package com.transsion.base.deps.player

import com.transsion.base.deps.player.data.AlbumPlayList

internal class LoadMoreByPageAlbumPlayList(
    private val targetAlbumId: String,
    private val nextPage: Int
) {
    suspend operator fun invoke(): AlbumPlayList? {
        return BasicAudioPlaybackManager.dataProvider?.getAlbumPlayListByPage(
            targetAlbumId,
            page = nextPage,
            pageSize = 10
        )
    }
}
