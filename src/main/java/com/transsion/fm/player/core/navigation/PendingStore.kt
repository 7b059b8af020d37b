package com.transsion.fm.player.core.navigation

/**
 * The kinds of pending navigation kept until their data arrives. [ExternalBoundaryPlayMode]: where
 * an album reached past the edge of an outside list starts (预存模式集合，外部边界播放策略).
 */
class PendingStore {
    enum class ExternalBoundaryPlayMode {
        FIRST_EP,
        LAST_EP,
    }
}
