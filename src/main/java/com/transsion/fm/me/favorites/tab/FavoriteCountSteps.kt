package com.transsion.fm.me.favorites.tab

/*
 * The steps the favourites tab callbacks run in the view's lifecycle scope once the list has
 * changed: the tab's item count flow gets the adapter's current size, as the page's title and
 * delete button read it.
 */

/** After rows were deleted. */
internal suspend fun startDelete12(fragment: FavoriteTabFragment) {
    fragment.itemCountFlow.emit(fragment.adapter?.data?.size ?: 0)
}

/** After a page of favourites was shown; the adapter already holds dataList. */
internal suspend fun setupListener34(fragment: FavoriteTabFragment, @Suppress("UNUSED_PARAMETER") dataList: List<*>?) {
    fragment.itemCountFlow.emit(fragment.adapter?.data?.size ?: 0)
}
