@file:JvmName("PlayerApiAlbumBridge")

package com.transsion.fm.player.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.base.deps.player.data.AlbumPlayList

/**
 * The album's sounds with episodes epFrom..epTo (pagerMode 2, ascending, favourite info included),
 * asked of the content server under the channel's host.
 */
suspend fun PlayerApi.fetchAlbumPlaylist(
    channelId: String,
    albumId: String,
    epFrom: Int,
    epTo: Int
): BaseDto<AlbumPlayList> = getAlbumPlaylist(channelId, albumId, 0, 2, maxOf(epTo - epFrom + 1, 1), epFrom, epTo, true)

/**
 * One page of the album's sounds (page size perPage), asked of the content server under the
 * given host.
 */
suspend fun PlayerApi.getAlbumPlaylistByPage(
    host: String,
    albumId: String,
    page: Int,
    sort: Int,
    perPage: Int,
    pagerMode: Int,
    favInfo: Boolean
): BaseDto<AlbumPlayList> = getAlbumPlaylistByPage(host, albumId, page, sort, perPage, pagerMode, favInfo)
