/*
 * Pairs a Pager value with a list of WrapSubject entries held in soundList.
 */
package com.transsion.fm.album.detail.bean

import androidx.annotation.Keep

@Keep
data class AlbumPlayListEntity(
    val pager: Pager,
    val soundList: List<WrapSubject>
)
