package player.navigation

import com.transsion.fm.player.core.navigation.PendingStore

/**
 * 执行外部分集边界事件。
 */
data class ExternalBoundary(
    val albumId: String,
    val playMode: PendingStore.ExternalBoundaryPlayMode,
    val epFrom: Int,
    val epTo: Int,
) : NavigationEvent()
