/*
 * Bridges a Custom Tabs service binding to a suspended coroutine. On connect it stores the client
 * in CustomTabsManager and resumes the waiting continuation with 0. A dead binding, a null binding
 * or a disconnect each call CustomTabsManager.reset() instead.
 */
package com.cloud.tornetra.sdk

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import com.cloud.hisavana.sdk.AdLogger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CustomTabsConnection(
    private val continuation: CancellableContinuation<Int>
) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        AdLogger.getInstance().d("CustomTabsManager", "onCustomTabsServiceConnected")
        CustomTabsManager.client = client
        // The isActive check skips a continuation that is cancelled or already resumed, and any
        // throw from resume is only logged.
        try {
            if (continuation.isActive) {
                continuation.resume(0)
            }
        } catch (t: Throwable) {
            AdLogger.getInstance().d("CustomTabsManager", "cct onCustomTabsServiceConnected", t)
        }
    }

    override fun onBindingDied(name: ComponentName?) {
        super.onBindingDied(name)
        CustomTabsManager.reset()
        AdLogger.getInstance().d("CustomTabsManager", "cct onBindingDied")
    }

    override fun onNullBinding(name: ComponentName?) {
        super.onNullBinding(name)
        CustomTabsManager.reset()
        AdLogger.getInstance().d("CustomTabsManager", "cct onNullBinding")
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        CustomTabsManager.reset()
        AdLogger.getInstance().d("CustomTabsManager", "cct onServiceDisconnected")
    }

}
