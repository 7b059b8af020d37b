package com.transsion.syvanix_pugc.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import config.CategoryConstants
import kotlinx.coroutines.launch

internal fun SyvaNixViewModel.follow(userId: String, hasSubscribe: Boolean) {
    viewModelScope.launch {
        // Failures are swallowed by runCatching, and no local state is updated on either outcome.
        runCatching {
            // The negated current state is sent, so an already subscribed user gets false.
            ugcVideoApi.subscribeUser(
                currentCategoryId(),
                userId,
                !hasSubscribe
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
