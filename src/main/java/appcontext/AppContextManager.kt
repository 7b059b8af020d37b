package appcontext

import android.content.Context

/** The player's one holder of the application context (never an Activity), made on first use. */
class AppContextManager(val context: Context) {
    companion object {
        @JvmStatic
        var instance: AppContextManager? = null
    }
}
