/*
 * Sends a favorite toggle for a UGC video on viewModelScope. The request carries the current
 * category id, which is resolved lazily and cached in CategoryConstants when it is still empty.
 */
package com.transsion.syvanix_pugc.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import config.CategoryConstants
import kotlinx.coroutines.launch
import app.ugc.api.toggleFavorite

internal fun SyvaNixViewModel.favorite(ugcVideoId: String, favorite: Boolean) {

    viewModelScope.launch {
        runCatching {
            // favorite true sends action "0" and false sends "1"; any exception is caught by
            // runCatching and dropped, so the caller gets no result.
            ugcVideoApi.toggleFavorite(
                categoryId = currentCategoryId(),
                ugcVideoId = ugcVideoId,
                action = if (favorite) "0" else "1"
            )
        }
    }
}

// Falls back to the lazily resolved id and caches it when none is set yet.
private fun currentCategoryId() =
    if (TextUtils.isEmpty(CategoryConstants.categoryId)) {
        CategoryConstants.lazyCategoryId.value.also { CategoryConstants.categoryId = it }
    } else {
        CategoryConstants.categoryId
    }
