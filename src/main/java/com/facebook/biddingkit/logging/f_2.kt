package com.facebook.biddingkit.logging

import app.category.detail.PlaybackListener

/**
 * A small role holder picked by [kind]. Kind 18 is the listen-now sheet's subject bridge: its [b]
 * is a [PlaybackListener] that resolves a card's sound, turns it into a player subject and media
 * item, and builds the pager's play-list rows.
 */
class f_2(@JvmField val kind: Int) {

    @JvmField
    val b: PlaybackListener = PlaybackListener(this, kind)

    /** [b] under the name the play coroutine reads it by. */
    val target: PlaybackListener
        get() = b
}
