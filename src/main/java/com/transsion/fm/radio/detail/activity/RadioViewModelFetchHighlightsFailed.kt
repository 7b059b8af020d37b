/*
 * Ends a failed highlights load by clearing its loading flag and publishing a failure LoadState
 * with the current hasMore.
 */
package com.transsion.fm.radio.detail.activity

internal fun RadioViewModel.fetchHighlightsFailed(error: Throwable, isLoadMore: Boolean) {
    highlightsPaging.isLoading = false
    _highlightsState.value = LoadState(
        isLoadMore,
        false,
        highlightsPaging.hasMore,
        true
    )
}
