package player.navigation

import com.transsion.fm.player.core.navigation.NavigationEngine
import com.transsion.subtitle_download.task.TaskHelper

/**
 * 执行外部切换。
 */
data class SwitchExternal(
    val direction: NavigationEngine.Direction,
) : TaskHelper()
