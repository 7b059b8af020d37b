/*
 * Sends favorite and unfavorite requests to a service created through ServiceLocator and announces
 * each success on a shared flow. favorite and cancelFavorite wrap one id and type in a single-item
 * batch, while cancelFavoriteList sends a batch the caller built. Inside each launched block,
 * changes is emitted to only when the reply reports success, and the emit comes before the
 * caller's callback is invoked.
 */
package com.transsion.base.deps.favorite

import androidx.lifecycle.LifecycleCoroutineScope
import com.transsion.base.launchWithCatch as launchSafely
import com.transsion.fm.me.favorites.tab.DeleteResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import ads.util.ServiceLocator
import ui.ApiConstants

object FavoriteManager {

    /**
     * Built once, when this object is first initialized, so every call shares one service
     * instance.
     */
    private val favoriteService = run {
        // ApiConstants is touched before the service is created
        ApiConstants.host
        ServiceLocator.getInstance().create(FavoriteApi::class.java)
    }
    /**
     * A replay of 1 hands a new collector the latest change at once; older changes are not kept.
     */
    val changes = MutableSharedFlow<FavoriteChange>(replay = 1)

    /**
     * Switches to the main dispatcher so the nullable callback runs on the main thread; a null
     * callback does nothing.
     */
    private suspend fun workOnMainThread(
        callback: ((Boolean) -> Unit)?, isSuccess: Boolean
    ) {
        withContext(Dispatchers.Main) {
            callback?.invoke(isSuccess)
        }
    }

    fun cancelFavorite(
        scope: CoroutineScope,
        id: String,
        favoriteType: FavoriteResourceType,
        callback: ((Boolean) -> Unit)?,
    ) {
        scope.launchSafely({
            val result =
                favoriteService.cancelFavoriteList(FavoriteBatchRequest(arrayListOf(FavoriteRequest(id, favoriteType.value))))
                // Only a successful reply emits isFavorite = false; a failed one just reports
                // false below.
                if (result.isSuccess()) {
                    changes.emit(
                        FavoriteChange(
                            id = id,
                            type = favoriteType,
                            isFavorite = false
                        )
                    )
                }
                workOnMainThread(callback, isSuccess = result.isSuccess())
        }) {
            // The trailing lambda reports false directly, without switching to the main
            // dispatcher.
            callback?.invoke(false)
        }
    }

    //取消收藏列表
    fun cancelFavoriteList(
        coroutineScope: LifecycleCoroutineScope,
        request: FavoriteBatchRequest,
        callback: DeleteResultCallback
    ) {
        coroutineScope.launchSafely({
            val result = favoriteService.cancelFavoriteList(request)
            if (result.isSuccess()) {
                // Emits one change per item once the server removed them.
                request.list.forEach {
                    changes.emit(
                        FavoriteChange(
                            id = it.id,
                            type = FavoriteTypeLookup.findByValue(it.contentType),
                            isFavorite = false
                        )
                    )
                }
                // Unlike the single-item methods, this callback is called in the launched
                // coroutine's own context, without workOnMainThread.
                callback(true)
            } else {
                callback(false)
            }
        }) {
            callback(false)
        }
    }

    fun favorite(
        scope: CoroutineScope,
        id: String,
        favoriteType: FavoriteResourceType,
        callback: ((Boolean) -> Unit)?,
    ) {
        scope.launchSafely({
            val result = favoriteService.favoriteBatch(FavoriteBatchRequest(arrayListOf(FavoriteRequest(id, favoriteType.value))))
            if (result.isSuccess()) {
                // Mirrors cancelFavorite but emits isFavorite = true.
                changes.emit(
                    FavoriteChange(
                        id = id,
                        type = favoriteType,
                        isFavorite = true
                    )
                )
            }
            workOnMainThread(callback, isSuccess = result.isSuccess())
        }) {
            callback?.invoke(false)
        }
    }

}
