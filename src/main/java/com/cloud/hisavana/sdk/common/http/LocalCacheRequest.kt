package com.cloud.hisavana.sdk.common.http

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.hisavana.sdk.common.bean.AdImage
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.common.http.listener.AdResponseListener
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.sdk.commonutil.util.ContextProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads an ad's materials (images, the store image, the ad-choice icon, interactive packages)
 * into the app's cache and hands each one to its listener on the main thread. A material already in
 * the cache is not fetched again.
 */
object LocalCacheRequest {
    private const val TAG = "LocalCacheRequest"

    /** When set, ads load without their ad-choice icon. */
    @JvmField
    @Volatile
    var disableAdChoice: Boolean = false

    private val client by lazy { OkHttpClient() }
    private val executor = Executors.newFixedThreadPool(2)
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Fetches [url] for [ad]. [type] is the kind of material (for the log); an [interactive]
     * material is a package, not an image, and is handed over by its file only.
     */
    @JvmStatic
    fun downloadImage(url: String?, ad: AdsDTO?, type: Int, interactive: Boolean, listener: AdResponseListener?) {
        if (url.isNullOrEmpty()) {
            deliverError(listener, TaErrorCode.ERROR_MATERIAL_DOWNLOAD_URL_IS_EMPTY)
            return
        }
        executor.execute {
            try {
                val file = cacheFile(url)
                var code = 200
                if (!file.exists() || file.length() == 0L) {
                    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        code = response.code
                        val body = response.body
                        if (!response.isSuccessful || body == null) {
                            deliverError(listener, TaErrorCode(code, "download failed"))
                            return@execute
                        }
                        val tmp = File.createTempFile(file.name, ".tmp", file.parentFile)
                        try {
                            tmp.outputStream().use { out -> body.byteStream().copyTo(out) }
                            tmp.renameTo(file)
                        } finally {
                            tmp.delete()
                        }
                    }
                }
                val image = AdImage()
                image.filePath = file.absolutePath
                if (!interactive) {
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    if (bitmap == null) {
                        file.delete()
                        deliverError(listener, TaErrorCode(code, "bitmap is null"))
                        return@execute
                    }
                    image.drawable = BitmapDrawable(ContextProvider.getContext()?.resources, bitmap)
                }
                AdLogger.getInstance().d(TAG, "material type=$type ready for ${ad?.adCreativeId}: ${file.name}")
                mainHandler.post { listener?.onRequestSuccess(code, image) }
            } catch (e: Exception) {
                AdLogger.getInstance().w(TAG, "download failed: $url, $e")
                deliverError(listener, TaErrorCode.ERROR_DOWNLOAD_NO_NETWORK)
            }
        }
    }

    private fun cacheFile(url: String): File {
        val dir = File(ContextProvider.getContext().cacheDir, "ad_material")
        dir.mkdirs()
        return File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length)
    }

    private fun deliverError(listener: AdResponseListener?, error: TaErrorCode) {
        mainHandler.post { listener?.onRequestError(error) }
    }
}
