/*
 * Sends one local file to an S3-compatible object store as a single signed PUT, using the
 * temporary credential that the upload flow passes in. upload builds a path-style URL from the
 * credential's endpoint (or the regional default host) and its bucket. sign then adds Signature
 * Version 4 headers, built with the sha256, hmac and hex helpers. Each queued call is kept in
 * uploadRecords under its file path, guarded by the instance lock because the callbacks run on
 * OkHttp's threads, and is removed on either outcome before the listener is told.
 */
package storage

import app.support.AppLogUtils
import app.upload.UploadTokenStorage
import app.upload2.UploadFileNamer
import com.transsion.upload.bean.TstTokenEntity
import com.transsion.upload.bean.UploadFileType
import com.transsion.upload.bean.UploadTstTokenStorageType
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Uploads files to object storage of the "s3" kind with the temporary credential the server hands
 * out: one PUT of the file under a new object name, path-style ("endpoint/bucket/object"), signed
 * with AWS Signature Version 4 (payload unsigned). The end goes to the listener as for the OSS
 * uploads: saveToken on success, saveTokenWithType on failure.
 */
class S3UploadContext : UploadFileNamer() {
    /** The object name of the last upload. */
    var storageKey: String = ""

    /** The running upload of each local file, by its path. */
    var uploadRecords: LinkedHashMap<String, Call> = LinkedHashMap()

    private var token: TstTokenEntity? = null
    private var client: OkHttpClient? = null

    override fun prepare() {
        if (client == null) client = OkHttpClient()
    }

    override fun saveToken(info: TstTokenEntity) {
        token = info
    }

    override fun getStorageType(): UploadTstTokenStorageType = UploadTstTokenStorageType.TST_TOKEN_STORAGE_S3

    /** Puts the file under a new object name in the credential's bucket (resumable is not used). */
    override fun upload(info: TstTokenEntity, filePath: String, uploadType: UploadFileType, makeMockData: Boolean, listener: UploadTokenStorage?) {
        saveToken(info)
        prepare()
        // When the namer returns null, the upload ends silently: no request is sent and the
        // listener is never called.
        val objectName = buildObjectName(uploadType, filePath) ?: return
        storageKey = objectName
        // The same region feeds both the default host and the signing scope, so the two always
        // agree; a credential with no region uses us-east-1.
        val region = info.region ?: "us-east-1"
        val base = (info.endpoint?.takeIf { it.isNotEmpty() } ?: "https://s3.$region.amazonaws.com").trimEnd('/')
        // Each segment is encoded on its own so that the slashes of the object name stay
        // separators: bucket "bkt" and object "a/b c.jpg" give "/bkt/a/b%20c.jpg". This one string
        // goes into both the URL and the canonical request.
        val path = "/" + (listOf(info.bucket.orEmpty()) + objectName.split('/')).joinToString("/") { encode(it) }
        val url = base + path
        val request = sign(Request.Builder().url(url).put(File(filePath).asRequestBody("application/octet-stream".toMediaTypeOrNull())), url, path, info, region)
        AppLogUtils.logError(TAG, "upload $filePath as $objectName", false)
        val call = client!!.newCall(request)
        // The call is recorded before it is enqueued, so a callback's removal can never run ahead
        // of the insertion.
        synchronized(this) { uploadRecords[filePath] = call }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                synchronized(this@S3UploadContext) { uploadRecords.remove(filePath) }
                listener?.saveTokenWithType(filePath, e.message, null, UploadTstTokenStorageType.TST_TOKEN_STORAGE_S3)
            }

            override fun onResponse(call: Call, response: Response) {
                synchronized(this@S3UploadContext) { uploadRecords.remove(filePath) }
                response.use {
                    if (it.isSuccessful) {
                        listener?.saveToken(filePath, objectName, info.bucket ?: "")
                    } else {
                        // A non-2xx status is reported as "code-message", for example
                        // "403-Forbidden", in the second text slot rather than the first.
                        listener?.saveTokenWithType(filePath, null, "${it.code}-${it.message}", UploadTstTokenStorageType.TST_TOKEN_STORAGE_S3)
                    }
                }
            }
        })
    }

    /** Adds the SigV4 headers (date, payload hash, session token, authorization) to the PUT. */
    private fun sign(builder: Request.Builder, url: String, path: String, info: TstTokenEntity, region: String): Request {
        val httpUrl = builder.build().url
        // The port is appended only when it differs from the scheme's default: 443 on https gives
        // the bare host, while 9000 gives "host:9000". This must equal the Host header OkHttp
        // sends.
        val host = if (httpUrl.port == okhttp3.HttpUrl.defaultPort(httpUrl.scheme)) httpUrl.host else "${httpUrl.host}:${httpUrl.port}"
        // The timestamp is in UTC; its first eight characters form the scope day, so the date
        // header and the scope come from one instant.
        val amzDate = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val day = amzDate.substring(0, 8)
        // A sorted map keeps the lowercase header names in the ascending order that both the
        // canonical headers and the SignedHeaders list need.
        val headers = sortedMapOf(
            "host" to host,
            "x-amz-content-sha256" to UNSIGNED_PAYLOAD,
            "x-amz-date" to amzDate
        )
        info.securityToken?.takeIf { it.isNotEmpty() }?.let { headers["x-amz-security-token"] = it }
        val signedHeaders = headers.keys.joinToString(";")
        // The canonical request's lines are: the method, the encoded path, an empty query string,
        // each "name:value", a blank line, the signed header list and the payload hash.
        val canonicalRequest = "PUT\n$path\n\n" + headers.entries.joinToString("") { "${it.key}:${it.value}\n" } +
            "\n$signedHeaders\n$UNSIGNED_PAYLOAD"
        val scope = "$day/$region/s3/aws4_request"
        val stringToSign = "AWS4-HMAC-SHA256\n$amzDate\n$scope\n" + hex(sha256(canonicalRequest.toByteArray()))
        // The signing key is chained through HMAC-SHA256 over the day, region, service and
        // terminator, each step keyed by the previous result.
        var key = hmac(("AWS4" + info.accessKeySecret.orEmpty()).toByteArray(), day)
        key = hmac(key, region)
        key = hmac(key, "s3")
        key = hmac(key, "aws4_request")
        val signature = hex(hmac(key, stringToSign))
        // Host is left to OkHttp, which sets it from the URL.
        headers.forEach { (name, value) -> if (name != "host") builder.header(name, value) }
        builder.header(
            "Authorization",
            "AWS4-HMAC-SHA256 Credential=${info.accessKeyId.orEmpty()}/$scope, SignedHeaders=$signedHeaders, Signature=$signature"
        )
        return builder.build()
    }

    /**
     * URLEncoder does form encoding, so a space is turned into %20 instead of +, * is escaped, and
     * ~ is kept literal.
     */
    private fun encode(segment: String): String =
        URLEncoder.encode(segment, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")

    private fun sha256(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)

    private fun hmac(key: ByteArray, data: String): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(key, "HmacSHA256"))
            doFinal(data.toByteArray())
        }

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    companion object {
        private const val TAG = "S3Upload"
        /**
         * This value is sent as x-amz-content-sha256 and used as the payload hash, so the file is
         * never hashed.
         */
        private const val UNSIGNED_PAYLOAD = "UNSIGNED-PAYLOAD"
    }
}
