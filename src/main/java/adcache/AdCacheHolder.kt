package adcache

import android.content.Context
import ads.AdCache
import com.transsion.fm.appplayer.ad.PlayerDownloadAdData
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * What the player screens share about the downloading-sheet ad: the open player's lifecycle scope
 * (held weakly, set and cleared by the player activities) and the ad data made for it, plus the
 * app's ad cache.
 */
object AdCacheHolder {
    /** The open player's lifecycle scope; null when no player screen is open. */
    @JvmStatic
    var scopeRef: WeakReference<Any>? = null

    /** The owner the ad helper binds to: the same scope. */
    @JvmStatic
    val ownerRef: Reference<*>?
        get() = scopeRef

    /** The downloading sheet's ad data, made once per player screen. */
    @JvmStatic
    var downloadAdData: PlayerDownloadAdData? = null

    @JvmStatic
    var adData: PlayerDownloadAdData?
        get() = downloadAdData
        set(value) {
            downloadAdData = value
        }

    @JvmField
    val cache: AdCache = AdCache.getInstance()

    @JvmStatic
    fun getInstance(context: Context): AdCacheHolder = this

    /** A provided value may not be null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
