/*
 * Ends a failed related-content load by clearing its loading flag and publishing a failure state
 * that carries isOverviewType through.
 */
package com.transsion.fm.radio.detail.activity

internal fun RadioViewModel.fetchRelatedFailed(isLoadMore: Boolean, isOverviewType: Boolean) {
    relatedPaging.isLoading = false
    _relatedState.value = LoadState(
        isLoadMore,
        false,
        relatedPaging.hasMore,
        isOverviewType
    )
}
