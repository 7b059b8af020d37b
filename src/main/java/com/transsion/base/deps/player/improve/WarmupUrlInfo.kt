package com.transsion.base.deps.player.improve

/**
 * Url to warm up with its position and the current playing position.
 */
internal data class WarmupUrlInfo(val url:String, val urlPosition: Int, val currentPosition: Int)
