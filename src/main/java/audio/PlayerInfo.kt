package audio

import com.transsion.fm.album.detail.constrant.DetailConstants

/** Which sound of the album the player is on and its play state, as the album rows show it. */
data class PlayerInfo(
    val subjectId: String?,
    val state: DetailConstants.PlayState,
)
