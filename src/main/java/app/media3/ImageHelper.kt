/*
 * Loads images into ImageViews through Glide, first choosing a preview from URL helpers and their
 * per-URL resolution caches: a thumbnail request when the chosen string is an http or data:image
 * URL, a blur-hash preview when it is some other string of six or more characters, otherwise a
 * plain load. The instance method display guards against destroyed activities and empty URLs, may
 * swap in the view's laid-out width, and then hands off to the companion's displayInternal. The
 * skeleton helpers route back through ShortImageConfig.helper.display with fixed flags. Alongside,
 * the class offers lazily created AppDatabase and VersionUpdateManager singletons guarded by the
 * instance monitor, and creates an RSA key pair in the Android key store.
 */
package app.media3

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider
import androidx.room.Room
import applog.AppLogger
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cloud.tornetra.sdk.TornetraUtils
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.collect.ImmutableList
import com.google.gson.reflect.TypeToken
import com.transsion.base.image.blurhash.CallbackMain
import com.transsion.baselib.db.AppDatabase
import com.transsion.push.utils.ImageLoadListener
import com.transsion.syvanix.R
import com.transsion.syvanix_pugc.base.image.blurhash.BlurHashLoader
import com.transsion.version.update.VersionUpdateManager
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import callback.ImageViewCallback
import au.LoadTimeListener
import imageloader.HlsUtils
import au.ImageDefaults
import com.bumptech.glide.RequestManager as ImageRequestManager
import app.image.SizeCacheListener as PreloadRequestListener
import logconfig.LogConfig
import org.greenrobot.eventbus.Logger
import report.ReportListener
import shortimage.ShortHlsUtils
import shortimage.ShortImageConfig
import textformat.TextBuilder
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.UUID
import java.util.logging.Level
import javax.security.auth.x500.X500Principal

/**
 * Of the interface members, the two log overloads write to System.out and endTracks, seekMap and
 * track throw UnsupportedOperationException. load takes shared locks, and the rest return
 * constants or have no visible effect, so an instance must not be given to code that calls the
 * extractor members.
 */
