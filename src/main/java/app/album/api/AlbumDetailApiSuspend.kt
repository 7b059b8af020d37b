@file:JvmName("AlbumDetailApiSuspend")

package app.album.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.album.detail.bean.AlbumDetailDeleteAlbumRequest
import com.transsion.fm.album.detail.bean.AlbumDetailDeleteSoundRequest
import com.transsion.fm.album.detail.bean.AlbumPlayListEntity
import config.CategoryConstants

// AlbumDetailApi's members are suspend functions to Kotlin; these add the callers' defaults.

/** Deletes one sound, on the current host (the default one while none is set). */
@Suppress("UNCHECKED_CAST")
suspend fun AlbumDetailApi.deleteSound(soundId: String): BaseDto<String> =
    deleteSound(CategoryConstants.requestHost(), AlbumDetailDeleteSoundRequest(soundId)) as BaseDto<String>

/** Deletes one album, on the current host (the default one while none is set). */
@Suppress("UNCHECKED_CAST")
suspend fun AlbumDetailApi.deleteAlbum(albumId: String): BaseDto<String> =
    deleteAlbum(CategoryConstants.requestHost(), AlbumDetailDeleteAlbumRequest(albumId)) as BaseDto<String>

/** Callers that leave out the page size and pager mode get one page of 20 in page mode. */
suspend fun AlbumDetailApi.getAlbumPlaylist(
    host: String?,
    albumId: String?,
    page: Int,
    sort: Int,
    perPage: Int = 20,
    pagerMode: Int = 1,
): BaseDto<AlbumPlayListEntity> =
    getAlbumPlaylist(host, albumId, page, sort, perPage, pagerMode)
