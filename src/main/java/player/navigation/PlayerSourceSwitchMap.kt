package player.navigation

import com.transsion.fm.player.source.PlayerSourceType

/**
 * The branch of SourcePageLoader.parseSourcePages for each source type, indexed by its ordinal:
 * 1 listen now, 2 operate, 3 download, 4 history, 5 favorite, 6 radio related, 7 radio category,
 * 8 radio ranking; 0 (trending, recommend) takes the logging branch.
 */
object PlayerSourceSwitchMap {
    @JvmField
    val switchMap: IntArray = IntArray(PlayerSourceType.values().size).also {
        it[PlayerSourceType.LISTEN_NOW.ordinal] = 1
        it[PlayerSourceType.OPERATE.ordinal] = 2
        it[PlayerSourceType.DOWNLOAD.ordinal] = 3
        it[PlayerSourceType.HISTORY.ordinal] = 4
        it[PlayerSourceType.FAVORITE.ordinal] = 5
        it[PlayerSourceType.RADIO_RELATED.ordinal] = 6
        it[PlayerSourceType.RADIO_CATEGORY.ordinal] = 7
        it[PlayerSourceType.RADIO_RANKING.ordinal] = 8
    }
}
