/*
 * Passes a provider and this list's position to onInsert, switching to the main thread for the
 * callback.
 */
package com.transsion.ad.bidding.nativead

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun BiddingListManager.insertAndNotify(provider: NativeBiddingProvider) {
    withContext(Dispatchers.Main) {
        onInsert?.invoke(position, provider)
    }
}
