package com.transsion.ad.hi

import java.util.concurrent.atomic.AtomicBoolean

/** Whether the TorneTra ad SDK has been started (see [initHiAdSdk]); ad slots check it before loading. */
object TorneTraSdk {
    @JvmStatic
    val initialized: AtomicBoolean
        get() = TorneTraAdManager.started
}
