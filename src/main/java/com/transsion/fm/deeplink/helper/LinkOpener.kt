package com.transsion.fm.deeplink.helper

import android.app.Activity
import android.net.Uri
import com.transsion.base.launchWithCatch as launchCatching
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import netservice.NetServiceGenerator

object LinkOpener {

    @JvmField
    var linkHandled = false

    @JvmStatic
    fun openLink(activity: Activity, linkUri: Uri, listener: ((activity: Activity, uri: Uri) -> Unit)?) {
        // The link's page is opened through the router (its "type" path), then the listener hears it.
        val onResult: (Uri) -> Unit = { resultUri ->
            androidx.work.CommonHelpers.z(resultUri)
            listener?.invoke(activity, resultUri)
        }
        if ((linkUri.scheme == "https" || linkUri.scheme == "http") && linkUri.query.isNullOrEmpty()) {
            // A web link without a query is treated as a short link and expanded first
            val onLongUrl: (Uri) -> Unit = { longUri -> onResult(longUri) }
            val api = NetServiceGenerator.getInstance().create(ILaunchApi::class.java)
            // The listener is called from this IO coroutine, not the caller's thread.
            CoroutineScope(Dispatchers.IO).launchCatching(
                {
                    val res = api.getLongUrl(linkUri.toString(), config.CategoryConstants.requestHost())
                    val originalUrl = res.data?.url
                    // A missing or empty expansion falls back to the original short link.
                    if (originalUrl.isNullOrEmpty()) {
                        onLongUrl(linkUri)
                    } else {
                        onLongUrl(Uri.parse(originalUrl))
                    }
                },
                {
                    onLongUrl(linkUri)
                }
            )
        } else {
            onResult(linkUri)
        }
    }
}
