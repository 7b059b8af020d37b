/*
 * Starts an upload by registering a token handler for one file, and holds the per-storage-type
 * upload handlers shared by all requests.
 */
package app.upload

import com.transsion.fm.me.feedback.FeedbackLogUploader
import com.transsion.upload.auth.TokenAuth
import com.transsion.upload.bean.UploadFileType
import app.upload2.UploadFileNamer
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

object TokenUploadLauncher {
    // Upload handlers keyed by token storage type
    @JvmField
    val storageHandlers: LinkedHashMap<String, UploadFileNamer> = LinkedHashMap()

    @JvmField
    var listener: FeedbackLogUploader? = null

    /**
     * The callback is held only weakly, so a pending token request does not keep it alive.
     */
    @JvmStatic
    fun enqueueTokenRequest(localFilePath: String, uploadFileType: UploadFileType, resumable: Boolean, callback: UploadTokenStorage?) {
        TokenAuth.register(TokenReadyHandler(localFilePath, uploadFileType, resumable, WeakReference(callback)))
    }
}
