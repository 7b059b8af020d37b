/*
 * Collects FavoriteManager changes into this holder only while owner is at least STARTED,
 * restarting collection whenever it returns there.
 */
package com.transsion.fm.home.subpage.online

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.transsion.base.deps.favorite.FavoriteManager

suspend fun MyViewHolder.registerFav() {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        FavoriteManager.changes.collect(FavoriteStateCollector(this@registerFav))
    }
}
