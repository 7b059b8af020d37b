package com.transsion.base.deps.player

import player.PageLifecycle

/** Adds [listener] to the player's listeners, under the name the radio schedule page uses. */
fun GlobalAudioPlayer.addPlayerListener(listener: PageLifecycle) = setPlayerListener(listener)
