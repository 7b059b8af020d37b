package utils

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.hisavana.sdk.common.bean.AdImage
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.common.http.LocalCacheRequest
import com.cloud.hisavana.sdk.common.http.listener.AdResponseListener
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import java.io.File
import java.util.Calendar
import zip.ZipUtils

/**
 * Small helpers of the ad library's request tracking: a request's tracking map (values that go
 * into its reports), the bundles handed to listeners, day starts and file URIs of materials.
 */
object AdMaterialUtils {

    /** Puts a value into a tracking map; a missing map or a null value changes nothing. */
    @JvmStatic
    fun putMapValue(map: MutableMap<*, *>?, key: String, value: Any?) {
        if (map == null || value == null) return
        @Suppress("UNCHECKED_CAST")
        (map as MutableMap<String, Any>)[key] = value
    }

    /** The same as [putMapValue]. */
    @JvmStatic
    fun put(map: MutableMap<*, *>?, key: String, value: Any?) = putMapValue(map, key, value)

    @JvmStatic
    fun putBundleString(bundle: Bundle?, key: String, value: String?) {
        bundle?.putString(key, value)
    }

    /** A tracking map as a report bundle: numbers and flags keep their type, the rest goes as text. */
    @JvmStatic
    fun toBundle(map: Map<*, *>?): Bundle {
        val bundle = Bundle()
        map?.forEach { (k, v) ->
            val key = k?.toString() ?: return@forEach
            when (v) {
                null -> Unit
                is Int -> bundle.putInt(key, v)
                is Long -> bundle.putLong(key, v)
                is Double -> bundle.putDouble(key, v)
                is Boolean -> bundle.putBoolean(key, v)
                else -> bundle.putString(key, v.toString())
            }
        }
        return bundle
    }

    /** Local midnight of the day [timeMillis] falls in. */
    @JvmStatic
    fun getDayStart(timeMillis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /** The file: URI of a downloaded material. */
    @JvmStatic
    fun toFileUri(path: String): String = Uri.fromFile(File(path)).toString()

    /**
     * Downloads the video of a VAST ad (its main ad's media file) into the material cache and tells
     * the listener the result code, or the error. A VAST ad without a media address fails at once.
     */
    @JvmStatic
    fun loadVastMedia(listener: VastLoadListener, ad: AdsDTO?) {
        val url = ad?.videoInfo?.mainAd?.mediaResource
        if (url.isNullOrEmpty()) {
            listener.onMediaLoadError(TaErrorCode.ERROR_MATERIAL_DOWNLOAD_URL_IS_EMPTY)
            return
        }
        LocalCacheRequest.downloadImage(url, ad, 4, true, object : AdResponseListener() {
            override fun onRequestSuccess(code: Int, adImage: AdImage?) = listener.onVideoCached(code)

            override fun onRequestError(errorCode: TaErrorCode?) =
                listener.onMediaLoadError(errorCode ?: TaErrorCode.ERROR_DOWNLOAD_NO_NETWORK)
        })
    }

    /**
     * Unpacks an interactive ad's downloaded material package next to it (into "<file>_unzip") on a
     * background thread, then tells the listener on the main thread whether it worked. Entries that
     * would land outside that folder fail the unpacking.
     */
    @JvmStatic
    fun unzipInteractiveMaterial(ad: AdsDTO?, path: String?, listener: DecompressListener) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val zip = File(path ?: "")
            val ok = ZipUtils.unzip(path, File(zip.parentFile, zip.name + "_unzip").path)
            if (!ok) AdLogger.getInstance().e("AdMaterialUtils", "unzip material of ${ad?.adCreativeId} failed")
            main.post { listener.onDecompressed(ok) }
        }.start()
    }
}
