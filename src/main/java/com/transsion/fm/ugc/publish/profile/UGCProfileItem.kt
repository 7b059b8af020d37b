/*
 * Holds one profile entry's text, cover link and optional sound, album and player references;
 * every field has a default, so callers can set any subset.
 */
package com.transsion.fm.ugc.publish.profile

import androidx.annotation.Keep
import com.transsion.base.deps.player.data.PlayerSubject

/**
 * Keep tells code shrinking tools not to remove or rename this class.
 */
@Keep
data class UGCProfileItem(
    val title: String = "",
    val description: String = "",
    val count: String = "",
    val coverUrl: String = "",

    val soundId: String? = null,

    val albumId: String? = null,
    val ops: String? = null,
    val soundCount: Int = 0,
    val playerSubject: PlayerSubject? = null
)
