/*
 * Cancels several favorites in one request built from the whole batch object. On code "0" the
 * callback gets true, a success toast shows and one unfavorited change per list item is emitted;
 * any other code shows a failure toast, passes false and emits nothing.
 */
package com.transsion.base.deps.favorite

import android.text.TextUtils
import category.CategoryDataSetManager
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.deps.R
import app.utils.AppUtils2
import provider.HelperProvider

/**
 * 取消相关
 */

suspend fun cancelFavoriteListRequest(
    favoriteBatchRequest: FavoriteBatchRequest,
    result:(isFavorited:Boolean)->Unit,
){

    val json = GsonUtils.toJson(favoriteBatchRequest)
    // A null body returns early and the callback is never called.
    val body = AppUtils2.jsonRequestBody(json) ?: return
    if (TextUtils.isEmpty(CategoryDataSetManager.operationHead)) {
        CategoryDataSetManager.operationHead = CategoryDataSetManager.defaultOperationHead
    }
    val accessToken = CategoryDataSetManager.operationHead
    val response = favoriteService.batchCancelFavorite(accessToken, body)
    if (response.code != "0") {
        HelperProvider.imageHelper.showFailedToast(R.string.cancel_favorite_failed)
        invokeBlockOnMainThread(result, false)
        return
    }

    invokeBlockOnMainThread(result, true)
    // 显示
    HelperProvider.imageHelper.showSuccessToast(R.string.cancel_favorite_success)
    // 逐条通知取消收藏
    for (item in favoriteBatchRequest.list) {
        favoriteEventFlow.emit(
            FavoriteChange(item.id, FavoriteResourceType.fromValue(item.contentType), false)
        )
    }
}
