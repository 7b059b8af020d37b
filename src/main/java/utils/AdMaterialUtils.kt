package utils

import android.net.Uri
import android.os.Bundle
import java.io.File
import java.util.Calendar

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
}
