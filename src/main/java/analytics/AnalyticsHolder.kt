/*
 * Lazily creates and caches one FirebaseAnalytics using double-checked locking. The volatile field
 * lets later calls skip the lock, and the recheck inside the lock keeps racing first callers from
 * each building one.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics

import app.concurrency.InstallationIdProvider

object AnalyticsHolder {

    @Volatile @JvmField var instance: FirebaseAnalytics? = null
    @JvmField val lock = Any()

    fun getAnalytics(): FirebaseAnalytics {
        return instance ?: synchronized(lock) {
            instance ?: run {
                val installId = InstallationIdProvider.getInstance()
                installId.ensureReady()
                val analytics = FirebaseAnalytics.getInstance(installId.context)
                instance = analytics
                analytics
            }
        }
    }
}
