/*
 * Handles an exception from adding a favorite by choosing one toast and then always reporting
 * false through the callback.
 */
package com.transsion.base.deps.favorite

import com.transsion.base.deps.R
import com.transsion.base.widgets.R as WidgetsR
import net.ixrino.AppConfig
import provider.HelperProvider
import retrofit2.HttpException

suspend fun handleAddFavoriteError(e:Throwable, result:(isFavorited:Boolean)->Unit){

    // 431 is checked before connectivity; only a non-431 error while online shows the favorite
    // failure message.
    if (e is HttpException && e.code() == 431) {
        HelperProvider.imageHelper.showFailedToast(R.string.cancel_favorite_pending_failed)
    } else if (AppConfig.itemClickListener.isNetworkConnected()) {
        HelperProvider.imageHelper.showFailedToast(R.string.favorite_failed)
    } else {
        HelperProvider.imageHelper.showFailedToast(WidgetsR.string.base_error_no_network)
    }
    invokeBlockOnMainThread(result, false)

}
