package com.transsion.syvanix.provider.unlock

import android.content.Context
import ads.util.AppCallbackHub
import com.transsion.ad.ps.distribute.dispatchUnlock

internal class SyvaNixUnlockManager : UnlockRequest2 {

    val requests = arrayListOf<UnlockRequest2>(
        SyvaNixUnlockRequest(0),
        SyvaNixUnlockRequest(1)
    )

    override fun unlock(
        context: Context,
        params: UnlockRequest,
        callback: UnlockCallback
    ) {
        // Every result goes through this wrapper, including the empty-list failure.
        val safeCallback = AppCallbackHub(callback, this)
        // With no providers, the caller gets a failure at once.
        if (requests.isEmpty()) {
            safeCallback.onUnlockResult(SyvaNixUnlockFail(0, null, params))
        } else {
            dispatchUnlock(0, context, params, safeCallback)
        }
    }
}
