/*
 * Request body that wraps several favorite items for one batch call.
 */
package com.transsion.base.deps.favorite

import androidx.annotation.Keep

@Keep
data class FavoriteBatchRequest(val list: List<FavoriteRequest>)
