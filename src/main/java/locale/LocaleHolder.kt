package locale

import android.app.Application
import java.util.Locale

/**
 * Holds the locale the app's screens are shown in, starting from the application's configured
 * locale. The last holder built is the one [instance] gives; readers lock on it.
 */
class LocaleHolder(val application: Application) {

    @get:Synchronized
    @set:Synchronized
    var locale: Locale = application.resources.configuration.locales.get(0) ?: Locale.getDefault()

    init {
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: LocaleHolder
    }
}
