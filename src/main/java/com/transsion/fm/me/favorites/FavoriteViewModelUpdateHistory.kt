/*
 * Writes items to history on the caller's context, then runs afterInsert on the main dispatcher
 * once insertion returns.
 */
package com.transsion.fm.me.favorites

import com.transsion.fm.me.favorites.data.FavoriteItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FavoriteViewModel.updateHistory(items: List<FavoriteItem>, afterInsert: () -> Unit) {
    insertHistory(items)
    withContext(Dispatchers.Main) {
        afterInsert()
    }
}
