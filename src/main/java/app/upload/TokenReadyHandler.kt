/*
 * Receives an upload token and starts uploading one local file with it. The handler for the
 * token's storage type comes from TokenUploadLauncher.storageHandlers, where it is created on
 * first use for the OSS or S3 type and reused for later tokens. saveToken and then upload run on
 * that handler. A null token or an unsupported type is reported through saveTokenWithType on the
 * weakly held callback.
 */
package app.upload

import android.text.TextUtils
import com.transsion.upload.auth.TokenCallback
import com.transsion.upload.bean.TstTokenEntity
import com.transsion.upload.bean.UploadFileType
import com.transsion.upload.bean.UploadTstTokenStorageType
import storage.S3UploadContext
import app.upload2.UploadContext
import app.upload2.UploadFileNamer
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

class TokenReadyHandler(
    @JvmField val localFilePath: String,
    @JvmField val uploadFileType: UploadFileType,
    @JvmField val resumable: Boolean,
    @JvmField val callbackRef: WeakReference<UploadTokenStorage?>
) : TokenCallback {

    override fun onTokenReceived(entity: TstTokenEntity?) {
        // If the callback has already been collected, the token is dropped silently: nothing
        // uploads and nothing is reported.
        val callback = callbackRef.get() ?: return
        if (entity == null) {
            callback.saveTokenWithType(localFilePath, "TstTokenEntity is empty", "", null)
            return
        }

        var uploadContext: UploadFileNamer? = null
        val storageType = entity.storage
        // An empty or unrecognised storage type leaves uploadContext null. Nothing is uploaded and
        // the callback is told of the failure.
        if (!TextUtils.isEmpty(storageType)) {
            val storageHandlers = TokenUploadLauncher.storageHandlers
            // Handlers are created lazily, only for the known storage types
            if (!storageHandlers.containsKey(storageType)) {
                val ossType = UploadTstTokenStorageType.TST_TOKEN_STORAGE_OSS
                // For example, a first OSS token creates an UploadContext and stores it; the next
                // OSS token finds the key and reuses that same handler along with its
                // uploadRecords.
                if (storageType == ossType.type) {
                    storageHandlers[ossType.type] = UploadContext().apply {
                        uploadRecords = LinkedHashMap()
                    }
                } else {
                    val s3Type = UploadTstTokenStorageType.TST_TOKEN_STORAGE_S3
                    if (storageType == s3Type.type) {
                        storageHandlers[s3Type.type] = S3UploadContext().apply {
                            storageKey = ""
                            uploadRecords = LinkedHashMap()
                        }
                    }
                }
            }
            uploadContext = storageHandlers[storageType]
        }

        if (uploadContext == null) {
            callback.saveTokenWithType(localFilePath, "Unsupported storage type", "", null)
            return
        }

        uploadContext.apply {
            saveToken(entity)
            // The weak reference is read again here, so upload receives null if the callback was
            // collected after the check at the top.
            upload(entity, localFilePath, uploadFileType, resumable, callbackRef.get())
        }
    }
}
