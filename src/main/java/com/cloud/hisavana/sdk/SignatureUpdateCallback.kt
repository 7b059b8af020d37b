package com.cloud.hisavana.sdk

import ads.ui.AdLoadCallback
import com.transsion.infra.gateway.core.utils.CallbackDispatcher
import java.util.concurrent.atomic.AtomicInteger

/**
 * Hears that one of the pending signature updates has finished (with whatever status or error):
 * [pending] counts the updates still outstanding, [dispatcher] and [callback] are the listeners
 * waiting for the result.
 */
fun interface SignatureUpdateCallback {
    fun notifyResult(pending: AtomicInteger, dispatcher: CallbackDispatcher?, callback: AdLoadCallback?)
}
