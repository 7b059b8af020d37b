/*
 * Fetches one favorites page, records its first result's items into history and posts the response
 * to the LiveData matching the load kind.
 */
package com.transsion.fm.me.favorites

import android.text.TextUtils
import config.CategoryConstants

internal suspend fun FavoriteViewModel.loadFavoritePage(isLoadMore: Boolean, tabId: String?) {
    // A fresh load drops the saved cursor so paging restarts from the first page.
    if (!isLoadMore) currentTabId = null
    // Fall back to the lazily computed default while nothing is cached yet
    if (TextUtils.isEmpty(CategoryConstants.requestParam)) {
        CategoryConstants.requestParam = CategoryConstants.defaultRequestParam
    }
    val response = favoriteService.getFavoriteList(CategoryConstants.requestParam, currentTabId, pageSize, tabId).data
    currentTabId = response?.pager?.nextPage
    insertHistory(response?.results?.getOrNull(0)?.items)
    if (isLoadMore) progressLiveData.i(response)
    else favoritesLiveData.i(response)
}
