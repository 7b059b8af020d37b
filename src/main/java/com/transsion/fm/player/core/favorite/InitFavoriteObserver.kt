/*
 * Forwards each change emitted by FavoriteManager.changes to the syncer's onFavoriteChange while
 * its lifecycle owner is at least STARTED, and returns the launching Job so the caller can cancel
 * the whole observation.
 */
package com.transsion.fm.player.core.favorite

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.transsion.base.deps.favorite.FavoriteManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 初始化收藏变更监听
 *
 * 在 STARTED 生命周期内监听收藏状态变更事件
 */
internal fun AudioPlayerFavoriteSyncer.initFavoriteObserver(): Job {
    return lifecycleOwner.lifecycleScope.launch {
        // The collection is cancelled whenever the owner drops below STARTED and started again on
        // each return.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            FavoriteManager.changes.collect { change ->
                onFavoriteChange(change)
            }
        }
    }
}
