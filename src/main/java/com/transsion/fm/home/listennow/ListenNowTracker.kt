package com.transsion.fm.home.listennow

/** What the listen-now dialog has seen in this process: whether a sound was played from it. */
object ListenNowTracker {
    @JvmField
    var hasPlayed: Boolean = false
}
