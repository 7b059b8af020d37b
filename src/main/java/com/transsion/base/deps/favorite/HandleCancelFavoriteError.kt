/*
 * Turns an exception thrown while cancelling one favorite into a toast, then always passes false
 * to the callback.
 */
package com.transsion.base.deps.favorite

import com.transsion.base.deps.R
import com.transsion.base.widgets.R as WidgetsR
import net.ixrino.AppConfig
import provider.HelperProvider
import retrofit2.HttpException

suspend fun handleCancelFavoriteError(e:Throwable, result:(isFavorited:Boolean)->Unit){

    // HTTP 431 gets the pending-review message; otherwise the network check chooses between a
    // generic failure and a no-network message.
    if (e is HttpException && e.code() == 431) {// 待审态
        HelperProvider.imageHelper.showFailedToast(R.string.cancel_favorite_pending_failed)
    } else if (AppConfig.itemClickListener.isNetworkConnected()) {// 失败
        HelperProvider.imageHelper.showFailedToast(R.string.cancel_favorite_failed)
    } else {// 无网
        HelperProvider.imageHelper.showFailedToast(WidgetsR.string.base_error_no_network)
    }
    invokeBlockOnMainThread(result, false)
}
