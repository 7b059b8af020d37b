package com.cloud.tornetra.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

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

    /**
     * Opens [url] in a custom tab of the device's browser, binding its service first when none is
     * bound; answers 0 once the tab is opened, else the failure code for CustomTabLaunchAction:
     * 7008 when no browser offers the service, 7009 when the bind is refused, 7010 when it does
     * not connect within a second (the codes and the wait are assumed), 7013 when the tab fails to
     * open, as CustomTabLaunchAction's own launch reports it.
     */
    suspend fun open(context: Context, url: Uri, callback: CustomTabsCallback): Int {
        val bound = client ?: run {
            val browser = CustomTabsClient.getPackageName(context, null) ?: return 7008
            val code = withTimeoutOrNull(1000L) {
                suspendCancellableCoroutine<Int> { continuation ->
                    if (!CustomTabsClient.bindCustomTabsService(context.applicationContext, browser, CustomTabsConnection(continuation))) {
                        continuation.resume(7009)
                    }
                }
            } ?: 7010
            if (code != 0) return code
            client ?: return 7010
        }
        val tab = CustomTabsIntent.Builder(bound.newSession(callback)).build()
        if (context !is Activity) {
            tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            tab.launchUrl(context, url)
            0
        } catch (e: Exception) {
            7013
        }
    }
}
