package sysprop

import app.sysprop.SystemPropUtils

/** Reads an Android system property; an unset or unreadable one gives the default. */
object SystemPropertiesUtils {
    @JvmStatic
    fun get(key: String, defaultValue: String): String =
        SystemPropUtils.getSystemProperty(key).takeIf { !it.isNullOrEmpty() } ?: defaultValue
}
