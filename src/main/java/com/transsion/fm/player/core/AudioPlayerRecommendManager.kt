package com.transsion.fm.player.core

/**
 * The player's recommendation states and directions. The loading itself is [RecommendLoader]
 * (its log tag is this class's name); the pager footer shows [RecommendState], and a switch to a
 * recommended item is asked for towards a [NavigationDirection].
 */
class AudioPlayerRecommendManager {

    /** Loading state of the recommended content. */
    enum class RecommendState {
        NORMAL,
        LOADING,
        LOAD_FAILED,
        NO_MORE,
    }

    /** Which neighbour a recommended item is loaded for. */
    enum class NavigationDirection {
        PREV,
        NEXT,
    }
}
