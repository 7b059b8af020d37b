/*
 * Gathers unrelated hooks on one singleton: a stack-trace trimmer, a CueStore getter returning the
 * Firebase Performance SessionManager, a parser turning settings JSON into a FetchSnapshot, a
 * subject-type tag for string maps, and creation of the history Room database. Only the database
 * code holds state: getHistoryDatabase caches what buildHistoryDatabase returns in
 * HistoryDataBase.instance, locking on this object.
 */
package app.scene

import android.app.Application
import androidx.room.DatabaseBuilder
import adcache.AdCacheHolder
import app.security.ImageHelper
import app.support.AppLogUtils
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.remoteconfig.internal.CrashSessionLimits
import com.transsion.base.download.db.MultiDatabaseCallback
import com.transsion.fm.history.db.HistoryDataBase
import crash.StackTraceTrimmerStep
import cue.CueStore
import features.FeatureFlags
import org.json.JSONObject
import settings.FetchSnapshot
import settings.SettingsParser

object AppModules : CueStore, SettingsParser,
    StackTraceTrimmerStep {

    override fun trimStackTrace(p0: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of 1024 frames or fewer pass through untouched; longer ones keep the first and
        // last 512, e.g. 2000 frames keep indices 0–511 and 1488–1999 and drop the middle.
        if (p0.size <= 1024) return p0

        val trimmed = arrayOfNulls<StackTraceElement>(1024)

        // 保留前半部分
        System.arraycopy(p0, 0, trimmed, 0, 512)

        // 保留后半部分
        System.arraycopy(p0, p0.size - 512, trimmed, 512, 512)

        // The two copies fill all 1024 slots, so the cast array holds no nulls.
        return trimmed as Array<StackTraceElement>
    }

    override fun get(): Any? {
        val v = SessionManager.getInstance().also { AdCacheHolder.checkNotNull(it) }
        return v
    }


    override fun parseSettings(p0: ImageHelper, p1: JSONObject?): FetchSnapshot {
        // p1 must be non-null and must contain a "features" object, since getJSONObject throws
        // JSONException otherwise; every other key has a default.
        val settingsVersion = p1!!.optInt("settings_version", 0)
        val cacheDuration = p1.optInt("cache_duration", 3600)
        val onDemandUploadRateLimit = p1.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = p1.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepSeconds = p1.optInt("on_demand_backoff_step_duration_seconds", 60)

        val sessionJson =
            if (p1.has("session")) p1.getJSONObject("session") else JSONObject()
        val maxCustomExceptionsEvents =
            sessionJson.optInt("max_custom_exception_events", 8)

        val featuresJson = p1.getJSONObject("features")
        val collectReportsEnabled = featuresJson.optBoolean("collect_reports", true)
        val collectAnrsEnabled = featuresJson.optBoolean("collect_anrs", false)
        val collectBuildIdsEnabled = featuresJson.optBoolean("collect_build_ids", false)

        // Without expires_at the expiry is now plus cache_duration seconds, e.g. the default 3600
        // gives now + 3,600,000 ms; multiplying by 1000L keeps the product in Long.
        val expiresAtMs =
            if (p1.has("expires_at")) p1.optLong("expires_at")
            else System.currentTimeMillis() + cacheDuration * 1000L

        return FetchSnapshot(
            expiresAtMs,
            CrashSessionLimits(maxCustomExceptionsEvents),
            FeatureFlags(
                collectReportsEnabled,
                collectAnrsEnabled,
                collectBuildIdsEnabled
            ),
            onDemandUploadRateLimit,
            onDemandBackoffBase,
            onDemandBackoffStepSeconds,
        )
    }

    @JvmStatic
    fun buildHistoryDatabase(application: Application): HistoryDataBase {
        val historyMigration = HistoryDataBase.migration

        // Touching writableDatabase inside try makes open-time failures land in this catch; the
        // fallback builder gets the same migration but not the callback or the other settings.
        return try {
            val databaseBuilder =
                androidx.room.DatabaseBuilders.c(
                    application.applicationContext,
                    HistoryDataBase::class.java, "HistoryDatabase"
                )
            databaseBuilder.a(historyMigration)
            databaseBuilder.p = false
            databaseBuilder.q = true
            val multiDatabaseCallback = MultiDatabaseCallback(6)
            databaseBuilder.d.add(multiDatabaseCallback)
            val database = databaseBuilder.b()
            val database2 = database as HistoryDataBase
            // 提前打开数据库，失败时改用内存数据库
            database2.openHelper.writableDatabase
            database2
        } catch (e: Exception) {
            AppLogUtils.logWarning("history_db", "buildDatabase failed, fallback to in-memory: " + e.message, true)
            val inMemoryDatabaseBuilder = DatabaseBuilder(
                application.applicationContext,
                HistoryDataBase::class.java, null
            )
            inMemoryDatabaseBuilder.a(historyMigration)
            inMemoryDatabaseBuilder.b() as HistoryDataBase
        }
    }

    @JvmStatic
    fun putSubjectType(map: HashMap<String, String>) {
        // put overwrites any earlier subject_type in the map.
        map.put("subject_type", "7")
    }

    /**
     * The unlocked read skips the lock once cached, and the re-read inside synchronized stops two
     * threads from each building a database; calling buildHistoryDatabase directly bypasses this
     * cache.
     */
    fun getHistoryDatabase(application: Application): HistoryDataBase {
        var instance = HistoryDataBase.instance
        if (instance == null) {
            synchronized(this) {
                instance = HistoryDataBase.instance
                if (instance == null) {
                    instance = buildHistoryDatabase(application)
                    HistoryDataBase.instance = instance
                }
            }
        }

        return instance!!
    }

}
