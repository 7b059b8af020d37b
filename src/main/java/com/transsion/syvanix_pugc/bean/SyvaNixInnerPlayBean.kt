package com.transsion.syvanix_pugc.bean

/** The video (and its collection) the short-video page was playing, kept to resume it. */
data class SyvaNixInnerPlayBean(
    val ugcVideoId: String? = null,
    val collectionId: String? = null,
)
