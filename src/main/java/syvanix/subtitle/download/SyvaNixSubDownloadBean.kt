/*
 * Holds one subtitle download entry: ids, show and episode names, season, episode number and ops.
 */
package syvanix.subtitle.download

data class SyvaNixSubDownloadBean(
    // 单集id
    val subjectId: String?,
    val subtitleResId: String,
    // 剧名
    val subjectName: String?,
    // 集名
    val titleName: String?,
    // 短剧id
    val shorTvId: String?,
    // 当前集
    val ep: Int,
    // 当前季
    val se: Int ,
    val ops: String?
)
