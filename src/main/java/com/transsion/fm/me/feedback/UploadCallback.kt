/*
 * Receives the upload result for one feedback photo and reports it back to FeedbackActivity. On
 * success, the thumbnail, the photo and the returned url go to the activity's uploadSuccess. On
 * failure, the messages are logged and a generic failure toast is shown. Both paths clear the
 * loading state, and progress reports are ignored.
 */
package com.transsion.fm.me.feedback

import androidx.lifecycle.lifecycleScope
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.baseui.resource.R
import com.transsion.upload.bean.UploadTstTokenStorageType
import kotlinx.coroutines.launch
import app.support.AppLogUtils
import app.registry.Registry
import app.upload.UploadTokenStorage

class UploadCallback(
    private val activity: FeedbackActivity,
    private val photo: PhotoEntity,
    private val thumbnail: PhotoEntity
) : UploadTokenStorage {
    override fun saveToken(localFilePath: String, url: String, bucket: String) {
        // uploadSuccess runs in the activity's lifecycle scope, so it is cancelled if the activity
        // is destroyed; cleanupLoading below runs at once rather than waiting for it.
        activity.lifecycleScope.launch {
            activity.uploadSuccess(thumbnail, photo, url)
        }
        activity.cleanupLoading()
    }

    override fun saveTokenWithType(
        uploadKey: String?,
        clientMessage: String?,
        serviceMessage: String?,
        storageType: UploadTstTokenStorageType?
    ) {
        // All three messages go into one log line, while the user only sees the generic failure
        // text.
        AppLogUtils.logFatal("uploadKey: $uploadKey; clientMessage:$clientMessage; serviceMessage: $serviceMessage", false)
        Registry.store.showFailedToast(R.string.common_uploading_failed)
        activity.cleanupLoading()
    }

    /**
     * Progress (current of total) is not shown, so the loading state stays unchanged until success
     * or failure.
     */
    override fun saveTokenExpiry(current: Long, total: Long, localFilePath: String) {

    }
}
