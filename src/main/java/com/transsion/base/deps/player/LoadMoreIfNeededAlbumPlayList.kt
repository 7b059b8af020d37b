/*
 * Fetches an album's playlist for the episode range epFrom to epTo from the manager's data
 * provider, or null without a provider.
 */
package com.transsion.base.deps.player

import com.transsion.base.deps.player.data.AlbumPlayList

internal class LoadMoreIfNeededAlbumPlayList(
    private val targetAlbumId: String,
    private val epFrom: Int,
    private val epTo: Int
) {
    suspend operator fun invoke(): AlbumPlayList? {
        return BasicAudioPlaybackManager.dataProvider?.getAlbumPlayList(
            targetAlbumId,
            epFrom,
            epTo
        )
    }
}
