package com.transsion.base.deps.player

import com.transsion.base.deps.player.data.PlayerSubject

/** A playable list parsed from a page and the position of the current subject in it. */
data class ListenNowResult(val index: Int, val subjects: List<PlayerSubject>)
