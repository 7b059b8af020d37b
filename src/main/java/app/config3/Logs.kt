package app.config3

import com.blankj.utilcode.util.GsonUtils
import com.transsion.mb.config.manager.ConfigBean
import configstore.ConfigPreferences
import java.util.concurrent.ConcurrentHashMap

/**
 * The remote config manager: the configs the config fetch stored (one JSON ConfigBean per key
 * in ConfigPreferences), read back by key and kept in memory once read.
 */
class Logs {

    private val cache = ConcurrentHashMap<String, ConfigBean>()

    /**
     * The config stored under [key], or null when none was fetched. With [useCache] a bean read
     * before is returned from memory; otherwise the stored value is read again.
     */
    fun getConfig(key: String, useCache: Boolean): ConfigBean? {
        if (useCache) cache[key]?.let { return it }
        val json = ConfigPreferences.getInstance().getString(key)
        if (json.isNullOrEmpty()) return null
        val bean = try {
            GsonUtils.fromJson(json, ConfigBean::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        cache[key] = bean
        return bean
    }

    companion object {
        /** The one manager, made on first use. */
        @JvmField
        val lazyInstance: Lazy<Logs> = lazy({ Logs() })

        @JvmField
        val instance: Lazy<Logs> = lazyInstance

        @JvmStatic
        fun getConfigManager(): Logs = lazyInstance.value

        /** The prefix and the tag as one string; a null tag adds nothing. */
        @JvmStatic
        fun join(prefix: String, tag: String?): String = prefix + (tag ?: "")

        /**
         * A retry delay that grows by [step] for every attempt past [first], capped at [max]:
         * (count - first) * step, at most max.
         */
        @JvmStatic
        fun boundedDelay(count: Int, first: Int, step: Int, max: Int): Int =
            minOf((count - first) * step, max)
    }
}
