@file:JvmName("ContentToPlaylist")

package com.transsion.base.deps.utils

import com.transsion.base.common.data.bean.Content
import com.transsion.base.deps.player.data.SceneCacheData

/** This content's play-list entry, for callers that read it off the content. */
fun Content.toPlaylist(): SceneCacheData? = toPlaylist(this)
