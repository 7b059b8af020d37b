package player.navigation

import com.transsion.fm.player.core.navigation.NavigationEngine
import com.transsion.subtitle_download.task.TaskHelper

/**
 * 请求分集列表。
 */
data class RequestAlbumList(
    val direction: NavigationEngine.Direction,
    val albumId: String,
    val loadMore: Boolean,
) : TaskHelper()
