/*
 * Loads an uploader's profile and publishes dto.data to profileInfoState. A null or blank userId
 * falls back to the id already in uploaderIdState. The chosen id is written back there, so the
 * album and sound list loaders query the same uploader.
 */
package com.transsion.fm.ugc.publish.profile

import android.text.TextUtils
import constants.CategoryConstants
import app.support.AppLogUtils

internal suspend fun ProfileViewModel.runGetProfileInfo(
    userId: String?
) {
    // For example, a userId of "  " or null keeps the current uploaderIdState value.
    val targetId = userId?.takeIf { it.isNotBlank() } ?: uploaderIdState.value
    uploaderIdState.value = targetId
    // Fall back to the default server id when none is set yet
    if (TextUtils.isEmpty(CategoryConstants.serverId)) {
        CategoryConstants.serverId = CategoryConstants.defaultServerId.value
    }
    val dto = albumRepository.getUserProfile(
        targetId,
        CategoryConstants.serverId
    )
    val info = dto.data
    profileInfoState.value = info
    AppLogUtils.logError("UGCProfileViewModel", "getProfileInfo success, targetId=$targetId", false)
}
