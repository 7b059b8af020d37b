/*
 * Records one warmed URL, its protocol and position, and the buffer or cache that holds its bytes.
 */
package com.transsion.base.deps.player.improve

internal data class WarmupSession(
    val url: String,
    val protocol: WarmupProtocol,
    val position: Int,
    val preloadState: SegmentBuffer? = null,
    val hlsPreloadState: WarmupCache? = null
)
