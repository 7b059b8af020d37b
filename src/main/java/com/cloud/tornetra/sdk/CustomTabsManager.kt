package com.cloud.tornetra.sdk

import androidx.browser.customtabs.CustomTabsClient

/**
 * The custom-tabs (CCT) service this SDK is bound to: [client] is set when the service connects
 * and dropped by [reset] when the binding dies, is null or is lost, so the next use binds again.
 */
internal object CustomTabsManager {
    @Volatile
    var client: CustomTabsClient? = null

    fun reset() {
        client = null
    }
}
