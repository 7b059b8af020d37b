package com.transsion.ad.hi

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The TorneTra ad SDK's start state: [started] is set once [initHiAdSdk] has run, and then each of
 * [initWaiters] is called.
 */
internal object TorneTraAdManager {
    @JvmField
    val started = AtomicBoolean(false)

    @JvmField
    val initWaiters = CopyOnWriteArrayList<() -> Unit>()
}
