/*
 * Handles an error from the batch cancel call the same way as the single cancel error, except that
 * it prints the stack trace first. The callback always receives false after the toast.
 */
package com.transsion.base.deps.favorite

import com.transsion.base.deps.R
import com.transsion.base.widgets.R as WidgetsR
import net.ixrino.AppConfig
import provider.HelperProvider
import retrofit2.HttpException

suspend fun handleCancelFavoriteListError(e:Throwable,result:(Boolean)-> Unit){
    e.printStackTrace()
    // 431 is checked first, so a pending-review error is reported regardless of the connectivity
    // test.
    if (e is HttpException && e.code() == 431) {
        // 待审核
        HelperProvider.imageHelper.showFailedToast(R.string.cancel_favorite_pending_failed)
    } else if (AppConfig.itemClickListener.isNetworkConnected()) {
        // 失败
        HelperProvider.imageHelper.showFailedToast(R.string.cancel_favorite_failed)
    } else {
        // 无网
        HelperProvider.imageHelper.showFailedToast(WidgetsR.string.base_error_no_network)
    }
    invokeBlockOnMainThread(result, false)
}
