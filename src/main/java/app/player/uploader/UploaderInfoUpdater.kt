/*
 * Works out who uploaded the playing audio and which UploaderType it is, and passes the result on.
 * resolveUploader picks the id from the entry context first and the PlayerSubject second.
 * withUploader stamps the result onto a copied media item. applyUploader stores it in AppHelper
 * and the page view. updateOps does the same for ops and then calls applyUploader.
 */
package app.player.uploader

import app.audio.AudioMediaItem
import app.support.AppLogUtils
import app.util2.AppHelper
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.api.UploaderType
import com.transsion.fm.player.core.PlayerSubjectController
import config.ConfigService
import player.navigation.EntryContext

class UploaderInfoUpdater(
	val userProvider: ConfigService?,
	val uiCoordinator: PlayerSubjectController
) {

	fun withUploader(
		item: AudioMediaItem,
		subject: PlayerSubject?,
		entry: EntryContext?
	): AudioMediaItem {
		val (uploaderId, uploaderType) = resolveUploader(subject, entry)
		return item.copy(
			uploaderId = uploaderId,
			uploaderType = uploaderType
		)
	}

	fun applyUploader(subject: PlayerSubject?, entry: EntryContext?) {
		val (uploaderId, uploaderType) = resolveUploader(subject, entry)
		// A missing uploader id is stored as an empty string, while the page view still receives
		// the null.
		AppHelper.uploaderId = uploaderId ?: ""
		AppHelper.uploaderType = uploaderType
		uiCoordinator.pageViewManager?.updateUploaderInfo(uploaderId, uploaderType)
	}

	fun resolveUploader(
		subject: PlayerSubject?,
		entry: EntryContext?
	): Pair<String?, String> {
		// 优先使用 startup/entry 传入的值
		val startupUploaderId = entry?.uploaderId
		// The entry's type defaults to OTHERS when the entry or its type is null.
		val startupUploaderType = entry?.uploaderType ?: UploaderType.OTHERS.value

		// A blank entry id is ignored, and the subject's uploader is checked next.
		if (!startupUploaderId.isNullOrBlank()) {
			return startupUploaderId to startupUploaderType
		}

		// 补偿：通过 PlayerSubject 解析上传者
		val subjectUploaderId = subject?.uploader?.uploaderId
		if (!subjectUploaderId.isNullOrBlank()) {
			val currentUserId = userProvider?.getUserInfo()?.userId

			// Both ids are trimmed before comparing, so " u1 " matches the signed-in user "u1" and
			// gives ME. With no signed-in user, the result is always OTHERS.
			val derivedType = if (
				!currentUserId.isNullOrBlank()
				&& subjectUploaderId.trim() == currentUserId.trim()
			) {
				UploaderType.ME.value
			} else {
				UploaderType.OTHERS.value
			}

			return subjectUploaderId to derivedType
		}

		// 最终 fallback
		return null to UploaderType.OTHERS.value
	}

	fun updateOps(
		ops: String,
		subject: PlayerSubject?,
		entry: EntryContext?
	) {
		// An empty ops value falls back to the subject's ops, then to an empty string.
		val resolvedOps = ops.ifEmpty {
			subject?.ops ?: ""
		}
		AppHelper.ops = resolvedOps
		uiCoordinator.pageViewManager?.updateOps(resolvedOps)

		applyUploader(subject, entry)

		AppLogUtils.log(
			"AudioPlayerActivity",
			"updateOPS ops : $resolvedOps",
			false
		)
	}
}
