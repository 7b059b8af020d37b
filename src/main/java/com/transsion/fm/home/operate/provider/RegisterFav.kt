/*
 * Runs refreshFavRadio on each FavoriteManager change; collection is cancelled when owner stops
 * and restarted when it starts again.
 */
package com.transsion.fm.home.operate.provider

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.transsion.base.deps.favorite.FavoriteManager

internal suspend fun MyViewHolder.registerFav() {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        FavoriteManager.changes.collect {
            refreshFavRadio()
        }
    }
}
