package com.transsion.syvanix.model

import androidx.annotation.Keep

/**
 * One short video in a channel's grid (from the server's JSON), with the channel and filters it
 * was loaded for; equal items are dropped when a next page repeats them.
 */
@Keep
data class MovieItem(
    val subjectId: String? = null,
    val subjectType: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val genre: String? = null,
    val ops: String? = null,
    val playUrl: String? = null,
    var channelId: String? = null,
    var selectItems: MutableMap<String, String>? = null,
)
