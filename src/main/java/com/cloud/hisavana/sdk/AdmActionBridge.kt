/*
 * Exposes a JavaScript-callable hook that logs a failed material load by path and passes it to an
 * AdCallbackHandler.
 */
package com.cloud.hisavana.sdk

import android.webkit.JavascriptInterface
import com.cloud.sdk.commonutil.util.ContextProvider

class AdmActionBridge(private val admListener: AdCallbackHandler) {
    @JavascriptInterface
    fun loadMaterialError(path: String) {
        AdLogger.getInstance().w("AdmActionBridge", "loadMaterialError $path")
        // JavaScript interface methods run on a WebView background thread, so the callback is
        // handed to ContextProvider.post instead of being called directly.
        ContextProvider.post { admListener.loadMaterialError(path) }
    }
}
