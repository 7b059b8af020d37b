/*
 * Pairs a possibly null album playlist with the direction it was loaded in.
 */
package com.transsion.fm.player.api

import com.transsion.base.deps.player.data.AlbumPlayList

data class AlbumInfoData(
    val albumList: AlbumPlayList?,
    val dataOrientation: DataLoadDirection
)
