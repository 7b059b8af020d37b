package app.player.ui

import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.player.api.NetworkConstraint
import com.transsion.base.player.api.PlayState

/**
 * 播放器UI状态
 */
data class PlayerUiState(
    val mediaId: String,
    val albumId: String?,
    val title: String?,
    val subtitle: String? = null,
    val coverUrl: String?,
    val subjectType: Int?,
    val ops: String?,
    val uploaderId: String? = null,
    val uploaderType: String? = null,

    val playState: PlayState = PlayState.IDLE,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val bufferMs: Long = 0L,
    val hasNext: Boolean = false,
    val hasPrev: Boolean = false,

    val isFavorite: Boolean = false,
    val favoriteLoading: Boolean = false,

    val downloadState: DownloadState = DownloadState.INIT,
    val downloadProgress: Int? = null,
    val downloadTaskId: String? = null,

    val errorTip: String? = null,
    val networkConstraint: NetworkConstraint? = null,
    val sessionId: String? = null,
    val businessFrom: String? = null,
    val playerSubject: PlayerSubject?,
    val subjectList: List<PlayerSubject>? = null,
)
