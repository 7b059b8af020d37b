/*
 * Static helpers kept in one companion object. They lazily build media3 playback and download
 * singletons, read fields of a Content chosen by its contentType, report log-view start and end,
 * and offer small array, map, string, file and math utilities. For playback,
 * getCacheDataSourceFactory wraps the HTTP factory from getHttpDataSourceFactory in the cache from
 * getDownloadCache, which is backed by getDatabaseProvider. initDownloadManager reuses that same
 * cache, HTTP factory and database provider, so playback and downloads share one on-disk cache.
 * The lazy getters are all @Synchronized on the companion object, so each one creates its
 * singleton at most once and keeps it in a public field.
 */
package androidx.databinding

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.view.WindowManager
import androidx.compose.runtime.CompositionLocal
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.DownloadManager
import collections.ArrayBackedList
import com.transsion.audio.floating.mediasession.MediaBrowserCompatHelper
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.baseui.resource.R
import com.transsion.player.syvanix.preload.CacheDownloaderFactory
import web.cors.CorsHeaders
import androidx.media3.database.DatabaseProvider
import androidx.media3.datasource.DefaultDataSource.Factory as DefaultDataSourceFactory
import androidx.media3.datasource.DefaultHttpDataSource.Factory as DefaultHttpDataSourceFactory
import androidx.media3.datasource.HttpDataSource.Factory as HttpSourceHolder
import androidx.media3.datasource.DataSource.Factory as SourceHolder
import font.FontLoader
import holder.RefHolder
import logview.LogViewTracker
import monitor.LogViewHost
import sqlite.DatabaseWrapper
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.Executors

class MediaUtils(val type:Int) {

