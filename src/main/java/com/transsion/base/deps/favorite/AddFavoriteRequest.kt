/*
 * Adds one item to favorites and reports the outcome through the callback and a toast. Only
 * response code "0" counts as success, and only then is a change with favorited set to true
 * emitted on the shared event flow.
 */
package com.transsion.base.deps.favorite

import android.text.TextUtils
import category.CategoryDataSetManager
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.deps.R
import app.utils.AppUtils2
import provider.HelperProvider

// 收藏
suspend fun addFavoriteRequest(
    id:String,
    favoriteType: FavoriteResourceType,
    result:(isFavorited:Boolean)->Unit
){
    val json = GsonUtils.toJson(FavoriteRequest(id, favoriteType.value))
    // A null body ends the call here without invoking the callback.
    val body = AppUtils2.jsonRequestBody(json) ?: return
    // An empty head is replaced by the default and stored, so later requests reuse it.
    if (TextUtils.isEmpty(CategoryDataSetManager.operationHead)) {
        CategoryDataSetManager.operationHead = CategoryDataSetManager.defaultOperationHead
    }
    val accessToken = CategoryDataSetManager.operationHead
    val response = favoriteService.addFavorite(accessToken, body)
    if (response.code != "0") {
        // 失败
        invokeBlockOnMainThread(result, false)
        HelperProvider.imageHelper.showFailedToast(R.string.favorite_failed)
        return
    }
    invokeBlockOnMainThread(result, true)
    // 你收藏成功，显示Toast
    HelperProvider.imageHelper.showSuccessToast(R.string.favorite_success)
    // 更新
    favoriteEventFlow.emit(FavoriteChange(id, favoriteType, true))
}
