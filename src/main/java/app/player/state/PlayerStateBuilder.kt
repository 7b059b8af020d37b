/*
 * Collects player fields through mutable properties, then toPlaybackState turns them into an
 * immutable PlayerUiState. It derives display text, navigation flags, play state and download
 * details from the current subject and the subject list. Set the properties before the call,
 * because each call reads their values at that moment.
 */
package app.player.state

import app.player.ui.PlayerUiState
import collection.CollectionUtils2
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.player.api.PlayState

class PlayerStateBuilder {
	var playerSubject: PlayerSubject? = null
	var positionMs: Long = 0
	var durationMs: Long = 0
	var isForced: Boolean = false
	var hasPreviousOverride: Boolean? = null
	var hasNextOverride: Boolean? = null
	var subjects: List<PlayerSubject> = ArrayList()
	var extraId: String = ""
	var source: String = ""
	var playStateCode: Int = -1


	fun toPlaybackState(): PlayerUiState {
		val subject = playerSubject
		val id = subject?.subjectId.orEmpty()
		val albumId = subject?.belongToAlbum?.albumId
		val subjectTitle = subject?.title
		// The subtitle prefers the album title and falls back to the author's nickname.
		val titleToUse = subject?.belongToAlbum?.title ?: subject?.author?.nickname
		val cover = subject?.cover?.url
		val subjectTitleToUse = subject?.subjectType

		// Position of the current subject in the playlist, -1 when it has no id or is not listed
		val currentId = subject?.subjectId
		// Example: with subjects A, B, C and current B, idx is 1, so hasPrev is true when there is
		// no override or forcing. A null id or no match gives -1 and hasPrev false.
		val idx = if (currentId != null) subjects.indexOfFirst { it.subjectId == currentId } else -1
		val hasPrev = hasPreviousOverride ?: if (isForced) true else idx > 0
		// An explicit override wins, then isForced makes the flag true. Otherwise idx must be at
		// least 0 and below what CollectionUtils2.lastIndex returns for subjects.
		val hasNext = hasNextOverride ?: if (isForced) true else idx in 0..<CollectionUtils2.lastIndex(subjects)

		// Map the numeric state code to a PlayState.
		val playState = when (playStateCode) { 1 -> PlayState.PLAYING; 2 -> PlayState.BUFFERING; 3 -> PlayState.PAUSED; 4 -> PlayState.PAUSED; else -> PlayState.IDLE }

		// is favorite
		val isFavorite = subject?.favInfo?.hasFavorite == true
		// download status
		val downloadStatus = subject?.downloadStatus ?: DownloadState.INIT
		// download taskId
		val taskId = subject?.taskId

		// Codes 3 and 4 both map to PAUSED, and the default -1 maps to IDLE. A null subject yields
		// an empty mediaId and INIT download state.
		return PlayerUiState(
			mediaId = id,
			albumId = albumId,
			title = subjectTitle,
			subtitle = titleToUse,
			coverUrl = cover,
			subjectType = subjectTitleToUse,
			ops = this.source,
			playState = playState,
			positionMs = positionMs,
			durationMs = durationMs,
			hasNext = hasNext,
			hasPrev = hasPrev,
			isFavorite = isFavorite,
			downloadState = downloadStatus,
			downloadTaskId = taskId,
			businessFrom = extraId,
			playerSubject = playerSubject,
			subjectList = subjects
		)
	}
}