    companion object {
        /**
         * Playback factory that reads from the download cache and falls back to HTTP; it stays
         * null until getCacheDataSourceFactory first runs.
         */
        @JvmField
        var cache: CacheDataSource.Factory? = null

        @JvmField
        var httpDataSourceFactory: HttpSourceHolder? = null

        @JvmField
        var databaseProvider: DatabaseProvider? = null

        /**
         * Root folder for the cache, fixed on the first getDownloadCache call: the external files
         * dir, or the internal files dir when external storage is unavailable.
         */
        @JvmField
        var downloadDirectory: File? = null

        /**
         * media3 allows only one SimpleCache per folder, so every caller must share this single
         * instance.
         */
        @JvmField
        var downloadCache: SimpleCache? = null

        @JvmField
        var downloadManager: DownloadManager? = null

        @JvmStatic
        fun obtainDatabaseHelper(
            refHolder: RefHolder,
            sqLiteDatabase: SQLiteDatabase
        ): DatabaseWrapper {
            // The cast throws if the holder contains anything other than a DatabaseWrapper.
            var o: DatabaseWrapper? = refHolder.value as DatabaseWrapper?
            if (o == null || o.database != sqLiteDatabase) {
                o = DatabaseWrapper(sqLiteDatabase)
                refHolder.value = o
            }
            return o
        }


        @JvmStatic
        fun isFavorite(content: Content?): Boolean? {
            // The result has three states. Deep links give null. Albums read the album's favourite
            // flag, and every other type reads the sound's. A null content falls into the else
            // branch and also yields null.
            return when (content?.contentType) {
                ContentType.DEEPLINK.value -> null
                ContentType.ALBUM.value -> {
                    return content.album?.favInfo?.hasFavorite
                }
                else -> {
                    return content?.sound?.favInfo?.hasFavorite
                }
            }
        }

        @JvmStatic
        fun setFavorite(content: Content?, favorite: Boolean) {
            if (content?.contentType == ContentType.ALBUM.value) {
                // With a null content, or a missing album, sound or favInfo, the safe calls turn
                // the write into a no-op.
                content?.album?.favInfo?.hasFavorite = favorite
            } else {
                content?.sound?.favInfo?.hasFavorite = favorite
            }
        }

        @JvmStatic
        fun computeHash(key: String?, hash: Int): Int = android.support.v4.media.session.StringHashHelpers.f(hash, 31, key ?: "")


        @JvmStatic
        fun getFrequency(values: ContentValues?): Float {
            if (values == null) return 0f
            return try {
                // getAsFloat returns null when the key is absent or its value can't be converted,
                // and that case becomes 0f.
                values.getAsFloat("cmd_key_frequency") ?: 0f
            } catch (ex: Exception) {
                ex.printStackTrace()
                0f
            }

        }

        /**
         * 判断value是否有值
         *
         */
        @JvmStatic
        fun hasValue(s: String?, values: ContentValues?): Boolean {
            if (values == null) return false
            return try {
                // This is true only when the key exists with a non-null value. A key stored with a
                // null value counts as having no value.
                values.get(s) != null
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
        }

        @JvmStatic
        fun onLogViewEnd(host: LogViewHost) {
            val logViewConfig = host.logViewConfig
            // The end is reported only when the host has a config and that config asks for end
            // tracking.
            if (logViewConfig != null && logViewConfig.trackEnd) {
                LogViewTracker.reportEnd(logViewConfig)
            }
        }

        /** [onLogViewEnd] under the name the movie filter page calls it by when it is hidden. */
        @JvmStatic
        fun sendPendingLog(host: LogViewHost) = onLogViewEnd(host)

        /** [onLogViewStart] under the name the movie filter page calls it by when it shows again. */
        @JvmStatic
        fun markLogStart(host: LogViewHost) = onLogViewStart(host)

        @JvmStatic
        fun onLogViewStart(host: LogViewHost) {
            val logViewConfig = host.logViewConfig
            if (logViewConfig != null) {
                // startTime is stamped with the monotonic clock even when trackStart is false, so
                // a later end report always has a start time to work from.
                logViewConfig.startTime = SystemClock.elapsedRealtime()
                if (logViewConfig.trackStart) {
                    LogViewTracker.reportStart(logViewConfig)
                }
            }
        }


        @JvmStatic
        fun formatDuration(l1: Long?) = if (l1 == null) ("") else {

            // Seconds become hours, minutes and seconds, and hours are not capped. For example,
            // 3725 gives 01:02:05 and 360000 gives 100:00:00.
            String.format(
                "%02d:%02d:%02d", *arrayOf<Any?>(
                    l1 / 3600,
                    l1.rem(3600) / 60,
                    l1.rem(60)
                )
            )
        }

        @JvmStatic
        fun getBoldTypeface(context: Context): Typeface? {
            var typeface: Typeface? = null
            try {
                // Any failure to load the bundled bold font is swallowed, and the caller gets null
                // instead of an exception. The style 0 is Typeface.NORMAL, because the boldness
                // comes from the font file itself.
                typeface = Typeface.create(FontLoader.loadFont(context, R.font.mulish_bold), 0)
            } catch (e: Throwable) {
            }
            return typeface
        }

        val mediaSessionManager: MediaBrowserCompatHelper
            @JvmStatic get() {
                // The helper is read from its shared holder on every access rather than being
                // stored here.
                return MediaBrowserCompatHelper.lazyHelper.value as MediaBrowserCompatHelper
            }

        @JvmStatic
        fun getContentTitle(content: Content?): String? {
            return when (content?.contentType) {
                ContentType.DEEPLINK.value -> {
                    return content.deepLinkItem?.content
                }
                ContentType.RECOMMEND_CONTENT.value -> {
                    // Only the first recommendation is used, so an empty list gives null.
                    return content.recommend?.run { firstOrNull()?.title }
                }
                ContentType.ALBUM.value -> {
                    return content.album?.title
                }
                else -> {
                    return content?.sound?.title
                }
            }

        }

        @JvmStatic
        fun getDescription(content: Content?): String? {
            return when (content?.contentType) {
                ContentType.DEEPLINK.value -> {
                    return content.deepLinkItem?.content
                }
                ContentType.RECOMMEND_CONTENT.value -> {
                    return content?.recommend?.run { firstOrNull()?.subtitle }
                }
                ContentType.ALBUM.value -> {
                    return content?.album?.description
                }
                else -> {
                    // For sounds, the author's nickname serves as the description.
                    return content?.sound?.author?.nickname
                }
            }

        }

        @JvmStatic
        fun isBuiltIn(item: Content): Boolean? {
            return when (item.contentType) {
                ContentType.DEEPLINK.value -> {
                    return item.deepLinkItem?.builtIn
                }
                ContentType.ALBUM.value -> {
                    return item.album?.builtIn
                }
                ContentType.RECOMMEND_CONTENT.value -> {
                    return item.recommend?.run { firstOrNull()?.builtIn }
                }
                else -> {
                    return item.sound?.builtIn
                }
            }
        }


        @JvmStatic
        fun getThumbnail(item: Content): String? {
            // Like the other readers, this chooses the source object by contentType, and every
            // type other than deep link, album and recommendation is treated as a sound.
            return when (item?.contentType) {
                ContentType.DEEPLINK.value -> {
                    return item.deepLinkItem?.image?.thumbnail
                }
                ContentType.ALBUM.value -> {
                    return item.album?.cover?.thumbnail
                }
                ContentType.RECOMMEND_CONTENT.value -> {
                    return item.recommend?.run { firstOrNull()?.cover?.thumbnail }
                }
                else -> {
                    return item.sound?.cover?.thumbnail
                }
            }

        }


        @JvmStatic
        fun getCoverUrl(item: Content): String? {
            return when (item.contentType) {
                ContentType.DEEPLINK.value -> {
                    return item.deepLinkItem?.image?.url
                }
                ContentType.ALBUM.value -> {
                    return item.album?.cover?.url
                }
                ContentType.RECOMMEND_CONTENT.value -> {
                    return item.recommend?.run { firstOrNull()?.cover?.url }
                }
                else -> {
                    return item.sound?.cover?.url
                }
            }


        }

        @JvmStatic
        fun getContentId(content: Content?): String? {
            // Deep links and recommendations carry no id. Albums use albumId and everything else
            // uses the sound's subjectId.
            return when (content?.contentType) {
                ContentType.DEEPLINK.value -> {
                    return null
                }
                ContentType.ALBUM.value -> {
                    return content?.album?.albumId
                }
                ContentType.RECOMMEND_CONTENT.value -> {
                    return null
                }
                else -> {
                    return content?.sound?.subjectId
                }
            }
        }

        @JvmStatic
        fun getScreenBounds(context: Context): Rect {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // On API 30 and later this returns the current window's bounds. Older versions use the
            // display's real size with the origin at 0,0, so a 1080×2400 screen gives Rect(0, 0,
            // 1080, 2400).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return wm.currentWindowMetrics.bounds
            } else {
                val size = Point()
                val display = wm.defaultDisplay
                display.getRealSize(size)
                val r = Rect()
                r.right = size.x
                r.bottom = size.y
                return r
            }
        }

        @JvmStatic
        @Synchronized
        fun getCacheDataSourceFactory(context: Context): SourceHolder? {
            // Building the factory also forces the HTTP factory, download cache and database
            // provider into existence. Re-entering those @Synchronized getters on the same lock is
            // allowed because JVM monitors are reentrant.
            if (cache == null) {
                val applicationContext: Context = context.applicationContext
                val defaultDataSourceFactory = DefaultDataSourceFactory(
                    applicationContext,
                    getHttpDataSourceFactory(applicationContext)!!
                )
                val downloadCache: Cache = getDownloadCache(applicationContext)
                val cache = CacheDataSource.Factory()
                    .setCache(downloadCache)
                    .setUpstreamDataSourceFactory(defaultDataSourceFactory)
                MediaUtils.cache = cache
            }
            return cache
        }

        @JvmStatic
        @Synchronized
        fun getDatabaseProvider(context: Context): DatabaseProvider {
            if (databaseProvider == null) {
                // The helper is created once with the application context and shared by the cache
                // and the download index.
                // media3's standalone provider: "exoplayer_internal.db", version 1.
                databaseProvider = StandaloneDatabaseProvider(context.applicationContext)
            }
            return databaseProvider!!
        }

        @JvmStatic
        @Synchronized
        fun getDownloadCache(context: Context): Cache {
            if (downloadCache == null) {
                // The directory is resolved only once, so later calls with another context keep
                // the first folder.
                val directory = synchronized(MediaUtils::class.java) {
                    if (downloadDirectory == null) {
                        val extFilesDir = context.getExternalFilesDir(null)
                        downloadDirectory =
                            extFilesDir ?: context.filesDir
                    }
                    downloadDirectory
                }
                val file = File(directory, "downloads")
                // NoOpCacheEvictor never deletes entries, so the cache grows until its contents
                // are removed explicitly.
                downloadCache =
                    SimpleCache(file, NoOpCacheEvictor(), getDatabaseProvider(context))
            }
            return downloadCache!!
        }

        @JvmStatic
        @Synchronized
        fun getDownloadManager(context: Context): DownloadManager {
            // This creates the manager on first use, so callers never get null.
            initDownloadManager(context)
            return downloadManager!!
        }


        @JvmStatic
        fun closeQuietly(`in`: InputStream?) {
            try {
                // Only IOException is caught. A null stream is ignored, and any other exception
                // propagates.
                `in`?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }


        /**
         * Create the local storage directory if it doesn't already exist.
         *
         * @param path
         * @return true if directory is ready to use.
         */
        @JvmStatic
        fun ensureDirectory(path: String?): Boolean {
            // A null, empty or all-whitespace path returns false without touching the file system.
            if (path != null && path.any { !Character.isWhitespace(it) }) {
                val temp = File(path)
                // An existing path counts only if it is a directory. Otherwise mkdirs creates the
                // folder along with any missing parents and reports whether that worked.
                return if (temp.exists()) temp.isDirectory else temp.mkdirs()
            }
            return false
        }


        @JvmStatic
        @Synchronized
        fun initDownloadManager(context: Context) {
            if (downloadManager == null) {
                // Downloads write into the same SimpleCache that playback reads, and they fetch
                // straight over HTTP instead of going through DefaultDataSource.
                val cacheFactory = CacheDataSource.Factory()
                    .setCache(getDownloadCache(context))
                    .setUpstreamDataSourceFactory(getHttpDataSourceFactory(context))
                val dashDownloaderFactory: CacheDownloaderFactory = CacheDownloaderFactory(
                    cacheFactory, Executors.newFixedThreadPool(6)
                )
                val manager = DownloadManager(
                    context,
                    DefaultDownloadIndex(getDatabaseProvider(context)),
                    dashDownloaderFactory
                )
                downloadManager = manager
                // Counts the pending message and posts it to the manager's internal handler.
                manager.removeAllDownloads()
            }
        }

        /**
         * Approximates the cube root from a bit-level first guess refined by two Newton steps.
         */
        @JvmStatic
        fun cubeRoot(n: Float): Float {
            var x = Float.fromBits(((n.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
            // Each Newton step computes x − (x − n/x²)/3, which equals (2x + n/x²)/3. If x is
            // already 3 and n is 27, the correction is zero and x stays 3.
            x -= (x - n / (x * x)) * 0.33333334f
            x -= (x - n / (x * x)) * 0.33333334f

            return x
        }

        @JvmStatic
        fun mergeMaps(map: Map<Any?, Any?>): LinkedHashMap<Any?, Any?> {
            val result = LinkedHashMap<Any?, Any?>()
            result.putAll(map)
            // The CORS headers are added last, so on a duplicate key their value wins. The key
            // keeps its original position, so {a=1} merged with {a=2, b=3} gives {a=2, b=3}.
            result.putAll(CorsHeaders.headers)
            return result
        }


        @JvmStatic
        @Synchronized
        fun getHttpDataSourceFactory(context: Context): SourceHolder? {
            if (httpDataSourceFactory == null) {
                // Cronet would be preferred, but media3's Cronet data source is not in this build,
                // so the plain HTTP factory is used.
                if (httpDataSourceFactory == null) {
                    val cookieManager = CookieManager()
                    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
                    // This installs a process-wide default cookie handler that keeps only cookies
                    // set by the server that answered. It affects every HttpURLConnection in the
                    // app.
                    CookieHandler.setDefault(cookieManager)
                    httpDataSourceFactory = DefaultHttpDataSourceFactory()
                }
            }
            return httpDataSourceFactory
        }

        @JvmStatic
        fun rangeEquals(array: Array<Any?>, start: Int, end:Int, that: List<*>): Boolean {
            // Here end acts as a length, not an index, so any length mismatch with the list
            // returns false at once.
            if (end != that.size) return false
            var i = 0
            val until = end
            while (i < until) {
                // Elements are compared with equals. With start 2 and end 3, array[2..4] is
                // matched against that[0..2], and start + end must not exceed the array size.
                if (array[start + i] != that[i]) return false
                i++
            }
            return true
        }

        @JvmStatic
        fun arrayToString(array: Array<Any?>, start: Int, end: Int, that: ArrayBackedList<*>?): String {
            // The initial capacity is only an estimate: brackets plus about three characters per
            // element.
            val sb = StringBuilder(2 + 3 * end)
            sb.append("[")
            var i = 0
            val until = end
            while (i < until) {
                if (i > 0) sb.append(", ")
                val element = array[start + i]
                // An element that is the collection itself is printed as a placeholder, so a
                // self-containing list does not recurse forever.
                if (element === that) sb.append("(this Collection)")
                else sb.append(element)
                i++
            }
            sb.append("]")
            return sb.toString()
        }

        @JvmStatic
        fun fillNulls(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // fromIndex is inclusive and toIndex exclusive, and nothing is cleared when fromIndex
            // is at least toIndex.
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

    }
}
