/*
 * Immutable listen-now screen state: items and current index, per-item statuses keyed by string,
 * playing and pending ids, and last-load bookkeeping.
 */
package com.transsion.fm.home.listennow

import com.transsion.fm.home.operate.data.OperateItem

data class ListenNowUiState(
    val items: List<OperateItem> = emptyList(),
    val currentIndex: Int = 0,
    @JvmField val statuses: Map<String, ItemStatus> = emptyMap(),
    val playingId: String? = null,
    val pendingPlayingId: String? = null,
    val isFirstLoad: Boolean = true,
    val lastItemCount: Int = 0,
    val lastDataHash: Int = 0
)
