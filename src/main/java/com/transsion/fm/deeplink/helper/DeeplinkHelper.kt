/*
 * Expands a shared short link into its long form through the backend. The callback always runs on
 * the main thread, with either the expanded URI or the original short one.
 */
package com.transsion.fm.deeplink.helper

import android.net.Uri
import android.text.TextUtils
import category.CategoryConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.AppLogUtils

private const val TAG = "LKDeeplink"

object DeeplinkHelper {
    suspend fun short2LongUrl(
        launchApi: ILaunchApi,
        shortUri: Uri,
        callback: (Uri) -> Unit,
    ) {
        val url = shortUri.toString()
        // An empty or null current host is replaced by the default host, so the request carries
        // that host when none was chosen.
        if (TextUtils.isEmpty(CategoryConstants.currentHost)) {
            CategoryConstants.currentHost = CategoryConstants.defaultHost.value
        }
        val host = CategoryConstants.currentHost
        try {
            val response = launchApi.getLongUrl(url, host)
            val bean = response.data
            val longUrl = bean?.url
            // A missing body or an empty url falls back to the short URI, so the caller still gets
            // a usable link.
            if (longUrl.isNullOrEmpty()) {
                AppLogUtils.logDebugIfEnabled(TAG, "getLongUrl error:$bean", true)
                withContext(Dispatchers.Main) {
                    callback(shortUri)
                }
            } else {
                AppLogUtils.logDebugIfEnabled(TAG, "getLongUrl success", true)
                withContext(Dispatchers.Main) {
                    callback(Uri.parse(longUrl))
                }
            }
        } catch (e: Throwable) {
            AppLogUtils.logWarning(TAG, "getLongUrl，error:$e", true)
            withContext(Dispatchers.Main) {
                callback(shortUri)
            }
        }
    }
}
