package app.upload2

import app.support.AppLogUtils
import app.ui.helper.VobSubDecoder
import app.upload.UploadTokenStorage
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.Utils
import com.transsion.upload.bean.TstTokenEntity
import com.transsion.upload.bean.UploadFileType
import com.transsion.upload.bean.UploadTstTokenStorageType

/**
 * Uploads files to object storage of the "oss" kind with the temporary credential the server hands
 * out. The upload's end goes to the listener through [VobSubDecoder]'s OSS callback (saveToken on
 * success, saveTokenWithType on failure); progress goes to saveTokenExpiry.
 */
class UploadContext : UploadFileNamer() {
    /** The running upload of each local file, by its path. */
    var uploadRecords: LinkedHashMap<String, OSSAsyncTask<PutObjectResult>> = LinkedHashMap()

    private var token: TstTokenEntity? = null
    private var client: OSSClient? = null

    fun logTag(): String = "OssUpload"

    /** Builds the client for the saved credential (nothing without one). */
    override fun prepare() {
        val info = token ?: return
        client = OSSClient(
            Utils.getApp(),
            info.endpoint.orEmpty(),
            OSSStsTokenCredentialProvider(
                info.accessKeyId.orEmpty(),
                info.accessKeySecret.orEmpty(),
                info.securityToken.orEmpty()
            )
        )
    }

    override fun saveToken(info: TstTokenEntity) {
        token = info
        client = null
    }

    override fun getStorageType(): UploadTstTokenStorageType =
        UploadTstTokenStorageType.TST_TOKEN_STORAGE_OSS

    /** Puts the file under a new object name in the credential's bucket (resumable is not used). */
    @Suppress("UNCHECKED_CAST")
    override fun upload(
        info: TstTokenEntity,
        filePath: String,
        uploadType: UploadFileType,
        makeMockData: Boolean,
        listener: UploadTokenStorage?
    ) {
        if (token !== info) saveToken(info)
        if (client == null) prepare()
        val ossClient = client ?: return
        val objectName = buildObjectName(uploadType, filePath)
        AppLogUtils.logError(logTag(), "upload $filePath as $objectName", false)
        val request = PutObjectRequest(info.bucket, objectName, filePath)
        request.setProgressCallback { _, current, total -> listener?.saveTokenExpiry(current, total, filePath) }
        // The callback reads the request back as a PutObjectRequest, so its wider type is safe.
        val callback = VobSubDecoder(this, objectName, listener, filePath)
            as OSSCompletedCallback<PutObjectRequest, PutObjectResult>
        uploadRecords[filePath] = ossClient.asyncPutObject(request, callback)
    }
}
