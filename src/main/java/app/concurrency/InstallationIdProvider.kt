package app.concurrency

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.google.firebase.FirebaseApp

/**
 * The app's Firebase entry: the application context the Firebase parts start from, and
 * ensureReady(), which sets up the default Firebase app once before analytics or crash reports
 * use it.
 */
class InstallationIdProvider private constructor(val context: Context) {

    /** Sets up the default Firebase app unless one already runs. */
    @Synchronized
    fun ensureReady() {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }
    }

    companion object {
        @Volatile
        private var shared: InstallationIdProvider? = null

        /** The app's provider, made on first use from the application context. */
        @JvmStatic
        val instance: InstallationIdProvider
            @JvmName("sharedInstance") get() = getInstance()

        @JvmStatic
        fun getInstance(): InstallationIdProvider =
            shared ?: synchronized(this) {
                shared ?: InstallationIdProvider(Utils.getApp().applicationContext).also { shared = it }
            }
    }
}
