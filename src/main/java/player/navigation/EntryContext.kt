/*
 * Immutable bundle of what a player entry was opened with, plus one rule deciding whether that
 * entry counts as a playlist source.
 */
package player.navigation

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.RadioScheduleInfo
import com.transsion.fm.player.source.PlayerSourceType

data class EntryContext internal constructor(
    val playerSubject: PlayerSubject?,
    val soundId: String?,
    val albumId: String?,
    val detailEntryAlbumId: String?,
    val sourceType: PlayerSourceType,
    val openFrom: String,
    val isFromDetail: Boolean,
    val isDetailLoopMode: Boolean,
    val isFromDownload: Boolean,
    val ops: String?,
    val operateSectionTitle: String,
    val radioScheduleInfo: RadioScheduleInfo?,
    val uploaderId: String?,
    val uploaderType: String,
    val playerDataSourceType: String,
) {
    /**
     * An explicit list-type data source wins: the four list values give true and any other value
     * except "type_default" gives false. Only "type_default" falls back to the source type. For
     * example, "type_default" with HISTORY gives true, while "type_single" with HISTORY gives
     * false.
     */
    fun isPlaylistSource(): Boolean {
        val dataSource = playerDataSourceType
        return when (dataSource) {
            "type_default" -> null
            "type_list", "type_list_filterRadio", "type_list_recommend", "type_list_filterRadio_recommend" -> true
            else -> false
        } ?: (sourceType == PlayerSourceType.OPERATE || sourceType == PlayerSourceType.LISTEN_NOW ||
                sourceType == PlayerSourceType.FAVORITE || sourceType == PlayerSourceType.HISTORY)
    }
}
