/*
 * Fetches page prevPage of an album's playlist, using the same ten-item page size as the forward
 * loader, or null without a provider.
 */
package com.transsion.base.deps.player

import com.transsion.base.deps.player.data.AlbumPlayList

internal class LoadPreviousPageAlbumPlayList(
    private val targetAlbumId: String,
    private val prevPage: Int
) {
    suspend operator fun invoke(): AlbumPlayList? {
        return BasicAudioPlaybackManager.dataProvider?.getAlbumPlayListByPage(
            targetAlbumId,
            page = prevPage,
            pageSize = 10
        )
    }
}
