/*
 * Posts null to the progress or favorites LiveData, chosen by load kind, to signal a failed load.
 */
package com.transsion.fm.me.favorites

internal fun FavoriteViewModel.notifyFavoriteLoadFailed(isLoadMore: Boolean) {
    if (isLoadMore) progressLiveData.i(null)
    else favoritesLiveData.i(null)
}
