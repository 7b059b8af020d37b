package com.transsion.fm.me.favorites

import com.transsion.fm.me.favorites.data.FavoriteItem
import com.transsion.fm.me.favorites.tab.FavoriteRefreshCallback

/** The tab's name for updateHistory: the shown items get their history again, then the list redraws. */
fun FavoriteViewModel.refreshHistory(items: List<FavoriteItem>?, callback: FavoriteRefreshCallback?) =
    updateHistory(items?.let { ArrayList(it) }, callback)
