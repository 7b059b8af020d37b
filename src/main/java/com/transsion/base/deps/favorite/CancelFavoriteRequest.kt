/*
 * Removes a single favorite through cancelFavorite, following the same steps as the add request.
 * On failure the toast is shown before the callback gets false. On success the callback gets true,
 * a toast shows, and a change with favorited false is emitted for the same id and type.
 */
package com.transsion.base.deps.favorite

import android.text.TextUtils
import category.CategoryDataSetManager
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.deps.R
import app.utils.AppUtils2
import provider.HelperProvider

suspend fun cancelFavoriteRequest(
    id:String,
    favoriteType: FavoriteResourceType,
    result:(isFavorited:Boolean)->Unit
){
    // 取消收藏
    val json = GsonUtils.toJson(FavoriteRequest(id, favoriteType.value))
    // Returns without calling the callback when no body can be built.
    val body = AppUtils2.jsonRequestBody(json) ?: return
    if (TextUtils.isEmpty(CategoryDataSetManager.operationHead)) {
        CategoryDataSetManager.operationHead = CategoryDataSetManager.defaultOperationHead
    }
    val accessToken = CategoryDataSetManager.operationHead
    val response = favoriteService.cancelFavorite(accessToken, body)
    if (response.code != "0") { // 失败
        HelperProvider.imageHelper.showFailedToast(R.string.cancel_favorite_failed)
        invokeBlockOnMainThread(result, false)
        return
    }
    // 成功
    invokeBlockOnMainThread(result, true)
    HelperProvider.imageHelper.showSuccessToast(R.string.cancel_favorite_success)
    favoriteEventFlow.emit(FavoriteChange(id, favoriteType, false))
}