class ImageHelper : Loader.Loadable, ExtractorOutput, ReportListener, LogConfig,
    OnSuccessListener<Void>, Logger {

    companion object {

        @JvmStatic
        fun buildDatabase(context: Context): AppDatabase {
            // fallbackToDestructiveMigration drops and recreates the tables on a schema version
            // mismatch instead of failing, so stored rows can be lost on upgrade.
            val database: AppDatabase = try {
                Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "onlinefm-push-db")
                    .fallbackToDestructiveMigration()
                    .build()
            } catch (e: Exception) {
                // Only exceptions thrown while building are caught here; Room opens the file
                // lazily, so errors on first access surface later at the caller.
                AppLogger.log("AppDatabase", "buildDatabase failed, fallback to in-memory: " + e.message, false)
                // The in-memory fallback keeps the app running, but nothing written to it survives
                // the process.
                Room.inMemoryDatabaseBuilder(context.applicationContext, AppDatabase::class.java).build()
            }
            return database
        }

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: NavDestination,
            bundle: Bundle?,
            state: Lifecycle.State,
            provider: NavViewModelStoreProvider?
        ): NavBackStackEntry {
            // A fresh random id makes every entry created here distinct even for the same
            // destination and arguments; no saved state is passed, so the entry starts empty.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry.create(context, destination, bundle, state, provider, id, null)
        }

        // Converts every item to a bundle and marshals them with the duration into a parcel byte array.
        @JvmStatic
        fun encodeToBytes(duration: Long, list: ImmutableList<*>): ByteArray {
            // Each cue is written in its serializable (parcel-safe) bundle form.
            val mapper = { item: Any? -> (item as androidx.media3.common.text.Cue).toSerializableBundle() }
            // Any element that is not a Cue fails the cast in the mapper with ClassCastException,
            // so callers must pass cue lists only.
            val bundles = ArrayList<Bundle>(list.size)
            for (item in list) {
                bundles.add(mapper(item) as Bundle)
            }
            val bundle = Bundle()
            // Readers of these bytes must unmarshal a Bundle and use the same keys: "c" for the
            // cue bundles and "d" for the duration.
            bundle.putParcelableArrayList("c", bundles)
            bundle.putLong("d", duration)
            // The parcel is recycled only after marshall has returned the byte array, so the
            // returned array stays valid after the parcel is reused.
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        @JvmStatic
        fun loadImage(
            context: Context,
            imageView: ImageView,
            url: String,
            @DrawableRes placeholderRes: Int,
            width: Int,
            height: Int,
            centerCrop: Boolean,
            originalRatio: String,
            roundedImage: Boolean,
            animate: Boolean,
            urlOption: Boolean,
            priority: Priority
        ) {
            // A destroyed FragmentActivity cannot start a Glide request, so the load is dropped
            // silently; other contexts are never skipped.
            if (context is FragmentActivity && context.isDestroyed) {
                return
            }
            // A URL missing from the cache counts as resolution 0, which fails the first branch
            // below.
            val optimalResolution = HlsUtils.resolutionCache[url] ?: 0
            val optimizedUrl = when {
                // A cached resolution is used when it is positive and at most the target width;
                // for width 300 a cached 200 is used, while a cached 400 falls through.
                optimalResolution in 1 until width + 1 -> {
                    HlsUtils.resetResolution(url, optimalResolution, centerCrop, true, 0, false, 0)
                }
                // With no cached value, no given preview string and a target wider than 96, a
                // 32-pixel version serves as the preview; for width 80 the else branch returns
                // originalRatio, which, if empty, ends in the plain-load branch.
                originalRatio.isEmpty() && width > 96 && optimalResolution <= width -> {
                    HlsUtils.resetResolution(url, 32, centerCrop, true, 0, false, 0)
                }
                else -> originalRatio
            }

            // newUrl is the full-size request for every branch, while optimizedUrl only decides
            // which preview accompanies it.
            val newUrl = HlsUtils.newHeightHlsUrl(url, width, centerCrop, roundedImage, height, urlOption, false, 0)
            val start = System.currentTimeMillis()
            // The preview string picks one of three paths: a loadable URL becomes a Glide
            // thumbnail, any other string of six or more characters is decoded as a blur hash, and
            // anything shorter gets a plain load with the placeholder.
            if ((optimizedUrl.startsWith("http") || optimizedUrl.startsWith("data:image"))) {
                val requestBuilder = if (animate) {
                    Glide.with(context).load(optimizedUrl).optionalCenterCrop()
                } else {
                    Glide.with(context).load(optimizedUrl)
                }

                // Glide shows the thumbnail request until newUrl finishes; each branch gives
                // ImageLoadListener the start time and its own number (1, 2 or 3). Passing -1 for
                // both sizes makes buildBaseRequestOptions skip override.
                Glide.with(context).load(newUrl).thumbnail(requestBuilder)
                    .listener(ImageLoadListener(start, 1))
                    .transition(ImageDefaults.transition)
                    .apply(
                        buildBaseRequestOptions(
                            placeholderRes, -1, -1, priority
                        )
                    ).into(imageView)
            } else if (optimizedUrl.length >= 6) {
                // The blur hash preview is shown until the full image arrives
                val requestBuilder = Glide.with(context).load(newUrl)
                // The 20 by 20 decode is handed a callback that holds the same requestBuilder that
                // is started below; placeholder 0 means no placeholder drawable is set, leaving
                // the view to the blur-hash result.
                val blurHash = ImageDefaults.blurHashOptions
                val callback = ImageViewCallback(imageView, 2)
                blurHash.decodeDrawable(
                    optimizedUrl,
                    20,
                    20,
                    CallbackMain(0, requestBuilder, callback)
                )
                requestBuilder
                    .transition(ImageDefaults.transition)
                    .listener(ImageLoadListener(start, 2))
                    .apply(
                        buildBaseRequestOptions(
                            0, -1, -1, priority
                        )
                    ).into(imageView)
            } else {
                Glide.with(context)
                    .load(newUrl).transition(ImageDefaults.transition)
                    .listener(ImageLoadListener(start, 3))
                    .apply(
                        buildBaseRequestOptions(
                            placeholderRes, -1, -1, priority
                        )
                    ).into(imageView)
            }
            // Logged after the request is dispatched, so it records which URLs were chosen, not
            // whether the load succeeded.
            TornetraUtils.logJoined(
                TextBuilder.join(width, "load ", " use ", newUrl, " with small "),
                optimizedUrl,
                "ImageHelper",
                false
            )
        }

        @JvmStatic
        fun displayInternal(
            helper: ImageHelper,
            context: Context,
            imageView: ImageView,
            url: String,
            @DrawableRes placeholderRes: Int,
            radius: Int,
            width: Int,
            height: Int,
            centerCrop: Boolean,
            thumbnail: String,
            roundedImage: Boolean,
            animate: Boolean,
            resize: Boolean,
            urlOption: Boolean,
            applyQuality: Boolean,
            quality: Int
        ) {
            val priority = Priority.NORMAL
            // Same destroyed-activity guard as loadImage, written as a positive condition around
            // the whole body.
            if (context !is FragmentActivity || !context.isDestroyed) {
                val optimalResolution = ShortHlsUtils.resolutionCache[url] ?: 0
                // Same preview selection as loadImage, using the short-image cache and URL helpers
                // and passing the quality settings through; a cached value of 0 or one above width
                // falls to the 32-pixel or thumbnail branch.
                val optimizedUrl = when {
                    optimalResolution in 1 until width + 1 -> {
                        ShortHlsUtils.resetResolution(url, optimalResolution, centerCrop, true, 0, false, applyQuality, quality)
                    }
                    thumbnail.isEmpty() && width > 96 && optimalResolution <= width -> {
                        ShortHlsUtils.resetResolution(url, 32, centerCrop, true, 0, false, applyQuality, quality)
                    }
                    else -> thumbnail
                }
                val newUrl = ShortHlsUtils.newHeightHlsUrl(
                    url, width, centerCrop, roundedImage, height, urlOption, false, applyQuality, quality, 64
                )
                val start = System.currentTimeMillis()
                val isHttp = optimizedUrl.startsWith("http")
                // The branch order is inverted relative to loadImage: strings that are neither
                // http nor data:image are handled first, split by the six-character blur-hash
                // test.
                if (!isHttp && !optimizedUrl.startsWith("data:image")) {
                    if (optimizedUrl.length >= 6) {
                        // The blur hash preview is shown until the full image arrives
                        val requestBuilder = Glide.with(context).load(newUrl)
                        // BlurHashLoader receives the builder before transition, listener and
                        // options are applied to it below.
                        BlurHashLoader.load(requestBuilder, optimizedUrl, ShortImageConfig.blurHash, ImageViewCallback(imageView, 3))
                        // buildRequestOptions takes height before width; with resize false both
                        // are -1 and no override is applied, so Glide sizes to the view.
                        requestBuilder.transition(ShortImageConfig.transition).listener(LoadTimeListener(start, null, 4))
                            .apply(
                                buildRequestOptions(
                                    0, radius, if (resize) height else -1, if (resize) width else -1, priority
                                )
                            ).into(imageView)
                    } else {
                        Glide.with(context).load(newUrl).transition(ShortImageConfig.transition)
                            .listener(LoadTimeListener(start, null, 5))
                            .apply(
                                buildRequestOptions(
                                    placeholderRes, radius, if (resize) height else -1, if (resize) width else -1, priority
                                )
                            ).into(imageView)
                    }
                } else {
                    val requestBuilder = if (animate) {
                        Glide.with(context).load(optimizedUrl).optionalCenterCrop()
                    } else {
                        Glide.with(context).load(optimizedUrl)
                    }
                    // The thumbnail request is not given the radius transform or options of the
                    // main request; LoadTimeListener is tagged 3 here versus 4 and 5 in the other
                    // branches.
                    Glide.with(context).load(newUrl).thumbnail(requestBuilder).listener(LoadTimeListener(start, null, 3))
                        .transition(ShortImageConfig.transition)
                        .apply(
                            buildRequestOptions(
                                placeholderRes, radius, if (resize) height else -1, if (resize) width else -1, priority
                            )
                        ).into(imageView)
                }
                TornetraUtils.logJoined(
                    TextBuilder.join(width, "load ", " use ", newUrl, " with small "),
                    optimizedUrl,
                    "ImageHelper",
                    false
                )
            }
        }

        @JvmStatic
        fun showSkeleton(
            context: Context,
            imageView: ImageView,
            url: String,
            width: Int,
            height: Int,
            placeholder: Int
        ) {
            val helper = ShortImageConfig.helper
            // The placeholder argument is read as bit flags: bit 8 forces the default width and
            // bit 0x10 the default height, so 0x18 replaces both and 0 keeps the given sizes.
            val targetWidth = if ((placeholder and 8) != 0) ShortImageConfig.defaultWidth else width
            val targetHeight = if ((placeholder and 0x10) != 0) ShortImageConfig.defaultHeight else height
            // Fixed flags: radius 0 (no corner transform), centerCrop, no thumbnail, roundedImage
            // and animate on, resize off (so no size override), urlOption and applyQuality off,
            // and quality 25.
            helper.display(
                context,
                imageView,
                url,
                R.color.image_skeleton,
                targetWidth,
                targetHeight,
                0,
                true,
                "",
                true,
                true,
                false,
                false,
                false,
                25
            )
        }

        @JvmStatic
        fun showSkeletonWithText(
            context: Context,
            imageView: ImageView,
            text: String,
            width: Int,
            height: Int,
            adapter: String,
            placeholder: Int
        ) {
            val helper = ShortImageConfig.helper
            val targetWidth = if ((placeholder and 8) != 0) ShortImageConfig.defaultWidth else width
            val targetHeight = if ((placeholder and 0x10) != 0) ShortImageConfig.defaultHeight else height
            // Identical to showSkeleton except that adapter is passed as display's thumbnail, so a
            // non-empty value drives the preview selection in displayInternal.
            helper.display(
                context,
                imageView,
                text,
                R.color.image_skeleton,
                targetWidth,
                targetHeight,
                0,
                true,
                adapter,
                true,
                true,
                false,
                false,
                false,
                25
            )
        }

        @JvmStatic
        fun preloadImage(placeholder: Int, url: String, buf: String) {
            // The application context keeps the preload independent of any activity; caching with
            // DATA matches the strategy in both option builders, so a later display of the same
            // URL can use the disk copy.
            Glide.with(Utils.getApp()).load(url).diskCacheStrategy(DiskCacheStrategy.DATA)
                .addListener(PreloadRequestListener(placeholder, buf, null))
                .preload()
        }

        @JvmStatic
        fun buildRequestOptions(
            @DrawableRes placeholderRes: Int,
            radius: Int,
            height: Int,
            width: Int,
            priority: Priority
        ): RequestOptions {
            // Every request built here caches the original source data on disk rather than
            // transformed results.
            var options = RequestOptions().priority(priority)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
            if (placeholderRes != 0) {
                options = options.placeholder(placeholderRes)
            }

            // radius picks the shape: positive gives center crop plus rounded corners of that
            // radius, negative gives a circle crop, and 0 leaves the image untransformed.
            if (radius > 0) {
                options = options.transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(radius)
                    )
                )
            } else if (radius < 0) {
                options = options.circleCrop()
            }

            // override runs when either dimension is not -1; it takes width first although this
            // method receives height first, so callers must keep that parameter order.
            if (height != -1 || width != -1) {
                options = options.override(width, height)
            }
            return options
        }

        @JvmStatic
        fun buildBaseRequestOptions(
            @DrawableRes placeholderRes: Int,
            height: Int,
            width: Int,
            priority: Priority
        ): RequestOptions {
            var options = RequestOptions().priority(priority)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
            if (placeholderRes != 0) {
                options = options.placeholder(placeholderRes)
            }
            // Same rule as buildRequestOptions, without any shape transform.
            if (height != -1 || width != -1) {
                options = options.override(width, height)
            }
            return options
        }

        @JvmStatic
        fun toHashmap(json: String?): HashMap<String, String>? {
            // Null and empty input both yield null, never an empty map.
            if (json != null && json.length != 0) {
                // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type,
                // which a plain class literal would lose.
                val mapType = object : TypeToken<HashMap<String, String>>() {}.type
                return GsonUtils.fromJson<HashMap<String, String>>(json, mapType)
            }
            return null
        }

        @JvmStatic
        fun newRequestManager(context: Context): ImageRequestManager {
            return com.bumptech.glide.Glide.with(context)
        }
    }

    override fun log(level: Level, msg: String, th: Throwable) {
        val out = System.out
        out.println("[$level] $msg")
        // The stack trace follows the message on the same stream so the two stay together.
        th.printStackTrace(out)
    }

    override fun onReport(map: HashMap<String, String>) {
        map.toString()
    }

    override fun log(level: Level, msg: String) {
        System.out.println("[$level] $msg")
    }

    override fun cancelLoad() {}

    override fun logName(time: Long): String {
        return "log"
    }

    override fun onLog(tag: String, msg: String, flag: Boolean) {}

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    override fun isEnabled(): Boolean {
        return false
    }

    // Creates the RSA key pair "crypto" in the Android key store unless it already exists.
    fun ensureKeyPair(): Boolean {
        // The whole check-and-create runs under this instance's monitor, so two calls on the same
        // instance cannot both generate a key; separate instances are not coordinated.
        synchronized(this) {
            val exists = synchronized(this) {
                try {
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    keyStore.load(null)
                    keyStore.getEntry("crypto", null) is KeyStore.PrivateKeyEntry
                } catch (e: Exception) {
                    // Any failure opening the key store or reading the entry counts as absent, so
                    // generation is attempted.
                    false
                }
            }
            if (exists) {
                return true
            }
            val notBefore = GregorianCalendar()
            val notAfter = GregorianCalendar()
            // The certificate is valid from now until a hundred years ahead.
            notAfter.add(Calendar.YEAR, 100)
            try {
                val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                val builder = KeyGenParameterSpec.Builder(
                    "crypto",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                builder.setCertificateSubject(X500Principal("CN=crypto")).setEncryptionPaddings("PKCS1Padding")
                    .setCertificateSerialNumber(BigInteger.valueOf(1337L))
                    .setCertificateNotBefore(notBefore.time).setCertificateNotAfter(notAfter.time)
                generator.initialize(builder.build())
                generator.generateKeyPair()
            } catch (e: Exception) {
                // Returns false, not throwing, when the provider rejects the spec or generation
                // fails.
                return false
            }
            return true
        }
    }

    override fun seekMap(seekMap: SeekMap) {
        throw UnsupportedOperationException()
    }

    // Loads the time offset once and stores it under the shared locks.
    override fun load() {
        // The outer lock is held for the whole method, so at most one thread runs this body at a
        // time.
        synchronized(androidx.media3.exoplayer.util.NtpClient.a) {
            val valueLock = androidx.media3.exoplayer.util.NtpClient.b
            synchronized(valueLock) {
                // The boolean is read under the inner lock; once set, later calls return without
                // calling NtpClient.a().
                if (androidx.media3.exoplayer.util.NtpClient.c) {
                    return
                }
            }
            // The call runs with the outer lock held but the inner lock released, so the inner
            // lock is never held during it.
            val offset = androidx.media3.exoplayer.util.NtpClient.a()
            synchronized(valueLock) {
                // d is written before c within one inner-lock section, so any code that checks c
                // under that lock also sees d set.
                androidx.media3.exoplayer.util.NtpClient.d = offset
                androidx.media3.exoplayer.util.NtpClient.c = true
            }
        }
    }

    fun getDatabase(context: Context): AppDatabase {
        val cached = AppDatabase.instance
        // Unsynchronized fast path; the lock is only taken while no instance exists.
        if (cached != null) {
            return cached
        }
        return synchronized(this) {
            // Re-checked under the lock: if two threads both saw null, the second finds the first
            // one's database and returns it instead of building another.
            AppDatabase.instance ?: buildDatabase(context).also { AppDatabase.instance = it }
        }
    }

    fun getVersionUpdateManager(): VersionUpdateManager {
        val cached = VersionUpdateManager.instance
        if (cached != null) {
            return cached
        }
        return synchronized(this) {
            // Same double-checked creation as getDatabase, so one manager is kept across calls.
            VersionUpdateManager.instance ?: VersionUpdateManager().also { VersionUpdateManager.instance = it }
        }
    }

    override fun onSuccess(result: Void?) {}

    /** The skeleton-placeholder load with a thumbnail shown first; default sizes unless given. */
    fun showSkeletonWithText(
        context: Context,
        imageView: ImageView,
        url: String,
        width: Int = ShortImageConfig.defaultWidth,
        height: Int = ShortImageConfig.defaultHeight,
        thumbnailUrl: String = ""
    ) = Companion.showSkeletonWithText(context, imageView, url, width, height, thumbnailUrl, 0)

    fun display(
        context: Context,
        imageView: ImageView,
        url: String,
        @DrawableRes placeholderRes: Int,
        width: Int,
        height: Int,
        radius: Int,
        centerCrop: Boolean,
        thumbnail: String,
        roundedImage: Boolean,
        animate: Boolean,
        resize: Boolean,
        urlOption: Boolean,
        applyQuality: Boolean,
        quality: Int
    ) {
        if (context is FragmentActivity && context.isDestroyed) {
            return
        }
        // An empty URL still starts a request, so Glide replaces any earlier request on this view
        // and applies the placeholder options.
        if (url.length == 0) {
            Glide.with(context).load("").transition(ShortImageConfig.transition)
                .apply(
                    buildRequestOptions(
                        placeholderRes, radius, if (resize) height else -1, if (resize) width else -1, Priority.NORMAL
                    )
                ).into(imageView)
            return
        }
        // The default width is replaced by the view's own width once it is laid out
        val targetWidth = if (width == ShortImageConfig.defaultWidth && imageView.layoutParams.width > 0) {
            // Only a positive layout width replaces the default; MATCH_PARENT and WRAP_CONTENT are
            // negative, so for them the default is kept, while a given width other than the
            // default is never replaced.
            imageView.layoutParams.width
        } else {
            width
        }
        // Exceptions from displayInternal are printed and swallowed, so a failed load leaves the
        // view as it was and the caller is not told.
        try {
            displayInternal(
                this, context, imageView, url, placeholderRes, radius, targetWidth, height, centerCrop,
                thumbnail, roundedImage, animate, resize, urlOption, applyQuality, quality
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun track(id: Int, type: Int): TrackOutput {
        throw UnsupportedOperationException()
    }
}
