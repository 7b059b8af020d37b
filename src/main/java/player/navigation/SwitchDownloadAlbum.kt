package player.navigation

import com.transsion.fm.player.core.navigation.NavigationEngine
import com.transsion.subtitle_download.task.TaskHelper

/**
 * 执行下载内容切换。
 */
data class SwitchDownloadAlbum(
    val targetRealPosition: Int,
    val pick: NavigationEngine.DownloadPick,
) : TaskHelper()
