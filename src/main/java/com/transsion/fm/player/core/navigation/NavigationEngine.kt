package com.transsion.fm.player.core.navigation

/**
 * The player navigation's choices: which way a search goes ([Direction]) and which downloaded
 * item is picked at an edge ([DownloadPick]). The engine itself is `navigationengine.NavigationEngine`.
 */
class NavigationEngine {
    /** 检索方向集合。 */
    enum class Direction {
        NEXT,
        PREV,
    }

    /** 下载项选取位置集合。 */
    enum class DownloadPick {
        FIRST,
        LAST,
    }
}
