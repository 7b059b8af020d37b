/*
 * Ends a failed columns load by clearing its loading flag and publishing a failure LoadState that
 * keeps the current hasMore.
 */
package com.transsion.fm.radio.detail.activity

internal fun RadioViewModel.fetchColumnsFailed(error: Throwable, isLoadMore: Boolean) {
    columnsPaging.isLoading = false
    _columnsState.value = LoadState(
        isLoadMore,
        false,
        columnsPaging.hasMore,
        true
    )
}
