package remoteconfig

import app.config3.Logs

/**
 * The remote config as the listen-now entry reads it: the fetched entry under a key, its value
 * being a JSON text. The entries themselves are those of the app's one config manager ([Logs]).
 */
class ConfigManager private constructor() {

    /** One fetched config entry. */
    class Entry(private val value: String?) {
        /** The entry's value, a JSON text, or null when it has none. */
        fun json(): String? = value
    }

    /** The entry stored under [key], or null when none was fetched; see [Logs.getConfig]. */
    fun getConfig(key: String, useCache: Boolean): Entry? =
        Logs.getConfigManager().getConfig(key, useCache)?.let { Entry(it.configValue()) }

    companion object {
        @JvmStatic
        val instance: ConfigManager = ConfigManager()
    }
}
