package com.transsion.player.orplayer

import java.util.Timer

/** The timer that reports the playing position; a stopped timer is one whose ticks no longer count. */
class ProgressTimer : Timer("player-progress", true) {
    @Volatile
    var isStopped = false
}
