package com.facebook.biddingkit.logging

import app.category.detail.PlaybackListener
import com.transsion.player.fm.dual.StandbyStateStore

/**
 * A small role holder picked by [kind]. Kind 12 is the global player's dual-player relay: its
 * [store] is the [StandbyStateStore] of the standby player. Kind 18 is the listen-now sheet's
 * subject bridge: its [b] is a [PlaybackListener] that resolves a card's sound, turns it into a
 * player subject and media item, and builds the pager's play-list rows.
 */
class PlayerBridge(@JvmField val kind: Int) {

    @JvmField
    val b: PlaybackListener = PlaybackListener(this, kind)

    /** The standby player's state (the relay kind); made on first use. */
    val store: StandbyStateStore by lazy { StandbyStateStore() }

    /** [b] under the name the play coroutine reads it by (the subject bridge kinds). */
    val target: PlaybackListener
        get() = b
}
