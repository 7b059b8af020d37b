/*
 * Stores the upload outcome for the album editor screen by acting as its upload token storage.
 * When an upload succeeds, saveToken reads the title, description, category and content type from
 * the activity's views and launches an album-creation request in the view model's scope. The
 * uploaded file's bucket becomes the file key and its URL becomes the request token. When an
 * upload fails, saveTokenWithType logs the details, shows an upload-failed status and hides the
 * loading indicator. Expiry notices are ignored.
 */
package com.transsion.fm.ugc.publish.album

import app.analytics4.AnalyticsReporter
import androidx.lifecycle.viewModelScope
import com.transsion.base.BaseViewModelExt
import com.transsion.baseui.resource.R
import com.transsion.upload.bean.UploadTstTokenStorageType
import app.support.AppLogUtils
import app.upload.UploadTokenStorage
import app.utils.AppUtils

class AlbumUploadCallback(val activity: AlbumEditorActivity) : UploadTokenStorage {
    override fun saveToken(
        localFilePath: String,
        url: String,
        bucket: String
    ) {
        val category = activity.binding.tvCategory.text.toString()
        val contentTypeString = activity.binding.tvContentType.text.toString().let {
            // The "Select" placeholder means no content type was chosen, so null is sent instead
            // of that label.
            if (it == "Select") null else it
        }
        // A chosen type is wrapped in a one-element list, and no choice stays null.
        val contentType = if (contentTypeString != null)
            listOf(contentTypeString) else null


        activity.viewModel.value.apply {
            BaseViewModelExt.launchSafely(
                viewModelScope,
                createAlbumRequest(
                    title = activity.binding.titleInput.text.toString(),
                    content = activity.binding.describeInput.text.toString(),
                    fileKey = bucket,
                    requestToken = url,
                    category = category,
                    contentType = contentType,
                    viewModel = this
                ),
                createAlbumOnError(this)
            )
        }
        // The submit click is reported right after the launch call returns.
        AnalyticsReporter.reportClick("/me/album_create", hashMapOf("module_name" to "submit"))
    }

    override fun saveTokenWithType(
        uploadKey: String?,
        clientMessage: String?,
        serviceMessage: String?,
        type: UploadTstTokenStorageType?
    ) {
        AppLogUtils.logFatal("uploadKey: $uploadKey; clientMessage:$clientMessage; " +
                "serviceMessage: $serviceMessage", false)
        // The user sees a generic failure message, while the detailed messages go only to the log.
        AppUtils.reportStatus(R.string.common_uploading_failed)
        activity.hideLoading()
    }

    /**
     * Expiry times are not used, so this body is empty.
     */
    override fun saveTokenExpiry(
        expiryTime: Long,
        expiryTimeCopy: Long,
        localFilePath: String
    ) {
    }
}
