package unnamed

import com.transsion.bean.LiveStreamInfo

/**
 * A home module shown as a horizontal pager of items: the module (distributeId, moduleCode,
 * displayType), its title and its items (replaced when the module is refreshed).
 */
data class ScrollPagerData(
    val distributeId: Long,
    val displayName: String?,
    var infos: List<LiveStreamInfo>?,
    val moduleCode: Long,
    val displayType: Int
)
