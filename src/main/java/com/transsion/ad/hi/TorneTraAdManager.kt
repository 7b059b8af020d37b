package com.transsion.ad.hi

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The start-up state of the TorneTra ad SDK: whether initHiAdSdk has completed, and the actions
 * waiting for that (run once the SDK is up).
 */
object TorneTraAdManager {
    val started = AtomicBoolean(false)

    val initWaiters = CopyOnWriteArrayList<() -> Unit>()
}
