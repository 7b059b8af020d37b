package mv

import java.util.Locale

/**
 * Holds the locale the app shows its text in. The language-change receivers replace its language
 * and keep its country.
 */
class LocaleHolder {
    @get:Synchronized
    var locale: Locale = Locale.getDefault()
        private set

    /** False once a language was chosen in the app rather than taken from the system. */
    @get:Synchronized
    var followSystem: Boolean = true
        private set

    /**
     * Sets the locale to [language] and [country]; a null part keeps the current one.
     */
    @Synchronized
    fun applyLocale(language: String?, country: String?, followSystem: Boolean) {
        val current = locale
        locale = Locale(language ?: current.language, country ?: current.country)
        this.followSystem = followSystem
    }

    companion object {
        @JvmField
        val lazyInstance: Lazy<LocaleHolder> = lazy { LocaleHolder() }
    }
}
