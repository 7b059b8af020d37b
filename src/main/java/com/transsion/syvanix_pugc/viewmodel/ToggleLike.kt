/*
 * Sends a like request for a UGC video on viewModelScope. The request carries the category id from
 * CategoryConstants, which is resolved and cached on first use when it is still empty.
 */
package com.transsion.syvanix_pugc.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import config.CategoryConstants
import com.transsion.syvanix_pugc.bean.InteractiveRespData
import kotlinx.coroutines.launch

internal fun SyvaNixViewModel.like(ugcVideoId: String, hasLike: Boolean) {
    viewModelScope.launch {
        runCatching {
            // hasLike true sends 1 and false sends 0; a failed request is caught by runCatching
            // and nothing is reported back.
            val resp = ugcVideoApi.likeUgcVideo(
                currentCategoryId(),
                ugcVideoId,
                if (hasLike) 1 else 0
            )
            (resp.data as InteractiveRespData?)?.likes.toString()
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
