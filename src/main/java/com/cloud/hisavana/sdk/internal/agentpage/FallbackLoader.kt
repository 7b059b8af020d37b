package com.cloud.hisavana.sdk.internal.agentpage

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A request whose outcome does not matter, only its end: the dispatcher calls [onRequestFinished]
 * on success, error or a multi-ad load alike, and [onFinished] runs once.
 */
class FallbackLoader(private val onFinished: () -> Unit) {
    private val finished = AtomicBoolean(false)

    fun onRequestFinished() {
        if (finished.compareAndSet(false, true)) {
            onFinished()
        }
    }
}
