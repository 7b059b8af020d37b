package com.transsion.base.deps.player

import player.PageLifecycle

/** Lets a page follow the global player's events: its listener is added to the player's listeners. */
object PlayerDeps {
    @JvmStatic
    fun register(listener: PageLifecycle) = GlobalAudioPlayer.setPlayerListener(listener)

    @JvmStatic
    fun unregister(listener: PageLifecycle) = GlobalAudioPlayer.removePlayerListener(listener)
}
