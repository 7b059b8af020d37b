/*
 * Waits 450 ms, then shows the album-loading toast only if the cache holds an operate album with a
 * non-empty id, at most once per 1.5 seconds.
 */
package com.transsion.fm.player

import android.os.SystemClock
import kotlinx.coroutines.delay
import player.navigation.OperateAlbum
import toast.ToastUtils
import toast.ToastHolder as ToastProvider

/**
 * 操作专辑未就绪时的提示节流：延迟后若专辑仍未就绪则提示，1.5 秒内只提示一次。
 */
suspend fun AudioPlayerSourceController.scheduleOperateNotReadyToast() {
    delay(450L)

    val operateAlbum = albumCache.items["operate_album"] as? OperateAlbum ?: return
    if (operateAlbum.albumId.isEmpty()) return

    val now = SystemClock.uptimeMillis()
    // savedPosition holds the last toast time; at 1000 then 2000 ms the gap is 1000, so the second
    // is skipped.
    if (now - savedPosition < 1500L) return
    savedPosition = now

    if (ToastProvider.instance == null) {
        ToastProvider.instance = (ToastUtils.lazyPool as Lazy<*>).value as ToastUtils?
    }
    if (ToastProvider.instance != null) {
        ToastUtils.showToast("", R.string.player_album_loading_wait, 0, 0, 0, 0)
    }
}
