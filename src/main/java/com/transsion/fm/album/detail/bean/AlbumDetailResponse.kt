package com.transsion.fm.album.detail.bean

import androidx.annotation.Keep

/** An album's detail with its sounds, each numbered from the page's start. */
@Keep
data class AlbumDetailResponse(
    val detail: AlbumDetailEntity?,
    val soundList: List<WrapSubject>?,
)
