package locale

import android.content.Context
import java.util.Locale
import mv.LocaleHolder

/**
 * The app's language manager: the locale the app shows its text in (kept by a [LocaleHolder]; a
 * change sets its language and country, a null part keeping the current one), and the open
 * activities' locale states (callback) that a change is applied to.
 */
class LocaleManager {
    private val holder = LocaleHolder()

    @JvmField
    val callback = LocaleManagerCallback()

    @get:Synchronized
    val locale: Locale
        get() = holder.locale

    @Synchronized
    fun setLocale(language: String?, country: String?, followSystem: Boolean) {
        holder.applyLocale(language, country, followSystem)
    }

    companion object {
        /** Puts the locale into the context's resources, so text read from them is in its language. */
        @JvmStatic
        fun applyLocale(context: Context?, locale: Locale?) {
            if (context == null || locale == null) return
            val resources = context.resources
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
