package com.transsion.base.deps.favorite

import config.CategoryConstants.requestHost
import com.blankj.utilcode.util.GsonUtils
import com.tn.lib.net.bean.BaseDto
import app.utils.AppUtils2
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.RequestBody
import ui.ApiConstants
import ads.util.ServiceLocator

// FavoriteApi's add call under the name its callers use, and its calls with the batch request itself.

/** The favourite service of the add/cancel request functions (the same interface FavoriteManager uses). */
val favoriteService: FavoriteApi by lazy {
    ApiConstants.host
    ServiceLocator.getInstance().create(FavoriteApi::class.java)
}

/** Favourite changes made by the request functions; the same flow as FavoriteManager.changes. */
val favoriteEventFlow: MutableSharedFlow<FavoriteChange> get() = FavoriteManager.changes

suspend fun FavoriteApi.addFavorite(host: String?, body: RequestBody): BaseDto<String> =
    favorite(host, body)

/** Adds every item of the request as a favourite. */
suspend fun FavoriteApi.favoriteBatch(request: FavoriteBatchRequest): BaseDto<String> =
    addFavorite(requestHost(), batchBody(request))

/** Takes every item of the request out of the favourites. */
suspend fun FavoriteApi.cancelFavoriteList(request: FavoriteBatchRequest): BaseDto<String> =
    batchCancelFavorite(requestHost(), batchBody(request))

/** The server's answer code "0" means success. */
fun BaseDto<*>.isSuccess(): Boolean = code == "0"

private fun batchBody(request: FavoriteBatchRequest): RequestBody =
    AppUtils2.jsonRequestBody(GsonUtils.toJson(request)) ?: throw IllegalArgumentException("no request body")
